/*
 * Draws a filled disc in the view's centre whose radius grows with the volume last set; setVolume
 * redraws, and stopWave and reset bring the disc back to its silent size.
 */
package com.baidu.ks.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.voice.R;

/**
 * The voice panel's level meter: a disc whose size follows the speaker's volume (0-100).
 */
public class SSVoiceWaveAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float volume;

    public SSVoiceWaveAnimationView(Context context) {
        this(context, null);
    }

    public SSVoiceWaveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.mms_voice_call_up_button_color_to));
    }

    public void setVolume(float volume) {
        // Clamped to 0-100, so 150 draws as 100 and -5 as 0.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    /**
     * Back to silence, centred again in the parent it was laid out in.
     */
    public void reset(ViewGroup parent) {
        stopWave();
        if (parent != null) {
            parent.requestLayout();
        }
    }

    public void stopWave() {
        setVolume(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Silence still shows 30% of half the shorter side; at volume 50 a 200x100 view gets 50 *
        // (0.3 + 0.35) = 32.5 px.
        float radius = max * (0.3f + 0.7f * volume / 100f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
