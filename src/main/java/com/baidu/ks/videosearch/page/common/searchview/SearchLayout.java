/*
 * Provides a page's top bar with a search box, an animated activity entry, a user avatar and a
 * shadow. applyScrollAlpha fades the bar's background by scroll position and switches between a
 * light and a dark style. statusBarModel records the current status bar mode so that the status
 * bar is switched only when the style changes. Clicks go to the search page, to a scheme link for
 * the activity entry, or to the Mine page. Each click is logged through KSStat with pageName and
 * wrapped in Xray enter and exit trace calls.
 */
package com.baidu.ks.videosearch.page.common.searchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.mine.MineActivity;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class SearchLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The two values held in statusBarModel.
     */
    public static final int STATUS_BAR_DARK = 1;
    public static final int STATUS_BAR_LIGHT = 2;
    private Context context;
    private ConstraintLayout contentLayout;
    private LinearLayout searchPart;
    private TextView searchText;
    private ImageView searchIcon;
    private LottieAnimationView topActivityView;
    private ImageView shadowView;
    private ImageView avatorView;
    /**
     * Set by showTopActivity; while empty, a click on the entry only logs a stat.
     */
    private String topActivityUrl;

    /**
     * Starts LIGHT, so the first pass over the threshold switches the status bar to dark.
     */
    public int statusBarModel = STATUS_BAR_LIGHT;
    /**
     * Sent with every click stat; "home" unless setPageString changes it.
     */
    private String pageName = "home";

    public SearchLayout(Context context) {
        // The constructors chain, so initViews runs once whichever one is used.
        this(context, null);
    }

    public SearchLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View.inflate(context, R.layout.layout_search, this);
        contentLayout = (ConstraintLayout) findViewById(R.id.layout_search);
        searchPart = ((LinearLayout) findViewById(R.id.search_part));
        searchText = (TextView) findViewById(R.id.tv_search);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        topActivityView = (LottieAnimationView) findViewById(R.id.img_top_activity);
        shadowView = (ImageView) findViewById(R.id.img_shadow);
        avatorView = (ImageView) findViewById(R.id.user_info_avator);

        // The activity entry and the avatar start hidden until a caller shows them; the avatar
        // image is still loaded.
        hideTopActivity();
        searchPart.setOnClickListener(this);
        topActivityView.setOnClickListener(this);
        avatorView.setOnClickListener(this);

        setAvatorVisible(false);
        refreshAvatar();
    }

    public View getContentView () {
        return contentLayout;
    }

    public void showTopActivity(String url) {
        // The URL is kept for the click handler; hideTopActivity hides the view but leaves the URL
        // in place.
        topActivityUrl = url;
        topActivityView.setVisibility(VISIBLE);
    }

    public void hideTopActivity() {
        topActivityView.setVisibility(GONE);
    }

    public void applyScrollAlpha(Activity activity, int topColor, int alpha) {
        contentLayout.setBackgroundColor(topColor);
        // mutate() lets the alpha change this background without affecting other views that share
        // the drawable.
        contentLayout.getBackground().mutate().setAlpha(alpha);
        // 浅色到深色
        if (alpha >= 204) {
            searchText.setHintTextColor(getColor(R.color.search_hint_color));
            searchPart.setBackgroundResource(R.drawable.bg_home_search_black);
            shadowView.setVisibility(VISIBLE);
            // Switching only on a change of mode avoids calling StatusBarUtils on every scroll
            // frame.
            if (statusBarModel == STATUS_BAR_LIGHT) {
                StatusBarUtils.setStatusBarDark(activity);
                statusBarModel = STATUS_BAR_DARK;
            }
        } else {
            searchText.setHintTextColor(getColor(R.color.search_hint_color));
            searchPart.setBackgroundResource(R.drawable.bg_home_search_white);
            shadowView.setVisibility(GONE);
            if (statusBarModel == STATUS_BAR_DARK) {
                StatusBarUtils.setStatusBarLight(activity);
                statusBarModel = STATUS_BAR_LIGHT;
            }
        }
    }

    public int getStatusBarModel() {
        return statusBarModel;
    }

    /**
     * Leaves the shadow and status bar mode untouched; the search icon turns red only here.
     */
    public void applyDefaultStyle() {
        contentLayout.setBackgroundColor(Color.WHITE);
        searchText.setHintTextColor(getColor(R.color.search_hint_color));
        searchPart.setBackgroundResource(R.drawable.bg_home_search_black);
        searchIcon.setBackgroundResource(R.drawable.ic_home_search_red);
    }

    public void applyNoShadowStyle() {
        shadowView.setVisibility(GONE);
        searchPart.setBackgroundResource(R.drawable.bg_home_search_black);
    }

    public void setPageString(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Resolves a color resource through ContextCompat for the stored context.
     */
    protected int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public void setSearchLayoutHint(String text) {
        searchText.setHint(text);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit trace calls bracket every branch of the handler.
        XrayTraceInstrument.enterViewOnClick(this, v);
        // Views are matched by identity against the fields set in initViews.
        if (v == searchPart) {
            KSStat.onSearchLayoutClick(pageName);

            // Opens the search page through SearchActivity's own intent factory.
            context.startActivity(SearchActivity.createIntent(context, "", 1001));

        } else if (v == topActivityView) {
            KSStat.onRedPacketClick(pageName);
            // The stat is logged even when no URL is set or the context is not an Activity.
            if (!TextUtils.isEmpty(topActivityUrl)
                    && context instanceof Activity) {
                SchemeManager.getInstance().handleScheme((Activity) context, topActivityUrl);
            }
        } else if (v == avatorView) {
            KSStat.onMineClick(pageName);
            v.getContext().startActivity(new Intent(v.getContext(), MineActivity.class));
            // The slide-in transition is set only when the stored context is an Activity.
            if (context instanceof Activity) {
                ((Activity)context).overridePendingTransition(R.anim.slide_top_in, R.anim.fake_anim);
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }


    public void startTopActivityAnimation() {
        // Plays even while the view is hidden.
        topActivityView.playAnimation();
    }

    /**
     * 刷新用户信息view
     */
    public void refreshAvatar() {
        // The session portrait is tried first, then AccountManager's portrait; the placeholder
        // shows when logged out, when neither portrait is present, and while an image loads.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getUserSession() != null
                    && AccountManager.getInstance().getUserSession().portrait != null) {
                ImageLoader.getInstance().load(
                        this,
                        AccountManager.getInstance().getUserSession().portrait, avatorView, R.drawable.ic_user_place_holder);

            } else {
                if (TextUtils.isEmpty(AccountManager.getInstance().getPortrait())) {
                    avatorView.setImageResource(R.drawable.ic_user_place_holder);
                } else {
                        ImageLoader.getInstance().load(
                                this,
                                AccountManager.getInstance().getPortrait(), avatorView, R.drawable.ic_user_place_holder);
                }
            }
        } else {
            avatorView.setImageResource(R.drawable.ic_user_place_holder);
        }

    }

    public void setAvatorVisible(boolean visible) {
        // The cast requires searchPart's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchPart.getLayoutParams();
        if (visible) {
            avatorView.setVisibility(VISIBLE);
            // The margin is 8dp beside a visible avatar and 0 without it; setting the params again
            // triggers a new layout.
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 8.0F);
        } else {
            avatorView.setVisibility(GONE);
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 0.0F);
        }
        searchPart.setLayoutParams(layoutParams);
    }
}
