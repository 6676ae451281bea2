/*
 * Shows the signed-in user's avatar and name, or a login prompt, plus an optional image banner, as
 * a header on the mine page. Construction inflates the layout, binds the three view fields and
 * calls refreshUserInfo, which chooses the logged-in or logged-out state from AccountManager. That
 * choice sets which click listener the name and avatar use: one starts login, the other forwards
 * to the registered EditClickListener. setBannerInfo loads the banner image asynchronously and
 * shows and sizes the banner only once the bitmap arrives.
 */
package com.baidu.ks.videosearch.page.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.imageloader.glide.GlideRequestFactory;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.PersonalV1ActivityItem;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class UserView extends FrameLayout {

    @BindView(R.id.setting_userview_avator)
    ImageView avatorImg;
    @BindView(R.id.setting_userview_name)
    TextView nameText;

    @BindView(R.id.mine_setting_top_banner)
    ImageView topBanner;

    /**
     * Set through setmOnEditClickListener and may stay null, in which case taps on the signed-in
     * name or avatar do nothing.
     */
    private EditClickListener editListener;

    /**
     * Kept for inflation, image loading and dp conversion, and cast to Activity when the banner is
     * tapped.
     */
    private Context context;

    public void setmOnEditClickListener(EditClickListener mOnEditClickListener) {
        this.editListener = mOnEditClickListener;
    }

    public UserView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Each constructor stores the context before initView, because inflation and
        // refreshUserInfo both read it.
        initView();
    }

    public UserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Used only in the signed-in state, and looks up editListener at click time, so a listener set
     * after construction still takes effect.
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            XrayTraceInstrument.enterViewOnClick(this, v);
            if (editListener != null) {
                editListener.onClick();
            }
            XrayTraceInstrument.exitViewOnClick();
        }
    };

    View.OnClickListener loginClickListener = v -> AccountManager.getInstance().loginWithUsername();

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_userview, this);
        // Must run after inflate so the bound ids exist, and before refreshUserInfo, which writes
        // to the bound fields.
        ButterKnife.bind(this, this);
        refreshUserInfo();
    }

    /**
     * Safe to call again when the login state changes, since each branch resets the text, the
     * avatar image and both click listeners.
     */
    public void refreshUserInfo() {
        if (AccountManager.getInstance().isLoggedIn()) {

            // The avatar source is picked in order: the session portrait if it is not null, then
            // getPortrait if it is not empty, otherwise the placeholder drawable.
            if (AccountManager.getInstance().getUserSession() != null
                    && AccountManager.getInstance().getUserSession().portrait != null) {
                ImageLoader.getInstance().loadImage(this, AccountManager.getInstance().getUserSession().portrait,
                        avatorImg, R.drawable.ic_user_place_holder);
            } else {
                if (TextUtils.isEmpty(AccountManager.getInstance().getPortrait())) {
                    avatorImg.setImageResource(R.drawable.ic_user_place_holder);
                } else {
                    ImageLoader.getInstance().loadImage(this, AccountManager.getInstance().getPortrait(), avatorImg,
                            R.drawable.ic_user_place_holder);
                }
            }

            nameText.setText(AccountManager.getInstance().getDisplayName());
            nameText.setOnClickListener(editClickListener);
            avatorImg.setOnClickListener(editClickListener);

        } else {
            // A fixed prompt replaces the name, and both views start login instead of calling the
            // edit listener.
            nameText.setText("登录/注册");
            nameText.setOnClickListener(loginClickListener);
            avatorImg.setOnClickListener(loginClickListener);
            avatorImg.setImageResource(R.drawable.ic_user_place_holder);
        }
    }

    public void setBannerInfo(final PersonalV1ActivityItem item) {
        // A null item or an item without an image hides the banner with GONE, so it takes no space
        // in the layout.
        if (item != null && item.image != null) {
            GlideRequestFactory.with(context).asBitmap().load(item.image.url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    // The banner is made visible only inside this callback, so it keeps its
                    // earlier visibility while the load is in flight.
                    topBanner.setVisibility(VISIBLE);

                    // Banner is 33dp high, width keeps the bitmap's aspect ratio
                    ViewGroup.LayoutParams lp = topBanner.getLayoutParams();
                    lp.height = DensityUtils.dp2px(context, 33.0F);
                    // Width is multiplied before dividing so integer division loses less; if dp2px
                    // gives 99, a 300x100 bitmap gets 300*99/100 = 297.
                    lp.width = resource.getWidth() * lp.height / resource.getHeight();
                    topBanner.setLayoutParams(lp);
                    topBanner.setImageBitmap(resource);
                    topBanner.setOnClickListener((view) -> {
                        onBannerClick(item, view);
                    });
                }

                private void onBannerClick(PersonalV1ActivityItem item, View view) {
                    // Requires the view's context to be an Activity, or this cast throws.
                    SchemeManager.getInstance().handleScheme((Activity) context, item.jumpUrl);
                    KSStat.onMineBannerClick(item.jumpUrl);
                }
            });
        } else {
            topBanner.setVisibility(GONE);
        }
    }

    /**
     * Package-private callback through which the host learns that the signed-in name or avatar was
     * tapped.
     */
    interface EditClickListener {
        void onClick();
    }
}
