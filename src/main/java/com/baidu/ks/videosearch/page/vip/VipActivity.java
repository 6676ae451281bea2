/*
 * Shows the VIP landing page: a header with banners, a list of VIP cards, and a title bar that
 * fades in as the list scrolls. onCreate binds the views and sets up the list, and then loadData
 * shows the loading state and asks VipPresenter for the page. The presenter answers through
 * showVipData, which chooses content, empty or error state and fills the title, cover, header and
 * list. After its first layout the header reports its banner top, and the scroll listener combines
 * that value with the total scroll distance to set the title bar's alpha. Retry and empty-view
 * taps both run loadData again.
 */
package com.baidu.ks.videosearch.page.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.VideoV2;
import com.baidu.ks.network.VipCardItemV1;
import com.baidu.ks.network.VipLandingV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.FullScreenEmptyView;
import com.baidu.ks.videosearch.page.common.FullScreenErrorView;
import com.baidu.ks.videosearch.page.play.BasePlayingActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.vip.banner.VipHeaderView;
import com.baidu.ks.videosearch.page.vip.video.VIPVideoProvider;
import com.baidu.ks.widget.recyclerview.LoadMoreFooter;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * VIP 页面
 */
@Instrumented
public class VipActivity extends BasePlayingActivity implements VipView, VSRecyclerView.LoadingListener {

    RelativeLayout titleLayout;

    ImageButton backButton;

    TextView titleText;

    ImageView coverImage;

    VSRecyclerView recyclerView;

    /**
     * Title shown once the bar is opaque enough. showVipData builds it from the badge, prefixed
     * with the VIP string when isShowVip is true.
     */
    private String titleString = "";

    /**
     * Pixel offset of the banner inside the header, read once after the header's first layout. It
     * is 0 until then, which keeps the bar transparent in the scroll listener.
     */
    private int bannerTop;

    private VipHeaderView headerView;

    /**
     * Created with this activity as its view; createHelper hands the same instance to the base
     * activity.
     */
    private VipPresenter presenter = new VipPresenter(this);
    private ItemAdapter<VipCardItemV1> vipAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Xray trace enter and exit calls bracket the whole lifecycle body.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        // The cover image sits behind the page at 20% opacity.
        coverImage.setAlpha(0.2f);
        recyclerView = (VSRecyclerView) findViewById(R.id.recycler_view);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setClickable(false);
        // Returning true consumes every touch on the title bar, so touches there never reach the
        // list underneath.
        titleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        backButton = (ImageButton) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        StatusBarUtils.setStatusBar(this, 0, titleLayout);
        initViews();
        initHeader();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void initViews() {
        RxView.clicks(backButton).subscribe(obj -> onBackClick(obj));
        addContentView(new VipLoadingView(this));
        setErrorView(new FullScreenErrorView(this), R.id.btn_reload);
        setEmptyView(new FullScreenEmptyView(this), R.id.btn_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // item content
        vipAdapter = new ItemAdapter<>();
        vipAdapter.register(new VIPVideoProvider());
        recyclerView.setAdapter(vipAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        // Pull to refresh is off. The footer gets its own no-more text, and its background is made
        // transparent.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        LoadMoreFooter footer = (LoadMoreFooter) recyclerView.getRefreshFooter();
        footer.setNoMoreTextRes(R.string.vip_no_more_footer);
        footer.getContentView().setBackgroundColor(Color.TRANSPARENT);
        loadData();
    }

    private void onBackClick(Object obj) throws Exception {
        finish();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int mScrolledDistance = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is summed into one running offset. Example: with titleHeight 100 and bannerTop
            // 300, fading starts past 200; at 250 the alpha is (250 − 300 + 100) × 255 / 100 =
            // 127, and from 300 on it is capped at 255. If bannerTop is not above titleHeight,
            // alpha stays 0. The resource dimension is looked up again on every scroll event.
            mScrolledDistance += dy;
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.vip_title_height);
            if (bannerTop > titleHeight && mScrolledDistance > bannerTop - titleHeight) {
                int alpha = (mScrolledDistance - bannerTop + titleHeight) * 255 / titleHeight;
                if (alpha > 255) {
                    alpha = 255;
                }
                updateTitleBar(Color.BLACK, alpha, titleString);
            } else {
                updateTitleBar(Color.BLACK, 0, titleString);
            }
        }
    };

    private void loadCover(VipLandingV1 vipLandingV1) {
        // The cover URL comes from the first banner only, and the guard needs a non-null cover and
        // a URL that StringUtils2.isEmpty rejects. videoInfo must be a VideoV2, or the cast throws
        // ClassCastException.
        if (vipLandingV1 != null && vipLandingV1.bannerList != null && vipLandingV1.bannerList.size() > 0
                && ((VideoV2) vipLandingV1.bannerList.get(0).videoInfo).cover != null
                && !StringUtils2.isEmpty(((VideoV2) vipLandingV1.bannerList.get(0).videoInfo).cover.url, true)) {
            String url = ((VideoV2) vipLandingV1.bannerList.get(0).videoInfo).cover.url;
            ImageLoader.getInstance().load(this, url, coverImage, null);
        }
    }

    private void initHeader() {
        headerView = new VipHeaderView(this);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself right away, so banner top is read only on the first
                // layout pass.
                headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerTop = headerView.getBannerTop();
            }
        });
        recyclerView.addHeaderView(headerView);
    }

    private void loadData() {
        showLoadingState();
        presenter.loadVip();
        KSStat.onVIPRequest();

    }

    @Override
    protected BasePresenter createHelper() {
        return presenter;
    }

    @Override
    protected void onErrorRetry() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onEmptyClick(View view) {
        loadData();
    }


    public void obtainPlayingFragment() {

    }

    @Override
    public void showVipData(VipLandingV1 vipLandingV1, ErrorCode error) {
        // Content state is shown and the footer's loading is ended whatever the outcome; the empty
        // and error branches then replace the state.
        showContentState();
        recyclerView.loadMoreComplete();
        if (error == ErrorCode.SUCCESS) {
            if (vipLandingV1 != null) {
                // Data counts as present when either the card list or the banner list has items.
                // With neither, or with null data, restoreState runs instead.
                if ((vipLandingV1.vipCardList != null && vipLandingV1.vipCardList.size() > 0)
                        || (vipLandingV1.bannerList != null && vipLandingV1.bannerList.size() > 0)) {
                    showContentState();
                    if (vipLandingV1.isShowVip) {
                        // The new title appears only on the next scroll event, because the bar is
                        // redrawn only from the scroll listener.
                        titleString = getString(R.string.vip) + vipLandingV1.badge;
                    } else {
                        titleString = vipLandingV1.badge;
                    }
                    loadCover(vipLandingV1);
                    headerView.setData(vipLandingV1);
                    vipAdapter.setItems(vipLandingV1.vipCardList);
                } else {
                    restoreState();
                }
            } else {
                restoreState();
            }
        } else {
            showErrorState();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // Returning false means the base activity adds no title bar; this page uses its own title
        // layout instead.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    @Override
    protected String getPageName() {
        return "vip";
    }

    @Override
    public void showContentState() {
        super.showContentState();
        // Each state override also sets the status bar style: content state gets the content
        // style, while restore and error go back to the default style.
        StatusBarUtils.setContentStyle(this);
    }

    @Override
    public void restoreState() {
        super.restoreState();
        StatusBarUtils.setDefaultStyle(this);
    }

    @Override
    public void showErrorState() {
        super.showErrorState();
        StatusBarUtils.setDefaultStyle(this);
    }

    /**
     * mutate() gives the background its own drawable state, so the alpha change does not affect
     * other drawables that share it. The title text shows only at alpha 77 or more; the same
     * cut-off is used in TopicTitleView.setBarStyle.
     */
    public void updateTitleBar(int color, int alpha, String title) {
        titleLayout.setBackgroundColor(color);
        titleLayout.getBackground().mutate().setAlpha(alpha);
        if (alpha >= 77) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
    }
}
