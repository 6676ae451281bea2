/*
 * Shows one topic: a header and a fading title bar with the topic's details, above a paged feed of
 * video and topic cards. The topic id comes from the launching intent, and loadData sends it to
 * the presenter together with a paging cursor. A first load passes an empty cursor and shows the
 * loading view, while load-more passes the cursor saved from the last response. onTopicLoaded
 * fills the header, title and list or picks the empty or error view, and onTopicLoadedMore appends
 * cards. The page registers on RxBus in onCreate and unregisters in onDestroy, so a bus event with
 * key 1000 reloads it.
 */
package com.baidu.ks.videosearch.page.topicdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FeedCardV1;
import com.baidu.ks.network.GetTopicV1;
import com.baidu.ks.network.TopicV1;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.FullScreenEmptyView;
import com.baidu.ks.videosearch.page.common.FullScreenErrorView;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.common.footer.SpacingItemDecoration;
import com.baidu.ks.videosearch.page.common.playerlistview.OnPlayerListScrollListener;
import com.baidu.ks.videosearch.page.feedcard.FeedTopicProvider;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.topicdetail.topic.TopicVideoProvider;
import com.baidu.ks.videosearch.page.topicdetail.view.TopicDetailLoadingView;
import com.baidu.ks.videosearch.page.topicdetail.view.TopicHeaderView;
import com.baidu.ks.videosearch.page.topicdetail.view.RefreshFooterView;
import com.baidu.ks.videosearch.page.topicdetail.view.TopicTitleView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

@Instrumented
public class TopicDetailActivity extends BaseKsActivity implements TopicDetailView, VSRecyclerView.LoadingListener {

    @BindView(R.id.recycler_view)
    VSRecyclerView mRecyclerView;

    @BindView(R.id.topic_title_view)
    TopicTitleView mTitleBar;

    private TopicHeaderView headerView;
    private ItemAdapter<FeedCardV1> adapter;

    private static final String TOPIC_ID_KEY = "TOPIC_ID";
    /**
     * Number of cards requested per call, for both the first load and load-more.
     */
    private static final int PAGE_SIZE = 20;
    TopicDetailPresenter presenter = new TopicDetailPresenter(this);
    /**
     * Header height in pixels, recorded once after the header's first layout; while it is 0 the
     * title bar stays transparent.
     */
    private int headerHeight;

    /**
     * Paging cursor from the latest successful load, passed back on the next load-more; it is null
     * until a load sets it.
     */
    private String base;
    private String topicId;
    /**
     * Topic from the last first load that returned cards; its sExt goes into statistics, and "" is
     * used while this is null.
     */
    private TopicV1 topic;

    /**
     * Opens the detail page without a refer value.
     */
    public static void start(Context context,
                             String topicId) {
        start(context, topicId, null);
    }

    public static void start(Context context, String topicId, String refer) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(TOPIC_ID_KEY, topicId);
        // A null or empty refer is left out of the intent instead of being stored as an empty
        // extra.
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra("refer", refer);
        }
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also passed to UMShareAPI for share flows started from this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, mTitleBar, true);
        RxBus.getInstance().register(this);
        // Must be read before initViews, because the video provider and the first request both use
        // topicId.
        topicId = getIntent().getStringExtra(TOPIC_ID_KEY);
        initViews();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void initViews() {
        mTitleBar.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleBar.setLeftBtnClickListener(this::onBackClick);
        // Returning true consumes touches on the title bar so they are not handled as touches on
        // the list beneath it.
        mTitleBar.setOnTouchListener((v, event) -> true);

        setLoadingView(new TopicDetailLoadingView(this));

        setErrorView(new FullScreenErrorView(this), R.id.btn_reload);
        setEmptyView(new FullScreenEmptyView(this), R.id.btn_refresh);
        headerView = new TopicHeaderView(this);
        // The header's height is unknown until layout, so a one-shot listener records it and then
        // removes itself; the title fade depends on this value.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = headerView.getHeight();
            }
        });
        mRecyclerView.addHeaderView(headerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ItemAdapter<>();
        // Cards are dispatched by subtype; the video provider is also given topicId and the number
        // of header rows.
        adapter.register(FeedCardV1.SUBTYPE_TPLFEEDCARDV1VIDEO, new TopicVideoProvider(topicId, mRecyclerView.getHeadersCount()));
        adapter.register(FeedCardV1.SUBTYPE_TPLFEEDCARDV1TOPIC, new FeedTopicProvider());

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Only load-more paging is used and pull refresh is off, which is why onRefresh does
        // nothing.
        mRecyclerView.setPullRefreshEnabled(false);

        RefreshFooterView footer = new RefreshFooterView(this);
        footer.setFeedbackClickListener(this::onReportClick);
        mRecyclerView.setRefreshFooter(footer);

        mRecyclerView.addOnScrollListener(titleScrollListener);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.topic_title_height);
        mRecyclerView.addOnScrollListener(new OnPlayerListScrollListener(this, mRecyclerView, titleHeight));

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(this, 7.0F), 0, getResources().getColor(R.color.feed_card_pd_list_divider)));

        mRecyclerView.setMaxVelocityY(DensityUtils.dpToPx(GlobalConfig.application, 3000.0F));

        // First load: empty cursor, with the loading view shown.
        loadData(false, "");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens the report screen and logs a report click for this topic, with sExt, or "" if no topic
     * has loaded.
     */
    private void onReportClick(Object view) throws Exception {
        ReportNavigator.openReport(this, null);
        String extra = topic != null ? topic.sExt : "";
        KSStat.onReportClick(getPageName(), topicId, 3, extra);
    }

    /**
     * A first load (isLoadMore false) shows the loading view and logs a topic request before
     * calling the presenter, while load-more skips both and only sends the cursor. Both ask for
     * PAGE_SIZE cards.
     */
    private void loadData(boolean isLoadMore, String base) {
        if (!isLoadMore) {
            showLoadingState();
            KSStat.onTopicDeatailRequest(topicId);
        }
        presenter.requestTopic(isLoadMore, topicId, base, PAGE_SIZE);
    }

    @Override
    protected BasePresenter createHelper() {
        return presenter;
    }

    @Override
    protected boolean hasTitleBar() {
        // The base title bar is suppressed because TopicTitleView takes its place.
        return false;
    }

    @Override
    protected void onErrorRetry() {
        loadData(false, "");
    }

    @Override
    public void onEmptyClick(View view) {
        loadData(false, "");
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Sends the saved cursor, and logs the same cursor with the topic id and sExt.
     */
    @Override
    public void onLoadMore() {
        loadData(true, base);
        String extra = topic != null ? topic.sExt : "";
        KSStat.onTopicLoadMore(base, topicId, extra);
    }

    private void showTopic(TopicV1 data) {
        mTitleBar.setData(data);
    }

    /**
     * hasMore is set before the error is checked, so a failure or a null response turns load-more
     * off. A success whose feed is null or empty counts as empty, and in that case base and topic
     * keep their previous values.
     */
    @Override
    public void onTopicLoaded(GetTopicV1 response, ErrorCode error) {
        showContentState();
        mRecyclerView.refreshComplete();
        mRecyclerView.setHasMore(response != null && response.hasMore);

        if (error == ErrorCode.SUCCESS) {
            if (response != null) {
                if (response.feed != null && response.feed.size() > 0) {
                    base = response.base;
                    topic = response.topic;
                    showContentState();
                    headerView.setData(topic);
                    showTopic(topic);
                    adapter.setItems(response.feed);
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } else {
            showErrorState();
        }
    }

    /**
     * Unlike the first load, a successful response here updates the cursor even when its feed is
     * empty. A failure or null response turns hasMore off and puts the load-more footer into its
     * error state.
     */
    @Override
    public void onTopicLoadedMore(GetTopicV1 response, ErrorCode error) {
        mRecyclerView.setHasMore(response != null && response.hasMore);
        mRecyclerView.loadMoreComplete();
        if (error == ErrorCode.SUCCESS && response != null) {
            base = response.base;
            if (response.feed != null && response.feed.size() > 0) {
                adapter.addItems(response.feed);
            }
        } else {
            mRecyclerView.loadMoreError();
        }
    }

    /**
     * Events with key 1000 on RxBus trigger a full reload from the first page with an empty
     * cursor.
     */
    @Subscribe(key = 1000)
    public void onLogin() {
        loadData(false, "");
    }

    /**
     * Extra statistics fields for this page: the topic id, and sExt, which is "" before a topic
     * loads.
     */
    @Override
    protected HashMap<String, String> getStatExtras() {
        HashMap<String, String> param = new HashMap<>();
        param.put("topic_id", topicId);
        param.put("sext", topic != null ? topic.sExt : "");
        return param;
    }

    @Override
    protected void onLoginSuccess() {
        ShareManager.getInstance().onShareSuccess(8);
    }

    @Override
    protected void onLoginFailed() {
        ShareManager.getInstance().onShareFailure(8);
    }

    private RecyclerView.OnScrollListener titleScrollListener = new RecyclerView.OnScrollListener() {

        // Running total of vertical scroll in pixels, summed from each dy.
        private int scrolledDistance = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolledDistance += dy;
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.topic_title_height);
            // Fade the title bar in once the header has scrolled under it
            if (headerHeight > titleHeight && scrolledDistance > (headerHeight - titleHeight)) {
                // Alpha ramps from 0 to 255 over the last titleHeight pixels of the header. For
                // example, with a header of 600 and a title of 150, fading starts after 450 px of
                // scroll; at 525 px alpha is 255*75/150 = 127, and from 600 px on it is capped at
                // 255.
                int alpha = (255 * (scrolledDistance - headerHeight + titleHeight)) / titleHeight;
                alpha = alpha > 255 ? 255 : alpha;
                mTitleBar.setBarStyle(Color.WHITE, alpha);
            } else {
                // Until the header has been measured taller than the title bar, or while the
                // scroll is within the first headerHeight - titleHeight pixels, the bar stays
                // fully transparent.
                mTitleBar.setBarStyle(Color.WHITE, 0);
            }
        }
    };

    @Override
    public void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");
        super.onPause();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        // Pairs with the register call in onCreate.
        RxBus.getInstance().unregister(this);
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected String getPageName() {
        return "topic_detail";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
