/*
 * Shows one entry's videos as a horizontal, page-snapping list, plays the video on the selected
 * page, and fetches further pages through a PdListPresenter. bindData clears earlier state,
 * attaches a PagerSnapHelper and a PageScrollHelper, registers one video adapter for both subtypes
 * and fills the list. Each page change reaches selectItem, which moves this view's listener from
 * the old player to the new page's player. setPlaying and pause toggle the active flag, which
 * selectItem passes to the player's focus. Load-more results and loaded player info are written
 * back into the PdListManager entry at listIndex, so the cached detail holds the merged list and
 * hasMore flag.
 */
package com.baidu.ks.videosearch.page.home.pdlist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.PdDetailV2ResourceDetail;
import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.PdVideoLoadMoreV1;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.footer.LoadMoreFooter;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PageScrollHelper;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PlayableViewHolder;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback2;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.videosearch.page.home.PlayableItem;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class HomePDHorizontalView extends NestingRecyclerView implements View.OnClickListener,
        PagePlayCallback2, PlayableItem, PdListView, VSRecyclerView.LoadingListener {

    /**
     * Every callback is an empty default, so an owner overrides only the events it needs.
     */
    public interface HorizontalListener {
        default void onIntercept(int position, boolean isFirst, boolean isScroll) {

        }

        default void onPageSelected(int position) {

        }

        default void onVideoReady(PdVideoDetailV2 item, int position) {

        }

        default void onEnd() {

        }
    }

    /**
     * Adapter position of the selected page. It starts at 0, is reset by reset(), and is advanced
     * by selectItem and onBackPressed.
     */
    private int currentPosition = 0;
    /**
     * Playable of the selected page, or null before any page holder has been found. selectItem
     * casts it to PagePlayView, so the playables here must be PagePlayView instances.
     */
    private PagePlayCallback currentPlayer;
    private LinearLayoutManager layoutManager;
    private ItemAdapter<PdVideoDetailV2> adapter;
    private PdListPresenter presenter;
    /**
     * True between setPlaying and pause. isPlayable reports it, and selectItem hands it to
     * setFocusable on the new player.
     */
    private boolean active;
    private Context context;
    /**
     * Continuation cursor for loadMore. It starts as detail.base and is replaced by each
     * successful result's base.
     */
    private String baseUrl;
    /**
     * Copied into the cached detail by saveDetail.
     */
    private boolean hasMore;
    private String source;
    private String statTag;
    private HorizontalListener homeListener;
    /**
     * This list's index in the outer feed, after header rows are subtracted. It keys the
     * PdListManager cache and is sent with onVideoReady.
     */
    private int listIndex;
    // footer state: 2 while more items can be loaded, 4 once there are none left
    private int loadState = 2;



    /**
     * The scroll stat is skipped when the same page is reported again; its direction flag is true
     * when moving back, e.g. from page 3 to page 2. After selecting, the owner gets the new page's
     * item together with listIndex, not the page position.
     */
    private PageScrollHelper.OnPageChangeListener scrollListener = new PageScrollHelper.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (currentPosition >= 0 && currentPosition != position) {
                KSStat.onPdHorizontalScroll("home", source, currentPosition > position, statTag);
            }
            selectItem(position);

            if (homeListener != null) {
                homeListener.onVideoReady(
                        adapter.getItem(position), listIndex);
            }
        }
    };

    public HomePDHorizontalView(Context context) {
        this(context, null);
    }

    public HomePDHorizontalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The presenter is created before initView. The context is kept for the footer, toasts and web
     * pages.
     */
    public HomePDHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new PdListPresenter(this);
        this.context = context;
        initView(context);
    }

    /**
     * Sets up a horizontal list with pull-refresh and focus off, and load-more on with a
     * LoadMoreFooter that calls back into onLoadMore.
     */
    private void initView(Context context) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        adapter = new ItemAdapter<>();
        setAdapter(adapter);

        setPullRefreshEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setLoadingMoreEnabled(true);
        setRefreshFooter(new LoadMoreFooter(this.context));
        setLoadMoreTrigger(2);
        setHasFixedSize(true);
        setLoadingListener(this);
    }

    /**
     * Recycling children on detach returns this list's item views to the pool as soon as the row
     * detaches, so other lists sharing the pool can reuse them.
     */
    @Override
    public void setRecycledViewPool(RecycledViewPool recycledViewPool) {
        layoutManager.setRecycleChildrenOnDetach(true);
        super.setRecycledViewPool(recycledViewPool);
    }

    /**
     * The footer is given loadState: 2 while more can load, 4 once the server reports no more.
     */
    @Override
    protected void applyLoadState(VSRecyclerView.LoadMoreView loadMoreView) {
        loadMoreView.setState(loadState);
    }

    /**
     * Returns this so a caller can chain bindData, as bindDetail does.
     */
    public HomePDHorizontalView setPosition(int position) {
        this.listIndex = position;
        return this;
    }

    /**
     * reset() must run first: PagerSnapHelper.attachToRecyclerView throws if a fling listener is
     * already set, and clearing scroll listeners stops a recycled row from stacking a second
     * PageScrollHelper. The PdVideoAdapter reads listIndex, so setPosition has to come before this
     * call.
     */
    public void bindData(PdDetailV2ResourceDetail detail, String id, String extra, int queryCount) {
        reset();
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new PageScrollHelper(this, layoutManager, scrollListener));
        PdVideoAdapter pdVideoAdapter = new PdVideoAdapter(queryCount, id, listIndex);
        adapter.register(PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG, pdVideoAdapter);
        adapter.register(PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2SHORT, pdVideoAdapter);
        adapter.setItems(detail.list);
        baseUrl = detail.base;
        hasMore = detail.hasMore;
        source = id;
        statTag = extra;
        setHasMore(detail.hasMore);
        loadState = detail.hasMore ? 2 : 4;

        // An empty first page that still has more is fetched at once, since with no pages there is
        // nothing to scroll to trigger load-more.
        if (detail.list.size() < 1 && detail.hasMore) {
            presenter.loadMore(id, detail.base);
        }
    }

    private void reset() {
        currentPosition = 0;
        currentPlayer = null;
        active = false;
        loadState = 2;
        setOnFlingListener(null);
        clearOnScrollListeners();
    }

    /**
     * The page is reselected first so the player picks up focus with active now true. If no holder
     * is laid out yet, the earlier player is kept, and nothing plays when it is null.
     */
    @Override
    public void setPlaying(boolean mute) {
        active = true;
        selectItem(currentPosition);

        if (currentPlayer != null) {
            currentPlayer.playOrShow(mute);
        }
    }

    /**
     * Stopping only when active means repeated pause calls stop the player once.
     */
    @Override
    public void pause() {
        if (active) {
            active = false;
            if (currentPlayer != null) {
                currentPlayer.stop();
            }
        }
    }

    @Override
    public boolean isPlayable() {
        return active;
    }

    /**
     * Opens the clicked view's tag as a web page URL, so the tag must be set before a click.
     */
    @Override
    public void onClick(View v) {
        WebViewUtils.openWebPage(context, v.getTag().toString());
    }

    @Override
    public void onLoadMore() {
        // Continues from the last base url.
        presenter.loadMore(source, baseUrl);
    }

    @Override
    protected boolean shouldHandleHorizontalScroll() {
        return true;
    }

    @Override
    public View getContentView() {
        return this;
    }

    /**
     * Disposes the presenter's subscriptions when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.clearDisposables();
    }

    /**
     * loadMoreComplete ends the footer's loading state, and loadState goes back to 2 so that a
     * failure leaves loading possible. On success with data.hasMore false, loadState becomes 4 and
     * setHasMore(false) is called. The items are appended and then the cache is updated.
     */
    @Override
    public void onLoadMoreResult(PdVideoLoadMoreV1 data, ErrorCode error) {
        loadMoreComplete();
        loadState = 2;
        if (error == ErrorCode.SUCCESS) {
            KSStat.onHomePdVideoLoadMore(source, data.base);
            baseUrl = data.base;
            hasMore = data.hasMore;
            loadState = data.hasMore ?
                    2 : 4;

            setHasMore(data.hasMore);
            adapter.addItems(data.list);

            saveDetail();
        } else {
            ToastUtils.show(context, R.string.home_pd_load_more_error);
        }
    }

    public void onDetached() {

    }

    /**
     * findViewHolderForAdapterPosition returns null for a page that is not laid out. In that case
     * only currentPosition changes and the previous player stays attached.
     */
    private void selectItem(int position) {
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder instanceof PlayableViewHolder) {
            if (currentPlayer != null) {
                ((PagePlayView) currentPlayer).clearListener();
            }

            currentPlayer = (PagePlayCallback) ((PlayableViewHolder) holder).getPlayable();
            ((PagePlayView) currentPlayer).setListener(this);
            currentPlayer.setFocusable(active);
        }
    }

    public PagePlayView getCurrentItem() {

        return currentPlayer != null ? (PagePlayView) currentPlayer : null;
    }

    public void setHomeHorizontalListener(HorizontalListener listener) {

        this.homeListener = listener;
    }

    @Override
    public void onPlayIconClick(View v) {
        if (homeListener != null) {
            homeListener.onPageSelected(listIndex);
        }
    }

    /**
     * Sends the current page, whether its player is playing, and swipeEnd to the owner. Nothing is
     * sent while there is no player.
     */
    @Override
    public void onVisibilityChanged(boolean swipeEnd) {
        if (homeListener != null && currentPlayer != null) {
            homeListener.onIntercept(currentPosition,
                    currentPlayer.isPlaying(), swipeEnd);
        }
    }

    /**
     * Steps forward one page by scrolling a full view width. With 3 items at position 1, the
     * position becomes 2, the list scrolls, and false is returned; at position 2 nothing scrolls
     * and true is returned. onEnd fires in both cases.
     */
    @Override
    public boolean onBackPressed() {
        int width = getWidth();
        boolean end;
        if (currentPosition + 1 < adapter.getItems().size()) {
            currentPosition++;
            smoothScrollBy(width, 0, new AccelerateDecelerateInterpolator());
            end = false;
        } else {
            end = true;
        }

        if (homeListener != null) {
            homeListener.onEnd();
        }

        return end;
    }

    @Override
    public void onPlayerInfoLoaded(PlayerV1 player, String id, int position) {
        attachPlayer(player, id, position);

        saveDetail();
    }

    /**
     * Tries the given position first and, if its playerId differs, searches from the start for the
     * first item with that playerId. The player is stored on the VideoDetailV2 inside the item,
     * and set() puts that same item back in place. position must be a valid index and id must not
     * be null.
     */
    private void attachPlayer(PlayerV1 player, String id, int position) {
        PdVideoDetailV2 item = adapter.getItem(position);
        VideoDetailV2 v = extractVideo(adapter.getItem(position));
        if (id.equals(v.playerId)) {
            v.player = player;
            adapter.getItems().set(position, item);
        } else {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                item = adapter.getItem(i);
                v = extractVideo(item);
                if (id.equals(v.playerId)) {
                    v.player = player;
                    adapter.getItems().set(i, item);
                    break;
                }
            }
        }
    }

    /**
     * Requires a cached PdDetailV2 at listIndex. Its list is replaced with every adapter item and
     * its hasMore flag is refreshed, then it is stored again.
     */
    private void saveDetail() {
        PdListManager pdDetailCache = PdListManager.getInstance();
        PdDetailV2 data = pdDetailCache.getItem(listIndex);
        data.resourceDetail.list.clear();
        data.resourceDetail.list.addAll(adapter.getItems());
        data.resourceDetail.hasMore = hasMore;

        pdDetailCache.setItem(listIndex, data);
    }

    /**
     * Long items carry their video in shortVideo, and every other subtype in the short template's
     * resource.
     */
    private VideoDetailV2 extractVideo(PdVideoDetailV2 item) {

        return PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.equals(item.subType) ?
                item.tplPdVideoDetailV2Long.shortVideo : item.tplPdVideoDetailV2Short.resource;
    }
}
