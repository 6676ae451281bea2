/*
 * RelativeLayout whose width can be changed at runtime: setWidth writes the new value into its
 * layout params and schedules a fresh layout pass.
 */
package com.baidu.ks.voice.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VoiceSearchChangeWidthRelativeLayout extends RelativeLayout {
    public VoiceSearchChangeWidthRelativeLayout(Context context) {
        super(context);
    }

    public VoiceSearchChangeWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceSearchChangeWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fails with a NullPointerException when no layout params are set yet, as before the view is
     * added to a parent.
     */
    public void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }
}
