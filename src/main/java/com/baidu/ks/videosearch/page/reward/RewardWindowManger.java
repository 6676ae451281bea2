/*
 * Shows two guide popups over an activity's content view. showListGuide covers the screen with a
 * focusable PdListGuideView, which splits the height into three bands from the given height and
 * bottomY and places a tip bubble. showDetailGuide shows a small, non-focusable PdDetailGuideView
 * near the right edge; tapping it dismisses the popup, hands the scheme URL to SchemeManager and
 * logs the click. Only the detail popup is kept in the static field. A new detail call dismisses
 * the previous one, the dismiss listener clears the field, and dismissGuide acts on that field
 * alone.
 */
package com.baidu.ks.videosearch.page.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;

public class RewardWindowManger {
    /**
     * Holds only the current detail popup, and its dismiss listener resets this to null.
     */
    public static PopupWindow popupWindow;

    public static void showListGuide(Activity activity, int height, int bottomY, String tipText) {
        // An empty tip shows nothing, which matches setData returning early on empty text.
        if (activity == null || TextUtils.isEmpty(tipText)) {
            return;
        }
        //获取decorview
        View decorView = activity.getWindow().getDecorView();
        // 用于PopupWindow的View
        View contentView = decorView.findViewById(android.R.id.content);
        PdListGuideView pdListGuideView = new PdListGuideView(activity);
        pdListGuideView.setData(height, bottomY, tipText);

        // This local shadows the static field and is never stored, so dismissGuide cannot close
        // the list popup.
        PopupWindow popupWindow = new PopupWindow(pdListGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        // 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示popupWindow
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

    public static void showDetailGuide(Activity activity, String tipText, String schemeUrl) {
        if (activity == null) {
            return;
        }
        // Dismissing the old popup runs its listener, which nulls the field before the new popup
        // is assigned below.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        //获取decorview
        View decorView = activity.getWindow().getDecorView();
        // 用于PopupWindow的View
        View contentView = decorView.findViewById(android.R.id.content);
        PdDetailGuideView pdDetailGuideView = new PdDetailGuideView(activity);
        // This local shadows the static field, and the click lambda below captures this local.
        PopupWindow popupWindow = new PopupWindow(pdDetailGuideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pdDetailGuideView.showTip(tipText, schemeUrl, new TipClickListener() {
            @Override
            public void onPopupClick() {
                // Dismissal fires the onDismiss listener set below, which clears the static
                // reference.
                popupWindow.dismiss();
            }
        });
        // 设置背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        // The popup neither takes focus nor closes on outside touches, so it stays until it is
        // tapped or dismissGuide runs.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示popupWindow
        popupWindow.showAtLocation(contentView, Gravity.RIGHT | Gravity.TOP, 0, ScreenUtils.getScreenHeight(activity) - DensityUtils.dp2px(activity, 139));

        // The listener is attached after showing, but before any tap or dismissGuide call can
        // dismiss the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RewardWindowManger.popupWindow = null;
            }
        });

        RewardWindowManger.popupWindow = popupWindow;
    }

    /**
     * Leaves the field for the dismiss listener to clear, and ignores a popup that is no longer
     * showing.
     */
    public static void dismissGuide() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    interface TipClickListener {
        void onPopupClick();
    }

    /**
     * Tappable tip shown by showDetailGuide, with a bubble sized to the tip text once layout is
     * done.
     */
    static class PdDetailGuideView extends RelativeLayout {
        @BindView(R.id.pddetail_popup_tips)
        TextView mTips;
        @BindView(R.id.pddetail_popup_container)
        View mContailer;
        @BindView(R.id.pddetail_popup_bubble)
        BubbleLayout bubbleLayout;

        /**
         * handleClick casts this to Activity, so the view must be built with an Activity context.
         */
        private Context context;

        public PdDetailGuideView(Context context) {
            super(context);
            this.context = context;
            initView();
        }

        public PdDetailGuideView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            initView();
        }

        public PdDetailGuideView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;
            initView();
        }

        private void initView() {
            LayoutInflater.from(context).inflate(R.layout.layout_pddetail_popup_view, this);
            // Binding runs after inflation so that the required ids exist; otherwise the binding
            // constructor throws.
            ButterKnife.bind(this, this);
        }

        public void showTip(String text, String url, TipClickListener onClickListener) {
            if (!TextUtils.isEmpty(text)) {
                mTips.setText(text);
                mTips.setVisibility(View.VISIBLE);
                // Posting defers the sizing until after layout, when mTips.getWidth() no longer
                // returns 0.
                mTips.post(() -> layoutBubble());
            }
            // The click handler is attached even for empty text, in which case the tip keeps the
            // visibility set in its layout.
            mContailer.setOnClickListener((View v) -> handleClick(onClickListener, url, v));
        }

        private void layoutBubble() {
            ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
            // The bubble is as wide as the tip and 40dp tall.
            layoutParams.width = mTips.getWidth();
            layoutParams.height = DensityUtils.dp2px(context, 40);
            bubbleLayout.setLayoutParams(layoutParams);
            // The arrow offset is computed from 40dp, for example 120 px with a look width of 20
            // gives 50.
            bubbleLayout.setLookPosition((DensityUtils.dp2px(context, 40) - bubbleLayout.getLookWidth()) / 2);
            bubbleLayout.invalidate();
        }

        private void handleClick(TipClickListener listener, String url, View v) {
            if (listener != null) {
                listener.onPopupClick();
            }
            // The scheme runs after the popup is dismissed, and the same URL is then sent to the
            // click statistics.
            SchemeManager.getInstance().handleScheme((Activity) context, url);
            KSStat.onHongbaoPacketClick(url);
        }
    }

    /**
     * Full-screen guide made of three stacked bands, with a tip bubble whose arrow is centered
     * under the tip text.
     */
    static class PdListGuideView extends RelativeLayout {
        @BindView(R.id.pdlist_popup_top)
        View mTopView;
        @BindView(R.id.pdlist_popup_center)
        View mCenterView;
        @BindView(R.id.pdlist_popup_bottom)
        View mBottomView;
        @BindView(R.id.pdlist_popup_tip)
        TextView mTips;
        @BindView(R.id.pdlist_popup_bubble)
        BubbleLayout bubbleLayout;

        private Context context;

        public PdListGuideView(Context context) {
            super(context);
            this.context = context;
            initView();
        }

        public PdListGuideView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            initView();
        }

        public PdListGuideView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;
            initView();
        }

        private void initView() {
            LayoutInflater.from(context).inflate(R.layout.layout_pdlist_popup_view, this);
            ButterKnife.bind(this, this);
        }

        /**
         * Band heights are height, bottomY minus height, and screen height minus bottomY, which
         * sum to the screen height; for example, 300, 800 and 1920 give 300, 500 and 1120. The
         * method expects height to be at most bottomY, and bottomY at most the screen height.
         */
        public void setData(int height, int bottomY, String text) {
            // Empty text returns before any sizing, so the bands keep their layout defaults.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            mTopView.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mCenterView.getLayoutParams();
            layoutParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams1.height = bottomY - height;
            mCenterView.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
            layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams2.height = ScreenUtils.getScreenHeight(context) - bottomY;
            mBottomView.setLayoutParams(layoutParams2);

            mTips.setText(text);
            // Posted so that the tip has been measured before the bubble copies its width.
            mTips.post(() -> layoutBubble());
        }

        private void layoutBubble() {
            // The cast requires the bubble to sit directly in a RelativeLayout in
            // layout_pdlist_popup_view.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            layoutParams.width = mTips.getWidth();
            layoutParams.height = DensityUtils.dp2px(context, 43);
            bubbleLayout.setLayoutParams(layoutParams);
            // Centers the arrow under the tip: a tip 300 px wide with a look width of 20 gives
            // (300 - 20) / 2 = 140.
            bubbleLayout.setLookPosition((mTips.getWidth() - bubbleLayout.getLookWidth()) / 2);
            bubbleLayout.invalidate();
        }
    }
}
