/*
 * Shows a small tip overlay inside the player: a loading spinner, a message line and a seek
 * progress bar, all in one container. The container starts hidden, and showTip fills it for one of
 * the STATE_ constants and shows or hides it. setTipState separately sets the visibility of the
 * whole view and remembers a status object, which handleEvent checks before it shows or hides the
 * seek bar for event codes 0 to 3. Progress values are scaled to a maximum read from an integer
 * resource.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.utils.PlaybackStatusUtils;
import com.baidu.ks.library.ksplayer.widget.LoadingProgressBar;

public class ControllerSmallTipView extends FrameLayout {

    private ViewGroup container;
    private LoadingProgressBar loadingBar;
    private TextView tipText;
    private ProgressBar seekProgressBar;
    /**
     * Kept from the last setTipState call so that handleEvent can gate seek-bar changes on it; it
     * is null until that call.
     */
    private PlaybackStatusUtils.StatusInfo tipState;

    /**
     * Values accepted by showTip; any other value shows the container with whatever it held
     * before.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_WARNING = 3;
    public static final int STATE_NOT_WIFI = 4;

    /**
     * Read once in the constructor; setSeekProgress scales to it and event 7 fills the bar to it.
     */
    private final long maxProgress;

    public ControllerSmallTipView(@NonNull Context context) {
        this(context, null);
    }

    public ControllerSmallTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerSmallTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxProgress = getResources().getInteger(KsPlayerResources.integer.progressbar_max_range);
        initViews(context);
        // The container stays hidden until showTip(true, ...) is called, even if setTipState makes
        // the outer view visible.
        container.setVisibility(GONE);
    }

    private void initViews(Context context) {
        inflate(context, KsPlayerResources.layout.layout_ks_player_controller_small_tip_view, this);
        container = findViewById(KsPlayerResources.id.small_tip_container);
        loadingBar = findViewById(KsPlayerResources.id.small_loading_progressbar);
        tipText = findViewById(KsPlayerResources.id.small_tip_tv);
        seekProgressBar = findViewById(KsPlayerResources.id.small_seek_progressbar);
    }

    public void setSeekProgress(long currentPosition, long seekDuration) {
        // The float division keeps the fraction, and a zero duration is replaced by 1 to avoid
        // dividing by zero. With maxProgress 1000, position 30000 and duration 120000, this gives
        // 0.25 × 1000 = 250; the int cast truncates any fraction.
        int progress = (int) ((float) currentPosition / (seekDuration == 0 ? 1 : seekDuration) * maxProgress);
        seekProgressBar.setProgress(progress);
    }

    /**
     * With show false the switch is skipped and the container just hides, so the old contents stay
     * in it. Each case sets the spinner, the drawable, the text and the text visibility, because
     * the same TextView is reused and would otherwise keep the warning icon or text from an
     * earlier state.
     */
    public void showTip(boolean show, int state) {
        if (show) {
            switch (state) {
                case STATE_WAITING:
                    loadingBar.setVisibility(VISIBLE);
                    tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    tipText.setText(KsPlayerResources.string.vv_small_tip_waiting);
                    tipText.setVisibility(VISIBLE);
                    break;
                case STATE_PREPARING:
                    loadingBar.setVisibility(VISIBLE);
                    tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    tipText.setText(KsPlayerResources.string.vv_small_tip_prepareing);
                    tipText.setVisibility(VISIBLE);
                    break;
                case STATE_LOADING:
                    loadingBar.setVisibility(VISIBLE);
                    tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // Loading shows only the spinner: the text is cleared and its view removed
                    // from layout.
                    tipText.setText(null);
                    tipText.setVisibility(GONE);
                    break;
                case STATE_WARNING:
                    loadingBar.setVisibility(GONE);
                    // Warning shows only the icon at the start edge of the text view, with no
                    // message and no spinner.
                    tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(KsPlayerResources.drawable
                            .video_icon_small_warning, 0, 0, 0);
                    tipText.setText(null);
                    tipText.setVisibility(VISIBLE);
                    break;
                case STATE_NOT_WIFI:
                    loadingBar.setVisibility(GONE);
                    tipText.setText(KsPlayerResources.string.vv_small_tip_not_wifi);
                    tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    tipText.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
        container.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Gravity can only be set when the container's params are FrameLayout params; a tiny screen
     * centers the tip, otherwise it sits at the start and is centered vertically. The params are
     * set back so the new size takes effect.
     */
    public void setTipSize(int width, int height, boolean isTinyScreen) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = width;
        params.height = height;
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = isTinyScreen ?
                    Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        }
        container.setLayoutParams(params);
    }

    /**
     * Codes 0 to 3 act only when the stored tipState passes isActiveFlagged; 0 and 1 hide the seek
     * bar, 2 resets it to zero before showing it, and 3 shows it. Codes 7, 8 and 9 act
     * unconditionally: fill, empty, and hide. Other codes are ignored.
     */
    public void handleEvent(int event) {
        switch (event) {
            case 0:
                if (PlaybackStatusUtils.isActiveFlagged(tipState)) {
                    setSeekBarVisible(false);
                }
                break;
            case 1:
                if (PlaybackStatusUtils.isActiveFlagged(tipState)) {
                    setSeekBarVisible(false);
                }
                break;
            case 2:
                if (PlaybackStatusUtils.isActiveFlagged(tipState)) {
                    seekProgressBar.setProgress(0);
                    setSeekBarVisible(true);
                }
                break;
            case 3:
                if (PlaybackStatusUtils.isActiveFlagged(tipState)) {
                    setSeekBarVisible(true);
                }
                break;
            case 7:
                seekProgressBar.setProgress((int) maxProgress);
                break;
            case 8:
                seekProgressBar.setProgress(0);
                break;
            case 9:
                setSeekBarVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: a valid status shows the view without the seek bar, then an active
     * flag shows it with the seek bar, and otherwise the whole view is GONE. This outer visibility
     * is separate from the container visibility that showTip sets; both must be visible for a tip
     * to appear.
     */
    public void setTipState(PlaybackStatusUtils.StatusInfo tipState) {
        this.tipState = tipState;
        if (PlaybackStatusUtils.isStatusValid(tipState)) {
            setSeekBarVisible(false);
            setVisibility(VISIBLE);
        } else if (PlaybackStatusUtils.isActiveFlagged(tipState)){
            setSeekBarVisible(true);
            setVisibility(VISIBLE);
        } else if (!PlaybackStatusUtils.isActiveFlagged(tipState)){
            setVisibility(GONE);
            setSeekBarVisible(false);
        }
    }

    private void setSeekBarVisible(boolean visible) {
        seekProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
