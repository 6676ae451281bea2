/*
 * Horizontal, page-snapping strip of videos for one feed item (a section) inside the discover
 * feed. setData loads it from PdDetailV2ResourceDetail and attaches a snap helper and a
 * PageScrollHelper; each page change calls playAt, which makes this view the listener of that
 * page's PagePlayView. Load-more requests pass pdId and baseCursor to DiscoverLoadMorePresenter.
 * New pages and loaded player info are copied back into the feed item at sectionIndex through
 * DiscoverDataHolder, so the vertical feed keeps them. isVisibleToUser, set by playOrShow and
 * cleared by stop, is the play state reported to callers.
 */
package com.baidu.ks.videosearch.page.discover;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.PdDetailV2ResourceDetail;
import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.PdVideoLoadMoreV1;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.footer.LoadMoreFooter;
import com.baidu.ks.videosearch.page.common.helper.ImageLoaderHelper;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback2;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PageScrollHelper;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PlayableViewHolder;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;

/**
 * DiscoverHorizontalView
 */
@Instrumented
public class DiscoverHorizontalView extends NestingRecyclerView implements View.OnClickListener,
        PagePlayCallback, PagePlayCallback2, LoadMoreCallback,
        VSRecyclerView.LoadingListener{

    private static final String TAG = "DiscoverHorizontalView";
    private Context context;
    /**
     * This strip's position in the vertical feed: it is the index into DiscoverDataHolder and a
     * stat key. It must be set through setSectionIndex before setData, because the provider
     * captures it there.
     */
    private int sectionIndex;
    private int currentIndex;
    /**
     * Paging cursor returned by the server; it is sent with the next load-more request and
     * replaced on each success.
     */
    private String baseCursor;
    private String pdId;
    private String source;
    private boolean hasMore;
    private PagePlayCallback currentPlayView;
    private HorizontalViewListener listener;
    /**
     * State handed to the load-more footer: 2 while more videos can load, 4 once hasMore is false.
     */
    private int loadState = 2;
    private boolean isVisibleToUser;
    private DiscoverLoadMorePresenter presenter =
            new DiscoverLoadMorePresenter(this);
    private LinearLayoutManager layoutManager;
    private ItemAdapter<PdVideoDetailV2> adapter;

    public DiscoverHorizontalView(Context context) {
        this(context, null);
    }

    public DiscoverHorizontalView(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public DiscoverHorizontalView(Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);

        adapter = new ItemAdapter<>();
        this.setAdapter(adapter);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);

        this.setLoadingMoreEnabled(true);
        this.setPullRefreshEnabled(false);
        LoadMoreFooter footer = new LoadMoreFooter(this.context);
        this.setRefreshFooter(footer);
        this.setLoadingListener(this);
    }

    @Override
    public void setRecycledViewPool(RecycledViewPool pool) {
        // Makes children go back to the recycled pool when the layout manager detaches, so a pool
        // shared with other strips gets them back.
        layoutManager.setRecycleChildrenOnDetach(true);
        super.setRecycledViewPool(pool);
    }

    public void setData(PdDetailV2ResourceDetail resourceDetail, String pdId, String source, int videoCount) {
        // Clears earlier scroll and fling listeners before new ones are attached. A
        // PagerSnapHelper refuses to attach to a RecyclerView that already has a fling listener,
        // and without the reset each rebind would also add another scroll helper.
        resetState();

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        this.addOnScrollListener(new PageScrollHelper(this, layoutManager,
                new HorizontalScrollListener()));

        DiscoverHorizontalProvider provider = new DiscoverHorizontalProvider(videoCount, pdId, sectionIndex);
        // One provider serves both the long and the short video subtypes.
        adapter.register(PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG, provider);
        adapter.register(PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2SHORT, provider);
        adapter.setItems(resourceDetail.list);

        baseCursor = resourceDetail.base;
        hasMore = resourceDetail.hasMore;
        this.pdId = pdId;
        this.source = source;
        this.setHasMore(resourceDetail.hasMore);
        this.loadState = resourceDetail.hasMore ? 2 : 4;
    }

    @Override
    protected void applyLoadState(VSRecyclerView.LoadMoreView loadMoreView) {
        loadMoreView.setState(loadState);
    }

    public DiscoverHorizontalView setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
        return this;
    }

    public void resetState() {
        super.resetState();
        baseCursor = "";
        pdId = "";
        currentIndex = 0;
        loadState = 2;
        currentPlayView = null;
        isVisibleToUser = false;
        // Detaches the previous snap helper so setData can attach a fresh one.
        this.setOnFlingListener(null);
        this.clearOnScrollListeners();
    }

    @Override
    public void playOrShow(boolean isReplay) {
        isVisibleToUser = true;
        // Binds the current page's play view before playback is forwarded, so currentPlayView
        // matches currentIndex.
        playAt(currentIndex);
        if (currentPlayView != null) {
            currentPlayView.playOrShow(isReplay);
        }

        String tagKey = String.valueOf(sectionIndex);
        // Recorded per pdId and sectionIndex, so the show stat fires once for each section of each
        // item.
        if (!ImageLoaderHelper.hasRecorded("discover",
                pdId, TAG, tagKey)) {
            ImageLoaderHelper.record("discover",
                    pdId, TAG, tagKey);
            KSStat.onDiscoverItemShow(pdId, String.valueOf(sectionIndex), source);
        }
    }

    @Override
    public void stop() {
        // Only acts when visible, so repeated stop calls are no-ops.
        if (isVisibleToUser) {
            isVisibleToUser = false;
            if (currentPlayView != null) {
                currentPlayView.stop();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the visibility flag rather than asking the player.
        return isVisibleToUser;
    }

    @Override
    public void onClick(View v) {
        WebViewUtils.openWebPage(context, v.getTag().toString());
    }

    @Override
    protected boolean shouldHandleHorizontalScroll() {
        return true;
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(pdId, baseCursor);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onLoadMoreResult(PdVideoLoadMoreV1 response, ErrorCode errorCode) {
        // loadState goes back to 2 first; on failure it stays 2, so the footer still allows
        // another attempt.
        this.loadMoreComplete();
        this.loadState = 2;
        if (errorCode == ErrorCode.SUCCESS) {
            this.baseCursor = response.base;
            this.hasMore = response.hasMore;
            KSStat.onDiscoverVideoLoadMore(pdId, baseCursor);
            this.setHasMore(response.hasMore);
            this.loadState = (!response.hasMore) ? 4 : 2;
            // New videos are appended, then the whole list is copied into the cached feed item.
            adapter.addItems(response.list);

            syncDataToCache();
        } else {
            ToastUtils.show(context, R.string.discover_load_more_error);
        }
    }

    private void playAt(int index) {
        // currentIndex changes even when no holder is laid out at that index; the play view is
        // then left unchanged.
        this.currentIndex = index;

        ViewHolder viewHolder =
                this.findViewHolderForAdapterPosition(index);
        if (viewHolder instanceof PlayableViewHolder) {
            // The old play view's listener is cleared so that only the current page reports back
            // to this view.
            if (currentPlayView != null) {
                ((PagePlayView) currentPlayView).clearListener();
            }

            currentPlayView = (PagePlayCallback) ((PlayableViewHolder) viewHolder).getPlayable();
            ((PagePlayView) currentPlayView).setListener(this);
            // The play view is focusable only while the strip is visible to the user.
            currentPlayView.setFocusable(isVisibleToUser);
        }
    }

    public PagePlayView getCurrentItem() {
        if (currentPlayView != null) {
            return (PagePlayView) currentPlayView;
        }

        return null;
    }

    public void setOnDiscoverHorizontalListener(HorizontalViewListener l) {
        this.listener = l;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (listener != null && currentPlayView != null) {
            listener.onItemStateChanged(currentIndex, currentPlayView.isPlaying(), visible);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Moves one page by scrolling the view width. With 3 items, index 1 moves to 2 and returns
        // false; index 2 returns true and onReachEnd fires.
        boolean reachedEnd = true;
        if (currentIndex + 1 < adapter.getItems().size()) {
            currentIndex++;
            this.smoothScrollBy(getWidth(), 0, new AccelerateDecelerateInterpolator());
            reachedEnd = false;
        }
        if (reachedEnd && listener != null) {
            listener.onReachEnd();
        }
        return reachedEnd;
    }

    @Override
    public void onPlayerInfoLoaded(PlayerV1 player, String id, int position) {
        attachPlayer(player, id, position);
        syncDataToCache();
    }

    private void attachPlayer(PlayerV1 player, String playerInstanceId, int position) {
        // If the item at position carries a different playerId, the list is searched for the first
        // item whose playerId matches and the player is assigned there. For example, position 3
        // with a mismatched id at index 3 and a match at index 5 updates index 5; with no match,
        // the player is dropped.
        PdVideoDetailV2 item = adapter.getItem(position);

        VideoDetailV2 detailV2 = getVideoInfo(item);
        //视频不匹配 遍历所有items寻找应该赋值的位置赋值
        if (!playerInstanceId.equals(detailV2.playerId)) {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                PdVideoDetailV2 video = adapter.getItem(i);
                VideoDetailV2 info = getVideoInfo(video);
                if (playerInstanceId.equals(info.playerId)) {
                    info.player = player;
                    adapter.getItems().set(i, video);
                    break;
                }
            }
        } else {
            detailV2.player = player;
            adapter.getItems().set(position, item);
        }
    }

    private VideoDetailV2 getVideoInfo(PdVideoDetailV2 video) {
        VideoDetailV2 detailV2;
        // Long items keep their video in the long template's shortVideo; every other subtype uses
        // the short template's resource.
        if (PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.equals(video.subType)) {
            detailV2 = video.tplPdVideoDetailV2Long.shortVideo;
        } else {
            detailV2 = video.tplPdVideoDetailV2Short.resource;
        }
        return detailV2;
    }

    private void syncDataToCache() {
        // 将listvideo数据赋值给DiscoverDataHolder
        DiscoverDataHolder holder = DiscoverDataHolder.getInstance();
        // The cached feed item's list is emptied and refilled in place with this strip's videos,
        // so the feed keeps loaded pages and players. This requires a bound holder and a valid
        // sectionIndex.
        PdDetailV2 response = holder.getItem(sectionIndex);
        response.resourceDetail.list.clear();
        response.resourceDetail.list.addAll(adapter.getItems());
        response.resourceDetail.hasMore = hasMore;

        holder.setItem(sectionIndex, response);
    }

    private class HorizontalScrollListener
            implements PageScrollHelper.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // currentIndex greater than position means the user scrolled back, which is sent to
            // the stat as the direction flag.
            if (currentIndex >= 0 && currentIndex != position) {
                KSStat.onPdHorizontalScroll("discover",
                        pdId, currentIndex > position, source);
            }

            playAt(position);
            if (listener != null) {
                // The section's first video and its index are reported on every page change, even
                // when the page did not change.
                listener.onSectionChanged(adapter.getItem(0),
                        sectionIndex);
            }
        }

    }

    /**
     * Every method has an empty default, so a listener overrides only the callbacks it needs.
     */
    public interface HorizontalViewListener {

        default void onReachEnd() {

        }

        default void onItemStateChanged(int index, boolean playing, boolean active) {

        }

        default void onSectionChanged(PdVideoDetailV2 video, int begin) {

        }
    }
}
