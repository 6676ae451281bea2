/*
 * Shows one pd's detail page: a header view above a paged list that holds videos first and then a
 * second list of pd info entries. onCreate wires the RecyclerView and asks the presenter for the
 * first screen, and the presenter answers through onPdDetailLoaded, onVideoLoaded and
 * onWellPdLoaded. hasMore and nextBase always describe the list that was appended last. loadMore
 * picks the next request from the type of the last adapter item: video pages are fetched until the
 * server reports no more, then the info list held in wellPdData is appended and paged instead. A
 * scroll listener swaps the title once the header scrolls away, and an RxBus subscription reloads
 * the page on key 1000 events.
 */
package com.baidu.ks.videosearch.page.pddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetPdDetailV2;
import com.baidu.ks.network.GetPdWellPdV1;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.PdDetailV2ResourceDetail;
import com.baidu.ks.network.PdInfoV2;
import com.baidu.ks.network.PdV2WellPdList;
import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.PdVideoLoadMoreV1;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.common.playerlistview.OnPlayerListScrollListener;
import com.baidu.ks.videosearch.page.feedcard.FeedPdProvider;
import com.baidu.ks.videosearch.page.pddetail.model.PdDetailItem;
import com.baidu.ks.videosearch.page.pddetail.model.PdDetailPage;
import com.baidu.ks.videosearch.page.pddetail.pdvideo.PdVideoProvider;
import com.baidu.ks.videosearch.page.pddetail.view.PdDetailLoadingView;
import com.baidu.ks.videosearch.page.pddetail.view.PdDetailView;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;

/**
 * PD详情
 */
public class PdDetailActivity extends BaseKsActivity implements IPdDetailView, VSRecyclerView.LoadingListener {
    /**
     * Intent extra key written by start and read in onCreate.
     */
    private static final String EXTRA_PD_ID = "PD_ID";
    /**
     * Page size sent with every load-more request, for both lists.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.recycler_view)
    VSRecyclerView mRecyclerView;

    /**
     * Built with this view and returned from createHelper, so the base activity manages it.
     */
    PdDetailPresenter presenter = new PdDetailPresenter(this);

    /**
     * Read once from the intent in onCreate and reused by every reload and stat call.
     */
    private String pdId;
    /**
     * Header height in px; it stays 0 until the first layout reports it and is compared against
     * the accumulated scroll in scrollListener.
     */
    private int headerHeight;
    private PdDetailView headerView;
    private ItemAdapter adapter;
    /**
     * Detail from the last successful first-screen load. It is null before that, so readers fall
     * back to an empty sExt.
     */
    private PdDetailV2 pdDetail;

    /**
     * Paging state of the list appended last; only setItems and appendItems write it.
     */
    private boolean hasMore = false;
    private String nextBase = "";


    /**
     * PD详情等列表，只在第一次请求到的时候获取一下
     */
    private PdDetailPage wellPdData = new PdDetailPage();

    /**
     * Handles video rows and receives the detail and header count after each first-screen load;
     * its page name matches getPageName.
     */
    private PdVideoProvider pdVideoProvider = new PdVideoProvider("pd_detail");

    public static void start(Context context, String pdId) {
        start(context, pdId, null);
    }

    public static void start(Context context, String pdId, String refer) {
        Intent intent = new Intent(context, PdDetailActivity.class);
        intent.putExtra(EXTRA_PD_ID, pdId);

        // An empty or null refer leaves the extra absent instead of storing it.
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra("refer", refer);
        }
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwards every activity result to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_detail);
        // Registered here and unregistered in onDestroy; onLogin receives events only while
        // registered.
        RxBus.getInstance().register(this);
        setupTitleBar();
        // Must run before loadDetail, because the result callbacks write into the adapter and
        // header created here.
        initRecyclerView();

        pdId = getIntent().getStringExtra(EXTRA_PD_ID);
        loadDetail(pdId);
    }

    private void setupTitleBar() {
        setTitle(getString(R.string.pd_detail_title));
        //添加search按钮
        setRightButtonDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_page));
        setRightButtonVisible(true);
        setRightButtonClickListener(this::onSearchClick);
    }

    private void onSearchClick(View v) {
        startActivity(SearchActivity.createIntent(this, null));
        KSStat.onPdDetailSearchClick(pdDetail != null ? pdDetail.sExt : "");
    }


    private void initRecyclerView() {
        // Adds a loading placeholder to the content area before the header and adapter are built.
        addContentView(new PdDetailLoadingView(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        headerView = new PdDetailView(this);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the height is taken from the first layout only; later
                // header size changes are not picked up.
                headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = headerView.getHeight();
            }
        });

        mRecyclerView.addHeaderView(headerView);


        adapter = new ItemAdapter();


        adapter.register(PdDetailItem.ITEM_TYPE_VIDEO, pdVideoProvider);
        // The info provider gets the header count read now, after addHeaderView, so that count
        // includes this header.
        adapter.register(PdDetailItem.ITEM_TYPE_INFO,
                new FeedPdProvider(this, getPageName(), mRecyclerView.getHeadersCount()));

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Only bottom loading is used; pull-to-refresh is off, which is why onReload does nothing.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.addOnScrollListener(new OnPlayerListScrollListener(this, mRecyclerView));

        // Caps vertical fling velocity at 3000 dp converted to px for the current density.
        mRecyclerView.setMaxVelocityY(DensityUtils.dp2px(GlobalConfig.appContext, 3000.0F));
    }

    /**
     * Shows the loading state before the request; the reply arrives in onPdDetailLoaded. Retry,
     * empty click and login events all come through here.
     */
    private void loadDetail(String pdId) {
        showLoadingState();
        presenter.requestDetail(pdId);
        KSStat.onPdDeatailRequest(pdId);
    }

    //打点：从底部触发时报点sExt
    private void loadMore(String pdId, String sExt) {
        // The last row's type shows which list is being paged. A video row means videos are still
        // coming; an info row means the video list ended and its info list was appended. The
        // requestType 3 is passed through unchanged.
        PdDetailItem lastItem = (PdDetailItem) adapter.getLastItem();
        if (lastItem.itemType == PdDetailItem.ITEM_TYPE_VIDEO) {
            requestVideos(pdId, 3, nextBase, PAGE_SIZE);
        } else {
            requestWellPd(pdId, nextBase, PAGE_SIZE);
        }
        // Logs the base and item type used for this request together with the detail's sExt.
        KSStat.onPdDetailLoadMore(nextBase, pdId, lastItem.itemType, sExt);

    }

    private void requestVideos(String pdid, int requestType, String base, int pageSize) {
        presenter.requestVideos(pdid, requestType, base, pageSize);
    }

    private void requestWellPd(String pdid, String base, int pageSize) {
        presenter.requestWellPd(pdid, base, pageSize);
    }

    @Override
    protected BasePresenter createHelper() {
        return presenter;
    }

    @Override
    protected void onErrorRetry() {
        loadDetail(pdId);
    }

    @Override
    public void onEmptyClick(View v) {
        loadDetail(pdId);
    }

    @Override
    public void onLoadMore() {
        //打点：从底部触发时报点sExt
        String sExt = pdDetail != null ? pdDetail.sExt : "";
        loadMore(pdId, sExt);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onPdDetailLoaded(GetPdDetailV2 detail, ErrorCode errorCode) {
        // Leaves the loading state and ends any refresh first; the checks below may then switch to
        // the error or empty state.
        showContentState();
        mRecyclerView.refreshComplete();

        if (errorCode != ErrorCode.SUCCESS) {
            showErrorState();
            return;
        }

        // A null body on success shows the empty page. The checks that follow read
        // detail.detail.resourceDetail and detail.pdList directly.
        if(detail == null) {
            showEmptyState();
            return;
        }

        //如果视频和信息流都为空，显示空页面
        if ((detail.detail.resourceDetail.list == null || detail.detail.resourceDetail.list.size() <= 0) &&
                (detail.pdList.list == null || detail.pdList.list.size() <= 0)) {
            showEmptyState();
            return;
        }

        // At least one of the two lists has items here.
        showContentState();

        //保存第一屏返回数据中的detail为数据源
        pdDetail = detail.detail;

        //设置header
        headerView.setData(detail.detail);
        // Passes the detail and the current header count to the video provider before any video
        // rows bind.
        pdVideoProvider.setPdDetail(detail.detail, mRecyclerView.getHeadersCount());

        //添加视频数据
        PdDetailV2ResourceDetail pdVideoListV1 = detail.detail.resourceDetail;
        // The first video page; its hasMore and base decide in appendData whether info items join
        // now.
        PdDetailPage videoPage = new PdDetailPage();
        videoPage.hasMore = pdVideoListV1.hasMore;
        videoPage.base = pdVideoListV1.base;
        addVideoItems(videoPage, pdVideoListV1.list);

        //添加信息流数据
        PdV2WellPdList pdWellPdList = detail.pdList;
        // Replaces the stored info page. Later video pages reuse it, so its items are appended
        // once the videos run out.
        wellPdData = new PdDetailPage();
        wellPdData.hasMore = pdWellPdList.hasMore;
        wellPdData.base = pdWellPdList.base;
        addPdInfoItems(wellPdData, pdWellPdList.list, pdWellPdList.label);

        // false replaces the adapter contents, so a reload after a retry or login does not
        // duplicate rows.
        appendData(false, videoPage, wellPdData);
        // hasMore now comes from the info page if it was appended, otherwise from the video page.
        mRecyclerView.setHasMore(hasMore);

    }

    @Override
    public void onVideoLoaded(PdVideoLoadMoreV1 newPage, ErrorCode errorCode) {
        // Ends the footer loading first. A failure or a null page marks the load as failed and
        // leaves the rows and paging state as they were.
        mRecyclerView.loadMoreComplete();

        if (errorCode != ErrorCode.SUCCESS || newPage == null) {
            mRecyclerView.loadMoreError();
            return;
        }

        PdDetailPage newVideoPage = new PdDetailPage();
        newVideoPage.base = newPage.base;
        newVideoPage.hasMore = newPage.hasMore;

        addVideoItems(newVideoPage, newPage.list);

        // Passes the saved wellPdData so the info items follow the final video page directly.
        appendData(true, newVideoPage, wellPdData);
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void onWellPdLoaded(GetPdWellPdV1 newPage, ErrorCode errorCode) {
        mRecyclerView.loadMoreComplete();

        if (errorCode != ErrorCode.SUCCESS || newPage == null) {
            mRecyclerView.loadMoreError();
            return;
        }

        PdDetailPage newPdWellPage = new PdDetailPage();
        newPdWellPage.base = newPage.base;
        newPdWellPage.hasMore = newPage.hasMore;

        // Later info pages carry no label; only the first page's items get pdList.label.
        addPdInfoItems(newPdWellPage, newPage.list, null);

        // Info pages are appended directly, since nothing follows them.
        appendItems(newPdWellPage);
        mRecyclerView.setHasMore(hasMore);
    }

    /**
     * A null list adds nothing; the page keeps its hasMore and base, so the paging state still
     * advances.
     */
    private void addVideoItems(PdDetailPage page, List<PdVideoDetailV2> list) {
        if (list == null) {
            return;
        }
        for (PdVideoDetailV2 pdVideoDetailV2 : list) {
            PdDetailItem pdDetailItem = new PdDetailItem();
            pdDetailItem.itemType = PdDetailItem.ITEM_TYPE_VIDEO;
            pdDetailItem.pdVideoDetailV2 = pdVideoDetailV2;
            page.pdDetailV2List.add(pdDetailItem);
        }
    }

    private void addPdInfoItems(PdDetailPage page, List<PdInfoV2> list, String label) {
        if (list == null) {
            return;
        }
        for (PdInfoV2 pdInfoV2 : list) {
            PdDetailItem pdDetailItem = new PdDetailItem();
            pdDetailItem.itemType = PdDetailItem.ITEM_TYPE_INFO;
            pdDetailItem.label = label;
            pdDetailItem.pdInfoV2 = pdInfoV2;
            page.pdDetailV2List.add(pdDetailItem);
        }
    }

    /**
     * Example: a first load whose video page has hasMore=true sets only videos and keeps the video
     * base. A later video page with hasMore=false is appended, then wellPdData's items follow, and
     * hasMore and nextBase switch to the info list's values. The next loadMore then sees an info
     * row last and calls requestWellPd.
     */
    private void appendData(boolean appendToTail, PdDetailPage videoPage, PdDetailPage pdWellPage) {

        if (!appendToTail) {    //第一次设置item，是替换进去的
            setItems(videoPage);
        } else {
            appendItems(videoPage);
        }


        //仅在视频没有更多的情况下，才会加入wellpd的items
        if (!videoPage.hasMore) {
            appendItems(pdWellPage);
        }
    }

    /**
     * Replaces all rows and takes this page's paging state.
     */
    private void setItems(PdDetailPage page) {
        adapter.setItems(page.pdDetailV2List);
        hasMore = page.hasMore;
        nextBase = page.base;
    }

    /**
     * Appends rows and overwrites the paging state with this page's, even when its list is empty.
     */
    private void appendItems(PdDetailPage page) {
        adapter.addItems(page.pdDetailV2List);
        hasMore = page.hasMore;
        nextBase = page.base;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Sums every dy since creation as an estimate of the scroll offset; it is never reset,
        // even when setItems replaces the rows.
        private int totalDy = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            totalDy += dy;
            // Example: with headerHeight 600, scrolling down 650 px makes totalDy 650, so the
            // title becomes contentPrefix + content + contentSuffix; scrolling back 100 px drops
            // it to 550 and restores the default title. The detail title needs a loaded detail
            // with a non-null author and non-blank content.
            if (totalDy > headerHeight) {
                //设置标题
                if (pdDetail != null && pdDetail.author !=null &&
                        !StringUtils2.isEmptyOrBlank(pdDetail.content, true)) {
                    setTitle(pdDetail.contentPrefix + pdDetail.content + pdDetail.contentSuffix);
                }
            } else {
                setTitle(getString(R.string.pd_detail_title));
            }
        }
    };



    /**
     * RxBus events with key 1000 reload the whole page through loadDetail.
     */
    @Subscribe(key = 1000)
    public void onLogin() {
        loadDetail(pdId);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Same name the info provider receives in initRecyclerView and the video provider is built
     * with.
     */
    @Override
    protected String getPageName() {
        return "pd_detail";
    }

    @Override
    protected HashMap<String, String> getStatExtras() {
        // Before the detail loads, sext is reported as an empty string; pd_id comes from the
        // intent.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("pd_id", pdId);
        extras.put("sext", pdDetail != null ? pdDetail.sExt : "");
        return extras;
    }

    @Override
    protected void onLoginSuccess() {
        // Reports success to ShareManager with the code 8; onLoginFailed reports failure with the
        // same code.
        ShareManager.getInstance().onShareSuccess(8);
    }

    @Override
    protected void onLoginFailed() {
        ShareManager.getInstance().onShareFailure(8);
    }
}
