/*
 * Runs the personal-center screen: a user header, two favorites strips, optional operation banners
 * and an income row, with clicks routed to settings, help, the VIP page or the account center. On
 * each resume it refreshes the user view and either reloads favorites or shows cached ones, based
 * on login state and the shared FavoriteState flags. When the device is online it also asks
 * MineInfoTask for personal info, and infoCallback builds the banners and income row from it.
 * Editing the profile opens the passport account center after installing SDK callbacks; a crop
 * request stores its result holder in cropResult and launches ImageCropActivity, and the
 * activity-result callback sends the cropped bytes back Base64 encoded. Bus handlers only fire
 * between RxBus registration in onCreate and unregistration in onDestroy.
 */
package com.baidu.ks.videosearch.page.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.base.activity.BaseView;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.imageloader.glide.GlideRequestFactory;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.login.ImageCropActivity;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PersonalV1;
import com.baidu.ks.network.PersonalV1ActivityItem;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteHorizontalView;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiDeviceUtils;
import com.baidu.xray.agent.instrument.XrayBitmapInstrument;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;

/**
 * 个人中心主页
 */

public class MineFragment extends BaseKsTitleFragment implements View.OnClickListener {
    @BindView(R.id.rootview)
    View mRootView;
    @BindView(R.id.mine_setting)
    RelativeLayout mSetting;
    @BindView(R.id.mine_help)
    RelativeLayout mHelp;
    @BindView(R.id.mine_vip_layout)
    RelativeLayout mVip;
    @BindView(R.id.video_favo_horizontal_view)
    FavoriteHorizontalView mVideoFavoView;
    @BindView(R.id.pd_favo_horizontal_view)
    FavoriteHorizontalView mPdFavoView;
    @BindView(R.id.mine_user_view)
    UserView mUserView;
    @BindView(R.id.mine_setting_banner_container)
    LinearLayout mBannerContainer;
    @BindView(R.id.mine_setting_income_container)
    RelativeLayout mIncomeContainer;
    @BindView(R.id.mine_setting_income_jump)
    TextView mIncomeJump;
    @BindView(R.id.mine_setting_income)
    TextView mIncome;

    /**
     * Created in initViews, so reloadInfo only works after the content has been created.
     */
    private MineInfoTask infoTask;

    /**
     * Request code passed to startActivityForResult and matched again in the activity-result
     * callback to recognise the crop result.
     */
    private static final int REQUEST_IMAGE_CROP = 0x3eb;
    /**
     * Result holder handed over by the SDK in onImageCrop and kept until the crop activity
     * returns; each new crop request overwrites it.
     */
    private ImageCropCallback.ImageCropResult cropResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mUserView != null) {
            mUserView.refreshUserInfo();
        }

        // Favorites come from the network only when logged in and either nothing has been loaded
        // or favorites changed; for example logged in with loaded true and favoriteChanged false
        // falls to showCache.
        if (AccountManager.getInstance().isLoggedIn() && ((!FavoriteState.loaded) || FavoriteState.favoriteChanged)) {
            mPdFavoView.loadFavorites(2);
            mVideoFavoView.loadFavorites(1);
        } else {
            mPdFavoView.showCache();
            mVideoFavoView.showCache();
        }

        // Offline resumes skip the request, so banners and income keep whatever the last
        // successful load showed.
        if (NetworkUtils.isConnected(getActivity())) {
            reloadInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the shared flag makes the next instance of this screen reload favorites
        // instead of showing the cache.
        FavoriteState.loaded = false;
        RxBus.getInstance().unregister(this);
    }

    /**
     * Runs for bus events posted under key 1002 and reloads both strips unconditionally, with the
     * same 2 and 1 arguments as in onResume.
     */
    @Subscribe(key = 1002)
    public void loginUserInfo() {
        if (mUserView != null) {
            mUserView.refreshUserInfo();
        }

        if (mPdFavoView != null) {
            mPdFavoView.loadFavorites(2);
        }

        if (mVideoFavoView != null) {
            mVideoFavoView.loadFavorites(1);
        }
    }

    @Subscribe(key = 1001)
    public void onLogoutChange() {
        // Emptying the shared lists keeps showCache from displaying the previous account's
        // favorites.
        FavoriteState.pdItems.clear();
        FavoriteState.videoItems.clear();
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        StatusBarUtils.fitStatusBarPadding(getActivity(), mRootView);
        mSetting.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mVip.setOnClickListener(this);

        mPdFavoView.setTitle(2);
        mVideoFavoView.setTitle(1);

        // Income row and banner container start hidden; only infoCallback makes them visible once
        // data arrives.
        mIncomeContainer.setVisibility(View.GONE);

        mUserView.setmOnEditClickListener(this::openAccountCenter);
        mBannerContainer.setVisibility(View.GONE);
        infoTask = new MineInfoTask(infoCallback);
    }

    private void openAccountCenter() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();

        // The account center needs a session with a non-empty bduss; otherwise a toast is shown
        // and nothing opens.
        if (session == null || TextUtils.isEmpty(session.bduss)) {
            ToastUtils.show(getActivity(), "请先登录");
            return;
        }

        loadAccountCenter(session, AccountCenterDTO.REFER_ACCOUNT_CENTER);
    }

    /**
     * 这里用SDK提供的loadAccountCenter()方法进入个人中心
     * this method used to jump the web page of account center
     *
     * @param account current account session
     * @param refer refer passed to the account center
     */
    private void loadAccountCenter(SapiAccount account, String refer) {
        /*
          在进入个人中心之前,注册SDK提供的回调
          registered the callback before enter Account Center page
         */
        registerPassportCallbacks();

        AccountCenterDTO dto = new AccountCenterDTO();
        dto.refer = refer;
        dto.bduss = account.bduss;

        PassportSDK.getInstance().loadAccountCenter(new AccountCenterCallback() {
            @Override
            public void onFinish(AccountCenterResult accountCenterResult) {
            }

            @Override
            public void onBdussChange() {
                super.onBdussChange();
            }

            @Override
            public void onSocialBind(String bduss) {
            }
        }, dto);
    }

    /**
     * Sets callbacks on the PassportSDK singleton, replacing any set earlier; they capture this
     * fragment, so the crop flow writes to this instance's cropResult.
     */
    private void registerPassportCallbacks() {
        PassportSDK passportSDK = PassportSDK.getInstance();

        passportSDK.setImageCropCallback(new ImageCropCallback() {
            @Override
            public void onImageCrop(Context context, Uri inputUri, ImageCropResult imageCropResult) {
                cropResult = imageCropResult;
                startImageCrop(context, inputUri);
            }
        });

        // 图片裁减回调
        passportSDK.setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results with any other request code are ignored here.
                if (requestCode == REQUEST_IMAGE_CROP) {
                    if (resultCode == Activity.RESULT_OK) {
                        byte[] bytes = data.getByteArrayExtra(ImageCropActivity.imageExtraKey);
                        // Missing bytes or no pending holder ends the flow silently, without
                        // notifying the SDK.
                        if (bytes == null || cropResult == null) {
                            return;
                        }
                        /*
                          回调传入Base64编码的图片数据
                          the cropped image is passed Base64 encoded
                         */
                        cropResult.onImageResult(SapiDeviceUtils.DeviceCrypto.base64Encode(bytes));

                        // The decoded portrait is cached on the user session only if one exists;
                        // the SDK still receives the Base64 data either way.
                        if (AccountManager.getInstance().getUserSession() != null) {
                            AccountManager.getInstance().getUserSession().portraitBitmap = decodeBitmap(bytes);
                        }
                    } else {
                        // A non-OK result, such as a cancelled crop, reports null to the SDK so it
                        // is not left waiting.
                        if (cropResult != null) {
                            cropResult.onImageResult(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Decodes with default options through XrayBitmapInstrument.decodeStream and returns the
     * bitmap read back from the SoftReference; any exception during decoding yields null, and the
     * stream is closed in finally either way.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        Bitmap bitmap;
        BitmapFactory.Options opts;
        SoftReference<Bitmap> softReference;
        InputStream stream = null;
        try {
            opts = new BitmapFactory.Options();
            stream = new ByteArrayInputStream(bytes);
            softReference = new SoftReference<>(XrayBitmapInstrument.decodeStream(stream, null, opts));
            bitmap = softReference.get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 启动客户端自己实现的图片裁剪页面
     *
     * @param context   current context
     * @param inputUri: Uri of the image to crop
     */
    private void startImageCrop(Context context, Uri inputUri) {
        // The context must be an Activity because of the cast below; its result is expected to
        // come back under REQUEST_IMAGE_CROP.
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("extra_business_from", 1);
        intent.setData(inputUri);
        ((Activity) context).startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }

    public void reloadInfo() {
        infoTask.requestInfo();
    }

    /**
     * Failed requests arrive with null info and leave the screen unchanged.
     */
    private InfoCallback infoCallback = (info, errorCode) -> {
        if (info != null) {
            if (info.operationActivityList != null && info.operationActivityList.size() > 0) {
                mBannerContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps each resume reload from stacking duplicate banners.
                mBannerContainer.removeAllViews();

                for (int i = 0; i < info.operationActivityList.size(); i++) {
                    PersonalV1ActivityItem activityItem = info.operationActivityList.get(i);

                    // Copy of the loop index that the Glide target and click lambda can capture.
                    int index = i;
                    RoundImageView view = (RoundImageView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_banner_item, null);
                    // Each banner is added hidden, in list order, so the final order matches the
                    // list even if images finish loading out of order; it becomes visible only
                    // when its bitmap is ready.
                    view.setVisibility(View.GONE);
                    mBannerContainer.addView(view);
                    GlideRequestFactory.with(getActivity()).asBitmap().load(activityItem.image.url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                                    view.setImageBitmap(resource);

                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    // Worked example: screen 1080 px at density 3 gives 17 dp = 51
                                    // px, so realWidth = 1080 - 102 = 978; a 750x300 image gives
                                    // realHeight = 300 * 978 / 750 = 391 after integer division.
                                    int realWidth = ScreenUtils.getScreenWidth(getActivity()) - (DensityUtils.dp2px(getActivity(), 17.0F)) * 2;
                                    int realHeight = resource.getHeight() * realWidth / resource.getWidth();

                                    // Continuing the example, 8 dp = 24 px makes the view 1026 by
                                    // 439 px, and that 8 dp per side is taken back from the left,
                                    // top and bottom margins below (left 51 - 24 = 27 px).
                                    layoutParams.width = realWidth + DensityUtils.dp2px(getActivity(), 8.0F) * 2;
                                    layoutParams.height = realHeight + DensityUtils.dp2px(getActivity(), 8.0F) * 2;

                                    layoutParams.leftMargin = DensityUtils.dp2px(getActivity(), 17.0F) - DensityUtils.dp2px(getActivity(), 8.0F);
                                    // Top margin is 10 - 8 = 2 dp except for the first banner,
                                    // which gets 6 dp; bottom margin is 12 - 8 = 4 dp for the last
                                    // banner and 14 - 8 = 6 dp for the others.
                                    layoutParams.topMargin = DensityUtils.dp2px(getActivity(), 10.0F) - DensityUtils.dp2px(getActivity(), 8.0F);
                                    if (index == info.operationActivityList.size() - 1) {
                                        layoutParams.bottomMargin = DensityUtils.dp2px(getActivity(), 12.0F) - DensityUtils.dp2px(getActivity(), 8.0F);
                                    } else {
                                        layoutParams.bottomMargin = DensityUtils.dp2px(getActivity(), 14.0F) - DensityUtils.dp2px(getActivity(), 8.0F);
                                    }

                                    if (index == 0) {
                                        layoutParams.topMargin = DensityUtils.dp2px(getActivity(), 6.0F);
                                    }
                                    view.setLayoutParams(layoutParams);
                                    view.setVisibility(View.VISIBLE);

                                    // Clicking opens the item's jumpUrl through SchemeManager and
                                    // logs the url together with the banner position.
                                    view.setOnClickListener((v) -> {
                                        SchemeManager.getInstance().handleScheme(getActivity(), activityItem.jumpUrl);
                                        KSStat.onMineOperationClick(activityItem.jumpUrl, index);
                                    });
                                }
                            });
                }
            }

            // Passed on even when bannerActivity is null.
            mUserView.setBannerInfo(info.bannerActivity);

            if (info.incomeActivity != null) {
                mIncomeContainer.setVisibility(View.VISIBLE);
                // income is given in cents
                float income = info.incomeActivity.income / 100F;
                // The pattern always prints two decimals and at least one integer digit: 12345
                // cents gives "¥123.45" and 5 cents gives "¥0.05".
                DecimalFormat df = new DecimalFormat("##0.00");
                mIncome.setText("¥" + df.format(income));
                mIncomeContainer.setOnClickListener((v) -> {
                    SchemeManager.getInstance().handleScheme(getActivity(), info.incomeActivity.jumpUrl);
                    KSStat.onMineIncomeClick();
                });
            } else {
                // Hidden again when a later response has no income entry.
                mIncomeContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Presenter that hands the personalV1 request and its success and error handlers to
     * BasePresenter.subscribe, then reports through the callback given at construction.
     */
    public class MineInfoTask extends BasePresenter {

        private InfoCallback callback;

        public MineInfoTask(InfoCallback callback) {
            this.callback = callback;
        }

        public void requestInfo() {
            subscribe(HttpHelper.api().personalV1(),
                    (info) -> handleSuccess(info),
                    (exception) -> handleError(exception));
        }

        private void handleSuccess(PersonalV1 info) throws Exception {
            deliverResult(info, ErrorCode.SUCCESS);
        }

        private void handleError(ApiException exception) throws Exception {
            deliverResult(null, exception.getLocalErrorCode());
        }

        /**
         * Normalises every outcome to either (info, SUCCESS) or (null, COMMON_ERR); the specific
         * code from ApiException is not passed on.
         */
        private void deliverResult(PersonalV1 info, ErrorCode errorCode) {
            if (errorCode == ErrorCode.SUCCESS && info != null) {
                callback.onInfoLoaded(info, ErrorCode.SUCCESS);
            } else {
                callback.onInfoLoaded(null, ErrorCode.COMMON_ERR);
            }
        }
    }

    /**
     * Receives the personal info, or null with COMMON_ERR when the request fails or returns
     * nothing.
     */
    public interface InfoCallback extends BaseView {
        void onInfoLoaded(PersonalV1 personalV1, ErrorCode errorCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.mine_help:
                ReportNavigator.open(getContext());
                break;
            // Logged-in users go straight to the VIP page; others log in first and the page opens
            // only on success, while a failed login does nothing.
            case R.id.mine_vip_layout:
                if (AccountManager.getInstance().isLoggedIn()) {
                    WebViewUtils.openWebPage(getActivity(),
                            "https://service.example/vweb/vip/myvip", getActivity().getResources().getString(R.string.mine_vip_title));
                } else {
                    AccountManager.getInstance().login(new WebAuthListener() {
                        @Override
                        public void onSuccess(WebAuthResult webAuthResult) {
                            WebViewUtils.openWebPage(getActivity(),
                                    "https://service.example/vweb/vip/myvip", getActivity().getResources().getString(R.string.mine_vip_title));
                        }

                        @Override
                        public void onFailure(WebAuthResult webAuthResult) {

                        }
                    });
                }
                // Logged on every VIP click, whatever the login outcome.
                KSStat.onMineVipClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldTrackStay() {
        return false;
    }
}
