/*
 * A FrameLayout overlay for the centre of the player that shows one tip at a time: loading
 * indicators, network, error and VIP prompts with action buttons, and live feedback while a
 * gesture changes brightness, volume or seek position. showTip (and its wrapper setState) removes
 * the current children, inflates one layout into this view, sets a dim or opaque background and
 * records tipType; hiding resets tipType to -1 and the background to transparent. Seeking goes
 * through setVisibilityWithSeek: showing stores the base position and duration, seekBy updates a
 * pending seekPosition during the drag, and hiding hands it to the listener. adjustVolume and
 * adjustBrightness depend on screenSize, audioManager and the volume values that showVolumeTip or
 * showBrightnessTip cache, so the matching tip must be shown first.
 */
package com.baidu.ks.library.ksplayer.extraview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;

/**
 *  屏幕中央的 View (loading Error Brightness Volume Seek)
 */
public class CenterTipsExtraView extends FrameLayout {


    /**
     * Receives the final dragged position, in the same units as the duration given to
     * setVisibilityWithSeek, once the seek tip is hidden.
     */
    public interface OnValueChangedListener {
        void onChanged(long value);
    }

    /**
     * The TYPE_ values select which layout showTip builds. TYPE_TOUCH_SEEK is shown only through
     * setVisibilityWithSeek, because showTip's switch has no branch for it.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_NOT_WIFI = 1;
    public static final int TYPE_LOADING_TRANSLUCENT = 2;
    public static final int TYPE_NO_NETWORK = 3;
    public static final int TYPE_NOT_WIFI_CONTINUE = 4;
    public static final int TYPE_ERROR_RETRY = 5;
    public static final int TYPE_ERROR_MESSAGE = 6;
    public static final int TYPE_BRIGHTNESS = 7;
    public static final int TYPE_VOLUME = 8;
    public static final int TYPE_TOUCH_SEEK = 9;
    public static final int TYPE_VIP = 10;

    /**
     * Holds the window brightness last read by adjustBrightness, after it has been raised to a
     * usable starting value.
     */
    private float brightness = 0.01f;
    /**
     * Shorter screen side, cached by showVolumeTip and showBrightnessTip; it is the divisor that
     * turns a gesture distance into a volume or brightness change.
     */
    private int screenSize;
    private int currentVolume;//当前音量值
    private int maxVolume;//手机的最大音量值
    /**
     * Obtained lazily from the application context the first time a volume tip is shown, and
     * reused after that.
     */
    private AudioManager audioManager;
    private long seekBasePosition;//播放器时间
    private long duration;//播放器总时间
    /**
     * -1 means no seekBy call has happened since the seek tip was shown, so hiding reports nothing
     * to the listener.
     */
    private long seekPosition = -1;//播放器新滑动的时间
    /**
     * -1 while hidden; otherwise it holds the last type passed to showTip, including a type whose
     * layout rebuild was skipped.
     */
    private int tipType = -1;


    public CenterTipsExtraView(Context context) {
        this(context, null);
    }

    public CenterTipsExtraView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTipsExtraView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stays hidden until a caller shows a tip.
        setVisibility(GONE);
    }

    /**
     * Shows a tip with no VIP flag and no message; the runnables are passed through unchanged to
     * the tip's buttons.
     */
    public void setState(int visibility, int type, boolean noAlpha, Runnable...
            runnables) {
        showTip(visibility, type, -1, null, noAlpha, runnables);
    }

    /**
     * Shows or hides the seek tip. The hide call is what delivers the dragged position, so the
     * gesture must end with a call that is not VISIBLE.
     */
    public void setVisibilityWithSeek(int visibility, int type, long seekBasePosition, long duration,
        OnValueChangedListener listener) {
        if (visibility == VISIBLE) {
            if (getChildCount() > 0) {
                removeAllViews();
            }

            if (type == TYPE_TOUCH_SEEK) {
                // Clears any position left from an earlier drag, so a tap that shows and hides the
                // tip without calling seekBy triggers no seek.
                seekPosition = -1;


                showSeekTip(seekBasePosition, duration);
            }
        } else {
            removeAllViews();
            // The listener fires only when seekBy ran during this show, and the value is then
            // reset so a second hide does not seek again.
            if (type == TYPE_TOUCH_SEEK && listener != null && seekPosition != -1) {
                listener.onChanged(seekPosition);
                seekPosition = -1;
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Central entry point. On VISIBLE it replaces the children with the layout for type; on any
     * other visibility it clears the children and the background. vipType and msg are used only by
     * the VIP and error-message types.
     */
    public void showTip(int visibility, int type, int vipType, String msg, boolean noAlpha, Runnable...
            runnables) {
        if (visibility == VISIBLE) {
            // Child count 1 means a single inflated layout is in place. Example: loading is shown
            // and TYPE_NOT_WIFI arrives, so the layout stays and tipType becomes TYPE_NOT_WIFI; a
            // later TYPE_LOADING then fails both tests and the layout is rebuilt.
            if (getChildCount() == 1 && ((tipType == TYPE_LOADING && type == TYPE_NOT_WIFI) || (type == TYPE_LOADING && tipType == TYPE_LOADING))) {
                // 如果当前 tip 为 loading，且新的需要展示的类型为 TYPE_NOT_WIFI 或 TYPE_LOADING，则不更新
                tipType = type;
                return;
            } else {
                tipType = type;
            }

            // Every show method inflates into this view, so old children have to go first, or the
            // layouts would stack on top of each other.
            if (getChildCount() > 0) {
                removeAllViews();
            }

            Runnable runnable = null;

            switch (type) {
                case TYPE_LOADING:
                    showLoading(noAlpha);
                    break;
                case TYPE_NOT_WIFI:
                    showLoadingText(noAlpha);
                    break;
                case TYPE_LOADING_TRANSLUCENT:
                    showDimLoading();
                    break;
                case TYPE_NO_NETWORK:
                    //判断是否拥有自定义的处理Runnable
                    if (runnables != null)
                        runnable = runnables[0];
                    showNoNetwork(noAlpha, runnable);
                    break;
                case TYPE_NOT_WIFI_CONTINUE:
                    // The first runnable becomes the continue button's action.
                    showNotWifi(noAlpha, runnables[0]);
                    break;
                case TYPE_ERROR_RETRY:
                    Runnable h5Runnable = null;
                    // A second runnable adds the right-hand H5 button to the error tip.
                    if (runnables.length > 1) {
                        h5Runnable = runnables[1];
                    }
                    showError(noAlpha, runnables[0], h5Runnable);
                    break;
                case TYPE_ERROR_MESSAGE:
                    Runnable triggerH5PlayRunnable = null;
                    if (runnables != null && runnables.length > 1) {
                        triggerH5PlayRunnable = runnables[1];
                    }
                    if (runnables != null) {
                        showErrorMessage(noAlpha, msg, runnables[0], triggerH5PlayRunnable);
                    } else {
                        showErrorMessage(noAlpha, msg, null, triggerH5PlayRunnable);
                    }
                    break;

                case TYPE_BRIGHTNESS:
                    showBrightnessTip();
                    break;
                case TYPE_VOLUME:
                    showVolumeTip();
                    break;
                case TYPE_VIP:
                    // The whole varargs array is passed on: index 0 drives the right button and
                    // index 1 the bottom-right button.
                    showVip(vipType, msg, noAlpha, runnables);
                    break;
                // For TYPE_TOUCH_SEEK or an unknown type the children are still cleared and the
                // view still becomes visible, keeping whatever background it had before.
                default:
                    break;


            }

        } else {
            //隐藏的时候,弹窗类型(tipType)变回-1
            tipType = -1;
            removeAllViews();
            // Resets the dim background so it does not remain once the tip is hidden.
            setBackgroundColor(getResources().getColor(KsPlayerResources.color.transparent));
        }

        super.setVisibility(visibility);
    }

    private void showLoading(boolean noAlpha) {
        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_loading_view, this);

        // noAlpha chooses solid black over half-transparent black, and the other prompt methods
        // use the same rule.
        setBackgroundColor(getResources().getColor(noAlpha ? KsPlayerResources.color.black :
                KsPlayerResources.color.black_50));

        TextView textView = findViewById(KsPlayerResources.id.loading_tv);
        if (null != textView) {
            textView.setText(KsPlayerResources.string.vv_waiting_tip);
            textView.setVisibility(VISIBLE);
        }

    }

    /**
     * Uses the same layout as showLoading but only reveals its text view, leaving whatever text
     * the layout defines.
     */
    private void showLoadingText(boolean noAlpha) {
        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_loading_view, this);

        setBackgroundColor(getResources().getColor(noAlpha ? KsPlayerResources.color.black : KsPlayerResources
                .color.black_50));

        findViewById(KsPlayerResources.id.loading_tv).setVisibility(VISIBLE);
    }

    /**
     * Always uses the half-transparent background and ignores noAlpha; the loading text stays at
     * the layout's default visibility.
     */
    private void showDimLoading() {
        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_loading_view, this);

        setBackgroundColor(getResources().getColor(KsPlayerResources.color.black_50));
    }

    /**
     * Shows a retry button only when a retry action is given; otherwise the left button is removed
     * from view.
     */
    private void showNoNetwork(boolean noAlpha, Runnable retryRunnable) {
        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_tip_view, this);

        setBackgroundColor(getResources().getColor(noAlpha ? KsPlayerResources.color.black : KsPlayerResources
                .color.black_50));
        TextView textView = findViewById(KsPlayerResources.id.tip_tv);
        TextView btnLeft = findViewById(KsPlayerResources.id.tip_btn_left);
        textView.setText(KsPlayerResources.string.vv_tip_no_network);

        if (retryRunnable != null) {
            btnLeft.setText(KsPlayerResources.string.vv_tip_retry);
            btnLeft.setOnClickListener(v -> {
                if (retryRunnable != null) {
                    retryRunnable.run();
                }
            });
        } else {
            btnLeft.setVisibility(GONE);
        }
    }

    private void showNotWifi(boolean noAlpha, Runnable runnable) {
        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_tip_view, this);

        setBackgroundColor(getResources().getColor(noAlpha ? KsPlayerResources.color.black : KsPlayerResources
                .color.black_50));
        TextView textView = findViewById(KsPlayerResources.id.tip_tv);
        TextView btnLeft = findViewById(KsPlayerResources.id.tip_btn_left);
        textView.setText(KsPlayerResources.string.vv_tip_not_wifi);

        btnLeft.setText(KsPlayerResources.string.vv_tip_continue);
        btnLeft.setOnClickListener(v -> {
            if (runnable != null) {
                //设置成非 wifi 环境继续播放
                KsPlayer.sMobilePlayAllowed = true;
                runnable.run();
            }
        });

    }

    /**
     * Passes a null message, so the generic error text from resources is shown.
     */
    private void showError(boolean noAlpha, Runnable retryRunnable, Runnable h5Runnable) {
        showErrorMessage(noAlpha, null, retryRunnable, h5Runnable);
    }

    private void showErrorMessage(boolean noAlpha, String message, Runnable
            retryRunnable, Runnable h5Runnable) {
        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_tip_view, this);

        setBackgroundColor(getResources().getColor(noAlpha ? KsPlayerResources.color.black :
                KsPlayerResources.color.black_50));

        TextView textView = findViewById(KsPlayerResources.id.tip_tv);
        TextView btnLeft = findViewById(KsPlayerResources.id.tip_btn_left);
        TextView btnRight = findViewById(KsPlayerResources.id.tip_btn_right);

        // A null or empty message falls back to the generic error string.
        if (TextUtils.isEmpty(message)) {
            textView.setText(KsPlayerResources.string.vv_tip_error);
        } else {
            textView.setText(message);
        }

        btnLeft.setText(KsPlayerResources.string.vv_tip_retry);
        if (retryRunnable != null) {
            btnLeft.setOnClickListener(v -> {
                if (retryRunnable != null) {
                    retryRunnable.run();
                }
            });
        } else {
            btnLeft.setVisibility(GONE);
        }

        // Without an H5 action the right button keeps the visibility the layout gives it.
        if (h5Runnable != null) {
            btnRight.setText(KsPlayerResources.string.vv_tip_play_h5);
            btnRight.setVisibility(VISIBLE);
            btnRight.setOnClickListener(v -> {
                if (h5Runnable != null) {
                    h5Runnable.run();
                }
            });
        }

    }

    /**
     * When called directly, this neither removes existing children nor updates tipType, unlike the
     * path through showTip.
     */
    public void showVip(int flag, String vipText, boolean noAlpha,
        Runnable... runnable) {

        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_vip_tip_view, this);

        setBackgroundColor(getResources().getColor(noAlpha ? KsPlayerResources.color.black
            : KsPlayerResources.color.black_50));
        TextView vipTextView = findViewById(KsPlayerResources.id.tip_tv);
        TextView leftBtn = findViewById(KsPlayerResources.id.tip_left);

        TextView rightBtn = findViewById(KsPlayerResources.id.tip_right_btn);
        ViewGroup bottomTipLayout = findViewById(KsPlayerResources.id.tip_bottom_layout);
        TextView bottomRightBtn = findViewById(KsPlayerResources.id.tip_bottom_right_btn);

        // Flag 1 shows the recharge text and the bottom login row; 2 and 4 show recharge without
        // the bottom row; 5 reveals the left view and shows login text; 6 and 7 hide the right
        // button and the bottom row; any other flag keeps the layout defaults.
        switch (flag) {
            case 1:
                rightBtn.setText(KsPlayerResources.string.vv_vip_recharge);

                bottomRightBtn.setText(KsPlayerResources.string.vv_vip_login);
                bottomTipLayout.setVisibility(VISIBLE);

                break;
            case 2:
            case 4:
                rightBtn.setText(KsPlayerResources.string.vv_vip_recharge);
                bottomTipLayout.setVisibility(GONE);
                break;
            case 5:
                leftBtn.setVisibility(VISIBLE);
                rightBtn.setText(KsPlayerResources.string.vv_vip_login);
                bottomTipLayout.setVisibility(GONE);
                break;
            case 6:
            case 7:
                rightBtn.setVisibility(GONE);
                bottomTipLayout.setVisibility(GONE);
                break;
            default:
                break;
        }

        vipTextView.setText(vipText);
        rightBtn.setOnClickListener(v -> {
            if (runnable != null && runnable[0] != null) {
                runnable[0].run();
            }
        });

        bottomRightBtn.setOnClickListener(v -> {
            if (runnable != null && runnable[1] != null) {
                runnable[1].run();
            }

        });
    }

    /**
     * Stores the base position and duration that seekBy and updateSeekText read, then draws the
     * starting position.
     */
    private void showSeekTip(long seekBasePosition, long duration) {

        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_touch_tip_textview, this);

        setBackgroundColor(getResources().getColor(KsPlayerResources.color.black_50));

        this.seekBasePosition = seekBasePosition;
        this.duration = duration;
        updateSeekText(seekBasePosition);
    }

    /**
     * dx is scaled so that a drag across 80% of the screen side covers the whole duration.
     * Example: full screen side 2000, dx 400, duration 600000, base 100000 gives 400/1600 = 0.25,
     * so 100000 + 150000 = 250000; the result is then clamped to the range 0 to duration.
     */
    public void seekBy(float dx, boolean isFull) {
        // This local value shadows the field. Full screen uses the longer side and otherwise the
        // shorter side, so the same drag moves the position less in full screen.
        int screenSize = isFull ? PlayerUtils.getMaxScreenSize(getContext()) : PlayerUtils
                .getMinScreenSize(getContext());

        long seek = seekBasePosition + (long) (((dx) / (screenSize * 0.8f)) * duration);
        if (seek < 0) {
            seek = 0;
        } else if (seek > duration) {
            seek = duration;
        }
        updateSeekText(seek);
        seekPosition = seek;
    }

    /**
     * Draws a position on the seek text and progress bar. A zero duration is divided as 1 to avoid
     * division by zero; for example, position 30000 of 120000 gives 25%.
     */
    public void updateSeekText(long position) {
        String curDuration = PlayerUtils.formatTime(position);
        String totalDuration = PlayerUtils.formatTime(duration);
        int percent = (int) ((position * 1f / (duration == 0 ? 1L : duration)) * 100);

        TextView tipDes = findViewById(KsPlayerResources.id.tip_tv);
        ProgressBar progressBar = findViewById(KsPlayerResources.id.tip_progressbar);

        if (tipDes != null && !TextUtils.isEmpty(curDuration) && !TextUtils.isEmpty
                (totalDuration)) {
            SpannableString spannableString = new SpannableString(getResources().getString
                    (KsPlayerResources.string.vv_tip_touch_seektime, curDuration, totalDuration));
            // Colours the first curDuration.length() characters of the formatted string red.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor
                    (KsPlayerResources.color.red)), 0, curDuration.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            tipDes.setText(spannableString);
        }

        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }


    private void showVolumeTip() {

        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_touch_tip_imageview, this);

        setBackgroundColor(getResources().getColor(KsPlayerResources.color.black_50));

        ImageView imageView = findViewById(KsPlayerResources.id.tip_iv);
        ProgressBar progressBar = findViewById(KsPlayerResources.id.tip_progressbar);

        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        /*获取当前音量值*/
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        imageView.setImageResource(currentVolume > 0 ? KsPlayerResources.drawable.video_icon_volume :
                KsPlayerResources.drawable.video_icon_volume_zero);

        //手机的最大音量值
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取手机最大音量值
        screenSize = PlayerUtils.getMinScreenSize(getContext());
        // For example, current volume 5 of a maximum 15 shows 33%.
        int percent = (int) (((currentVolume * 100f) / maxVolume));
        progressBar.setProgress(percent);
    }

    /**
     * Works from the currentVolume captured when the tip was shown, so dx is the total offset of
     * the gesture; negative dx raises the volume, and a third of screenSize spans the full range.
     * Example: max 15, current 5, screenSize 1080, dx -180 gives adjust -7, volume 12 and percent
     * 83. The bar and the stream are rounded separately.
     */
    public void adjustVolume(float dx) {
        int percent = (int) ((currentVolume * 100f) / maxVolume - dx * 3 * 100 / screenSize);
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }

        int adjust = (int) (maxVolume * dx * 3 / screenSize);
        int volume = currentVolume - adjust;

        if (volume < 0) {
            volume = 0;
        } else if (volume > maxVolume) {
            volume = maxVolume;
        }

        ProgressBar progressBar = findViewById(KsPlayerResources.id.tip_progressbar);

        if (progressBar != null) {
            progressBar.setProgress(percent);
            ImageView imageView = findViewById(KsPlayerResources.id.tip_iv);
            if (imageView != null) {
                imageView.setImageResource(percent > 0 ? KsPlayerResources.drawable.video_icon_volume : KsPlayerResources.drawable.video_icon_volume_zero);
            }
            // The stream volume changes only while the tip's progress bar is present, and flag 0
            // asks for no system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }


    private void showBrightnessTip() {

        inflate(getContext(), KsPlayerResources.layout.layout_ks_player_extra_touch_tip_imageview, this);

        setBackgroundColor(getResources().getColor(KsPlayerResources.color.black_50));


        ImageView imageView = findViewById(KsPlayerResources.id.tip_iv);
        ProgressBar progressBar = findViewById(KsPlayerResources.id.tip_progressbar);

        imageView.setImageResource(KsPlayerResources.drawable.video_icon_brightness);

        // Only an Activity window carries a brightness value. An unset value
        // (BRIGHTNESS_OVERRIDE_NONE, -1) gives -100, which ProgressBar clamps to 0.
        if (getContext() instanceof Activity) {
            int percent = (int) (((Activity) getContext()).getWindow().getAttributes().screenBrightness * 100);
            progressBar.setProgress(percent);
        }

        screenSize = PlayerUtils.getMinScreenSize(getContext());
    }


    /**
     * Each call starts from the window's current brightness, so each dx is added on top of the
     * previous call's result. Example: screenSize 1080, brightness 0.5, dx -54 gives 0.5 + 0.1 =
     * 0.6, kept within 0.01 to 1.0.
     */
    public void adjustBrightness(float dx) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            brightness = lp.screenBrightness;
            // 未设置窗口亮度(<=0)时从 0.5f 开始调节，过小的值提升到 0.01f
            if (brightness <= 0.00f) {
                brightness = 0.5f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }

            lp.screenBrightness = brightness + (-dx / (screenSize * 0.5f));

            //如果屏幕亮度比1.0f大，则置为1.0f,亮度最大值为1.0f
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.01f) {   //亮度最小值为0.01f
                lp.screenBrightness = 0.01f;
            }

            ProgressBar progressBar = findViewById(KsPlayerResources.id.tip_progressbar);

            if (progressBar != null) {
                int percent = (int) (lp.screenBrightness * 100);

                progressBar.setProgress(percent);
                ((Activity) getContext()).getWindow().setAttributes(lp);
            }
        }
    }

}
