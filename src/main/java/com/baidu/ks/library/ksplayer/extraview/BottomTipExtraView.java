/*
 * Bottom tip bar for the player, made of a front tip text, a back action text and a close icon,
 * and shown in one of three states: clarity changing, clarity change completed and auto-play
 * prompt. showTip records the state, sets which of the back and close views are visible and puts
 * the caller's text into a string resource with that text in red. attachTo adds the bar to a
 * KsExtraView at POSITION_BOTTOM, and detachIfType removes it only while the given state is still
 * current. A completed tip hides itself after 5 seconds through a posted runnable, and tapping the
 * back text notifies the auto-play listener once and then clears it.
 */
package com.baidu.ks.library.ksplayer.extraview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.a.AutoPlayListener;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 视频播放底部提示view
 */
@Instrumented
public class BottomTipExtraView extends LinearLayout implements View.OnClickListener {

    public static final int STATE_CHANGING = 0;
    public static final int STATE_COMPLETED = 1;
    public static final int STATE_AUTO_PLAY = 2;
    private TextView frontTipView;
    private TextView backTipView;
    private ImageView closeView;
    private boolean attachedToPlayer;
    private AutoPlayListener listener;
    /**
     * Current STATE_* value, or -1 when no tip is shown or the bar was detached.
     */
    private int currentViewType = -1;

    public BottomTipExtraView(Context context) {
        this(context, null);
    }

    public BottomTipExtraView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTipExtraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The id is fixed whatever state is shown, so an id-keyed parent sees one bar.
        setId(KsPlayerResources.Id.player_extra_change_clarity_view);
        // Inflating with this as root puts the layout's children inside this bar, where bindViews
        // finds them.
        View.inflate(getContext(), KsPlayerResources.Layout.layout_ks_player_extra_bottom_tip_view, this);
        bindViews();
        attachedToPlayer = false;
    }

    private void bindViews() {
        frontTipView = (TextView) findViewById(KsPlayerResources.Id.front_tip_tv);
        backTipView = (TextView) findViewById(KsPlayerResources.Id.back_tip_tv);
        closeView = (ImageView) findViewById(KsPlayerResources.Id.close_iv);
        backTipView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void showTip(int tipType, String tipText) {
        currentViewType = tipType;
        switch (tipType) {
            case STATE_CHANGING:
                backTipView.setVisibility(View.GONE);
                closeView.setVisibility(View.INVISIBLE);
                // Highlights from index 5 to 5 plus the text length, which assumes the resource
                // places the argument at index 5; for "HD" that is 5 to 7. tipText must not be
                // null because its length is read.
                setTipText(KsPlayerResources.Strings.vv_clarity_changing, tipText, 5, 5 + tipText.length());
                break;
            case STATE_COMPLETED:
                // Cancels any pending hide before posting a new one, so a repeated completed tip
                // restarts the 5 second countdown instead of stacking timers.
                removeCallbacks(autoHideRunnable);
                backTipView.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
                setTipText(KsPlayerResources.Strings.vv_clarity_change_completed, tipText, 4, 4 + tipText.length());
                postDelayed(autoHideRunnable, 5000L);
                break;
            case STATE_AUTO_PLAY:
                setTipText(KsPlayerResources.Strings.vv_auto_play_title, tipText, 5, 5 + tipText.length());
                backTipView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown type only clears the current state; the views stay as they were.
                currentViewType = -1;
                break;
        }
    }

    public int getCurrentViewType() {
        return currentViewType;
    }

    public boolean isAttached() {
        return attachedToPlayer;
    }

    public void setListener(AutoPlayListener listener) {
        this.listener = listener;
    }

    public void attachTo(View viewGroup) {
        if (viewGroup instanceof KsExtraView) {
            ((KsExtraView) viewGroup).attachView(this, KsExtraView.POSITION_BOTTOM);
            // The flag is set only when the target is a KsExtraView; any other view is ignored.
            attachedToPlayer = true;
        }
    }

    public void detachIfType(int viewType) {
        // Removing only when the state matches keeps a stale request, such as the completed-tip
        // timer, from removing a tip that has since changed state.
        if (viewType == currentViewType) {
            View parentView = PlayerUtils.getParentView(this);
            if (parentView instanceof KsExtraView) {
                ((KsExtraView) parentView).removeView(this);
                attachedToPlayer = false;
                currentViewType = -1;
            }
        }
    }

    public void dismiss() {
        detachIfType(currentViewType);
        // The flag is cleared even when the bar had no KsExtraView parent and was not removed.
        attachedToPlayer = false;
    }

    private void setTipText(int formatResId, String posterFile, int color1StartIndex, int color1EndIndex) {
        String text = getResources().getString(formatResId, posterFile);
        final Spannable span = new SpannableString(text);
        int color1 = getResources().getColor(KsPlayerResources.Color2.red);
        // Exclusive-exclusive flags keep the red span from growing onto text inserted at either
        // edge.
        span.setSpan(new ForegroundColorSpan(color1), color1StartIndex, color1EndIndex, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        frontTipView.setText(span);
    }

    private Runnable autoHideRunnable = () -> autoHide();

    private void autoHide() {
        detachIfType(STATE_COMPLETED);
    }

    @Override
    public void onClick(View view) {
        XrayTraceInstrument.enterViewOnClick(this, view);
        int id = view.getId();
        // The bar is detached before the listener runs, and the listener is cleared so it fires at
        // most once per setListener call.
        if (id == KsPlayerResources.Id.back_tip_tv) {
            detachIfType(currentViewType);
            if (listener != null) {
                listener.onAutoPlayRightNow();
                setListener(null);
            }
        } else if (id == KsPlayerResources.Id.close_iv) {
            // Closing drops the listener without notifying it.
            detachIfType(currentViewType);
            if (listener != null) {
                setListener(null);
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }
}
