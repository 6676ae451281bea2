/*
 * Provides a mic button that inflates its icon, label and background layout and turns touch
 * gestures into AdImageClickListener calls. A down starts the gesture and immediately reports
 * onLongPress, and each move reports whether the finger is still within the button. An up, or a
 * late cancel, goes to handleRelease, which picks cancel, short press or query from the finger
 * position and the time since the down. A down that arrives too soon after the previous one is
 * dropped, and lastDownTime is the shared state behind all these timing decisions.
 */
package com.baidu.ks.voice.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.VoiceResources;

public class VoiceSearchMicView extends FrameLayout {

    private static final String logTag = "VoiceSearchMicView";

    /**
     * A release sooner than this many milliseconds after the down counts as short; a down less
     * than this plus 100 ms after the previous accepted down is dropped.
     */
    private static final long clickThresholdMillis = 500;
    protected long lastDownTime;

    protected Context context;
    protected ImageView micIcon;
    protected TextView micText;
    protected RelativeLayout buttonLayout;

    protected AdImageClickListener callBack;
    private Rect bounds = null;
    private int cancelDistance;

    public VoiceSearchMicView(Context context) {
        super(context);
        this.context = context.getApplicationContext();
        initView();
    }

    public VoiceSearchMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        initView();
    }

    public VoiceSearchMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context.getApplicationContext();
        initView();
    }

    private void initView() {
        // Inflates into this view (attachToRoot true) so the lookups below find the children; the
        // view starts disabled, and the subclass checks that flag before passing touches on.
        LayoutInflater.from(context).inflate(VoiceResources.LayoutRes2.mms_voice_voice_button_view_layout, this, true);
        cancelDistance = (int) getResources().getDimension(VoiceResources.DimenRes.mms_voice_mic_view_cancel_distance);
        micIcon = (ImageView) findViewById(VoiceResources.IdRes2.iv_btn_view_mic);
        micText = (TextView) findViewById(VoiceResources.IdRes2.tv_btn_view);
        buttonLayout = (RelativeLayout) findViewById(VoiceResources.IdRes2.rl_btn_view);
        micIcon.setClickable(false);
        setEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a down 400 ms after the last accepted down gives an offset below 600 and is
        // dropped, while one at 700 ms passes; an offset of 0 or less is not filtered. Returning
        // false for a down means the rest of that gesture is not delivered here.
        long timeOffset = System.currentTimeMillis() - lastDownTime;
        if (event.getAction() == MotionEvent.ACTION_DOWN && timeOffset < (clickThresholdMillis + 100) && timeOffset > 0) {
            AppLogger.info(logTag, "上屏页面被过滤掉的按钮事件" + event.getAction());
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only accepted downs update the timestamp, so a dropped down does not extend the
                // blocking window.
                lastDownTime = System.currentTimeMillis();

                if (callBack != null) {
                    callBack.onLongPress();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Fires on every move event, so the listener receives repeated in or out calls
                // rather than only the transitions.
                if (callBack != null) {
                    if (isWithinButton(this, event.getRawX(), event.getRawY())) {
                        callBack.onFingerMoveIn();
                    } else {
                        callBack.onFingerMoveOut();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                handleRelease(event);
                break;

            // 按下后很快被取消时单独通知，否则按抬起处理
            case MotionEvent.ACTION_CANCEL:
                // Example: a cancel 300 ms after the down reports onSlideCancel; a cancel after
                // 800 ms is judged like a release at the cancel event's coordinates.
                if (callBack != null) {
                    if (System.currentTimeMillis() - lastDownTime < clickThresholdMillis) {
                        callBack.onSlideCancel();
                    } else {
                        handleRelease(event);
                    }
                }
                break;

            default:
                break;
        }
        // Consumes every accepted event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Position is checked before time: a release above the threshold always reports
     * onPressUpCancel; inside it, a release at 300 ms gives onShortPress and one at 800 ms gives
     * onPressUpQuery.
     */
    private void handleRelease(MotionEvent event) {
        if (callBack != null) {
            if (!isWithinButton(this, event.getRawX(), event.getRawY())) {
                callBack.onPressUpCancel();
            } else {
                if (System.currentTimeMillis() - lastDownTime < clickThresholdMillis) {
                    callBack.onShortPress();
                } else {
                    callBack.onPressUpQuery();
                }
            }
        }
    }

    /**
     * 只比较纵向坐标：手指低于按钮顶部以上 cancelDistance 的位置即视为在按钮内，
     * 否则松手时执行cancel逻辑
     */
    private boolean isWithinButton(View bt, float rawx, float rawy) {
        // Allocates a new Rect on each call, and only the screen top enters the result. Example:
        // with the top at 1000 px and cancelDistance 150, y 900 counts as inside and y 840 as
        // outside.
        bounds = new Rect();
        bt.getDrawingRect(bounds);

        int [] location = new int [2];
        bt.getLocationOnScreen(location);

        bounds.left = location[0];
        bounds.top = location[1];
        bounds.right += location[0];
        bounds.bottom += location[1];
        return rawy > (bounds.top - cancelDistance);
    }

    public void setImgViewResource(int id) {
        micIcon.setImageResource(id);
    }

    public void setImgViewResource(Bitmap bitmap) {
        micIcon.setImageBitmap(bitmap);
    }

    public void setImgViewResource(Drawable drawable) {
        micIcon.setImageDrawable(drawable);
    }

    /**
     * Unlike the String overload, this does not change visibility, so a label hidden by an empty
     * string stays hidden.
     */
    public void setTextViewText(int id) {
        micText.setText(getResources().getString(id));
    }

    public void setTextViewText(String text) {
        if (TextUtils.isEmpty(text)) {
            micText.setVisibility(GONE);
        } else {
            micText.setText(text);
            micText.setVisibility(VISIBLE);
        }
    }

    public void setTextViewTextColor(int color) {
        if (null != micText) {
            micText.setTextColor(color);
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying it.
     */
    public void setMicViewBackgroundColor(int color) {
        if (null != buttonLayout) {
            buttonLayout.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setMicViewBackgroundResource(int resourceID) {
        if (null != buttonLayout) {
            buttonLayout.setBackgroundResource(resourceID);
        }
    }

    public void setVoiceSearchMicViewCallBack(AdImageClickListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Needs layout params to be set already, like VoiceSearchChangeWidthRelativeLayout.setWidth.
     */
    public void setWidth(int screenWidth) {
        getLayoutParams().width = screenWidth;
        requestLayout();
    }

    /**
     * 释放图标与背景的引用
     */
    public void clearDrawables() {
        // Clears only the icon image; an icon background set by a subclass through
        // micIcon.setBackground stays in place.
        if (null != micIcon) {
            micIcon.setImageDrawable(null);
        }

        if (null != buttonLayout) {
            buttonLayout.setBackgroundDrawable(null);
        }
    }
}
