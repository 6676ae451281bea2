/*
 * Bottom-center entry icon whose image, target URL and optional popover bubble come from the app
 * config that BgConfigLoader saved under SEARCH_HINT_FROM_SPLASH. Tapping the icon, or tapping the
 * bubble outside its top-right close zone, opens the configured URL in a web page and dismisses
 * the bubble. A dismissed bubble's id is added to a stored list, and a bubble whose id is on that
 * list stays hidden afterwards. playWaterDropAnim shows a one-shot Lottie animation that hides
 * itself when it ends.
 */
package com.baidu.ks.videosearch.page;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.AppConfigV1;
import com.baidu.ks.network.AppConfigV1CenterIcon;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.web.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MainBottomCenterView extends FrameLayout {

    private Context context;
    private int iconWidth;
    private int iconHeight;

    private ImageView centerIconView;
    private ImageView popView;
    private AppConfigV1CenterIcon centerIconConfig;
    private String popoverId;

    private LottieAnimationView waterDropView;
    private View rootView;


    public MainBottomCenterView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MainBottomCenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MainBottomCenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        iconWidth = DensityUtils.dp2px(context, 62f);
        iconHeight = DensityUtils.dp2px(context, 60f);
        // With a non-null root, inflate attaches the layout and returns this view itself, so the
        // RelativeLayout params below apply to this view and place it at the bottom center of a
        // RelativeLayout parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_center_icon, this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootView.setLayoutParams(params);

        centerIconView = rootView.findViewById(R.id.iv_center_icon);
        waterDropView = rootView.findViewById(R.id.view_water_drop_anim);
        popView = rootView.findViewById(R.id.iv_center_pop);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) centerIconView.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        centerIconView.setLayoutParams(layoutParams);

        // Turning off clipping lets child views draw beyond this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        bindCenterIcon();
        setPopTouchListener();
    }

    private void bindCenterIcon() {
        AppConfigV1 config = ConfigManager.getInstance().get(PreferenceKey.SEARCH_HINT_FROM_SPLASH, AppConfigV1.class);
        // Without a saved config, no icon is loaded and no click listener is set, so taps do
        // nothing.
        if (config == null) {
            return;
        }
        centerIconConfig = config.centerIcon;
        ImageLoader.getInstance().loadImage(context, centerIconConfig.icon.url, centerIconView);
        centerIconView.setOnClickListener(this::onCenterIconClick);

        // The bubble needs both a URL and an id; the id is what marks it as dismissed.
        if (centerIconConfig.popover == null || TextUtils.isEmpty(centerIconConfig.popover.url) ||
                TextUtils.isEmpty(centerIconConfig.popover.id)) {
            popView.setVisibility(View.GONE);
            return;
        }

        popoverId = centerIconConfig.popover.id;

        List<String> disMissPops = ConfigManager.getInstance().getList(PreferenceKey.IS_SHOW_MAIN_ENTER_ICON_POP, String.class);
        // A bubble shows when no dismissed list is stored yet or when its id is not on that list.
        boolean isShowPop = disMissPops == null || !disMissPops.contains(popoverId);
        if (isShowPop) {
            popView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this, centerIconConfig.popover.url, popView);
        } else {
            popView.setVisibility(View.GONE);
        }

    }

    private void onCenterIconClick(View view) {
        openCenterUrl(centerIconConfig.url, centerIconConfig.isFullScreen);
    }

    public void setPopTouchListener() {
        popView.setOnTouchListener(this::onPopTouch);
    }

    private boolean onPopTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 点击右上角区域只关闭气泡，其余区域打开链接
            float rightSide = popView.getWidth();
            float touchX = event.getX();
            float touchY = event.getY();
            int delta = DensityUtils.dp2px(context, 16f);
            // The close zone is within 16 dp of the top-right corner on both axes. With a 300 px
            // wide bubble and 16 dp equal to 48 px, a touch at (270, 20) closes the bubble, while
            // a touch at (200, 20) opens the URL.
            if (Math.abs(rightSide - touchX) <= delta && Math.abs(0 - touchY) <= delta) {
                dismissPopover();
            } else {
                openCenterUrl(centerIconConfig.url, centerIconConfig.isFullScreen);
            }
        }
        // Returning true consumes every touch event on the bubble, including events that aren't
        // ACTION_UP.
        return true;
    }

    private void openCenterUrl(String url, boolean isFullScreen) {
        dismissPopover();
        WebViewUtils.openWebPage(context, url, isFullScreen);
    }

    private void dismissPopover() {
        // Only a visible bubble is recorded, and it is hidden right after, so repeated calls add
        // its id once.
        if (popView == null || popView.getVisibility() != VISIBLE) {
            return;
        }

        List<String> disMissPops = ConfigManager.getInstance().getList(PreferenceKey.IS_SHOW_MAIN_ENTER_ICON_POP, String.class);
        if (disMissPops == null) {
            disMissPops = new ArrayList<>();
        }
        disMissPops.add(popoverId);

        ConfigManager.getInstance().put(PreferenceKey.IS_SHOW_MAIN_ENTER_ICON_POP, disMissPops);
        popView.setVisibility(GONE);

    }

    public void playWaterDropAnim() {
        if (waterDropView == null) {
            return;
        }
        waterDropView.loop(false);
        // Clearing old listeners first keeps repeated plays from stacking end handlers.
        waterDropView.removeAllAnimatorListeners();
        waterDropView.setVisibility(VISIBLE);
        waterDropView.playAnimation();
        waterDropView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                waterDropView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
