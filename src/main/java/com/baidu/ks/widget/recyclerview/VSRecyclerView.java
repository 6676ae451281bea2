package com.baidu.ks.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The list the pages build on: wraps the page's adapter with a pull-to-refresh header row, the
 * header views added with addHeaderView and a load-more footer row. Positions the page's adapter
 * sees are data positions; the list's own positions count the header rows first.
 * <p>
 * Footer states: 2 idle (more can be loaded), 3 loading, 4 no more, 5 load error.
 */
public class VSRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    /** Each header view gets its own type, counted up from this one. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 100;

    private final List<View> headerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER_BASE;
    private RefreshHeaderView refreshHeader;
    private LoadMoreView footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean hasMore = true;
    private boolean loadingMore;
    private boolean refreshing;
    private int loadState = 2;
    private int loadMoreTrigger = 1;
    private int maxVelocityY;
    private float lastX = -1;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserts, removes and moves redraw the whole list: the footer row follows the data
            // and must be rebound at its new place.
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public VSRecyclerView(Context context) {
        this(context, null);
    }

    public VSRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new DotsRefreshHeader(context);
        refreshHeader.getHeaderView().getLayoutParams().height = 0;
        refreshHeader.setRefreshListener(() -> refreshing = false);
        setRefreshFooter(new LoadMoreFooter(context));
    }

    //------------------------------ set up ------------------------------//

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(wrapAdapter);
    }

    /** The page's own adapter, without the header and footer rows. */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
        if (footer != null) {
            footer.setLoadingMoreListener(listener);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled != enabled) {
            pullRefreshEnabled = enabled;
            notifyRows();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled != enabled) {
            loadingMoreEnabled = enabled;
            notifyRows();
        }
    }

    /** The footer; a drag footer also gets the list's end-of-drag callback. */
    public void setRefreshFooter(LoadMoreView footer) {
        this.footer = footer;
        footer.setLoadingMoreListener(loadingListener);
        footer.setLoadingListener(this::onFooterReset);
        notifyRows();
    }

    public LoadMoreView getRefreshFooter() {
        return footer;
    }

    /** Load more starts when the last visible row is within this many rows of the footer. */
    public void setLoadMoreTrigger(int trigger) {
        this.loadMoreTrigger = trigger;
    }

    /** Caps the speed of a vertical fling, in pixels a second; 0 or less leaves it free. */
    public void setMaxVelocityY(int maxVelocityY) {
        this.maxVelocityY = maxVelocityY;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        headerTypes.add(nextHeaderType++);
        notifyRows();
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            headerViews.remove(index);
            headerTypes.remove(index);
            notifyRows();
        }
    }

    /** A divider of the colour and height below each data row. */
    public void addDividerDecoration(@ColorRes int color, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), color));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != NO_POSITION && !isHeaderOrFooter(position)) {
                    outRect.bottom = height;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position != NO_POSITION && !isHeaderOrFooter(position)) {
                        c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                                child.getBottom() + height, paint);
                    }
                }
            }
        });
    }

    //------------------------------ positions ------------------------------//

    /** Rows before the data: the refresh header (when pull refresh is on) and the header views. */
    public int getHeadersCount() {
        return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
    }

    private int getFootersCount() {
        return loadingMoreEnabled && footer != null ? 1 : 0;
    }

    /** The data position of a list position. */
    public int getRealPosition(int position) {
        return position - getHeadersCount();
    }

    public boolean isHeaderOrFooter(int position) {
        int dataCount = wrapAdapter == null ? 0 : wrapAdapter.inner.getItemCount();
        return position < getHeadersCount() || position >= getHeadersCount() + dataCount;
    }

    /** Whether the view shows a data row, not a header or the footer. */
    public boolean isNormalItem(View view) {
        int position = getChildAdapterPosition(view);
        return position != NO_POSITION && !isHeaderOrFooter(position);
    }

    /** Puts the list's load state on the footer again. */
    public void refreshFooterState() {
        setLoadState(loadState);
    }

    /** The view of the row at a list position, or null when that row is not laid out. */
    public View getChildViewAt(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    //------------------------------ loading state ------------------------------//

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!loadingMore) {
            setLoadState(hasMore ? 2 : 4);
        }
    }

    /** Ends a load more; the footer shows whether more can be loaded. */
    public void loadMoreComplete() {
        loadingMore = false;
        if (footer != null) {
            footer.onLoading();
        }
        setLoadState(hasMore ? 2 : 4);
    }

    /** Ends a load more that failed; the footer offers a retry. */
    public void loadMoreError() {
        loadingMore = false;
        setLoadState(5);
    }

    /** Ends a pull refresh. */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        loadMoreComplete();
    }

    /** Starts a pull refresh from code, as a pull past the header's height does. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            refreshHeader.setState(3);
            loadingListener.onRefresh();
        }
    }

    /** Back to the first state: more can be loaded, nothing is loading. */
    public void resetState() {
        loadingMore = false;
        refreshing = false;
        hasMore = true;
        setLoadState(2);
    }

    private void setLoadState(int state) {
        loadState = state;
        if (footer != null && !isDragFooter()) {
            applyLoadState(footer);
        }
    }

    /**
     * Puts the list's load state on the footer; runs on each state change and each time the
     * footer row is bound. Lists that keep their own state override it.
     */
    protected void applyLoadState(LoadMoreView loadMoreView) {
        loadMoreView.setState(loadState);
    }

    /** Whether scrolling along the horizontal axis also starts a load more. */
    protected boolean shouldHandleHorizontalScroll() {
        return false;
    }

    /** A footer that the user drags out (it reports a width) starts its load on release. */
    private boolean isDragFooter() {
        return footer.getCurrentWidth() > 0;
    }

    private void onFooterReset() {
        loadingMore = false;
    }

    private void startLoadMore() {
        loadingMore = true;
        setLoadState(3);
        loadingListener.onLoadMore();
    }

    private void checkLoadMore() {
        if (loadingListener == null || loadingMore || refreshing || !loadingMoreEnabled || !hasMore
                || loadMoreTrigger < 0 || wrapAdapter == null || footer == null || isDragFooter()) {
            return;
        }
        int last = findLastVisiblePosition();
        int count = wrapAdapter.getItemCount();
        if (last != NO_POSITION && count > getHeadersCount() + getFootersCount()
                && last >= count - 1 - loadMoreTrigger) {
            startLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 || (dx > 0 && shouldHandleHorizontalScroll())) {
            checkLoadMore();
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (maxVelocityY > 0) {
            velocityY = Math.max(-maxVelocityY, Math.min(maxVelocityY, velocityY));
        }
        return super.fling(velocityX, velocityY);
    }

    //------------------------------ pull and drag ------------------------------//

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastX = e.getRawX();
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getRawX();
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - lastX;
                float dy = e.getRawY() - lastY;
                lastX = e.getRawX();
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && isAtTop()) {
                    refreshHeader.onMove(0, dy);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < 3) {
                        return false;
                    }
                }
                if (footer != null && isDragFooter() && isAtEnd()) {
                    footer.onMove(isHorizontal() ? -dx : -dy, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = -1;
                lastY = -1;
                if (pullRefreshEnabled && isAtTop() && refreshHeader.releaseAction()
                        && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                if (footer != null && isDragFooter() && footer.onRelease() && loadingListener != null) {
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isHorizontal() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager != null && layoutManager.canScrollHorizontally()
                && !layoutManager.canScrollVertically();
    }

    private boolean isAtTop() {
        View header = refreshHeader.getHeaderView();
        return header.getParent() != null;
    }

    private boolean isAtEnd() {
        return footer.getContentView().getParent() != null;
    }

    private void notifyRows() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    //------------------------------ the wrapping adapter ------------------------------//

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.inner = adapter;
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + inner.getItemCount() + getFootersCount();
        }

        @Override
        public int getItemViewType(int position) {
            int refreshRows = pullRefreshEnabled ? 1 : 0;
            if (position < refreshRows) {
                return TYPE_REFRESH_HEADER;
            } else if (position < getHeadersCount()) {
                return headerTypes.get(position - refreshRows);
            } else if (position < getHeadersCount() + inner.getItemCount()) {
                return inner.getItemViewType(getRealPosition(position));
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isHeaderOrFooter(position) ? NO_ID : inner.getItemId(getRealPosition(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                row = refreshHeader.getHeaderView();
            } else if (viewType == TYPE_FOOTER) {
                row = footer.getContentView();
            } else if (headerTypes.contains(viewType)) {
                row = headerViews.get(headerTypes.indexOf(viewType));
            }
            if (row == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // A row's view is one instance: its holder never goes to a (maybe shared) pool, so
            // the view is never shown by another list or for another row.
            getRecycledViewPool().setMaxRecycledViews(viewType, 0);
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof RowHolder) {
                if (holder.itemView == footer.getContentView()) {
                    applyLoadState(footer);
                }
                return;
            }
            inner.onBindViewHolder(holder, getRealPosition(position), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup spans = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderOrFooter(position) ? grid.getSpanCount()
                                : spans.getSpanSize(getRealPosition(position));
                    }
                });
            }
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (holder instanceof RowHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            if (!(holder instanceof RowHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return holder instanceof RowHolder || inner.onFailedToRecycleView(holder);
        }
    }

    private static class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    //------------------------------ the parts' interfaces ------------------------------//

    /** The page's side of the list: pull refresh, load more and a reload after an error. */
    public interface LoadingListener {
        default void onRefresh() {
        }

        default void onLoadMore() {
        }

        default void onReload() {
        }
    }

    /** The footer row. A drag footer (one the user pulls out) also takes the drag. */
    public interface LoadMoreView {
        void setState(int state);

        View getContentView();

        default void setLoadingMoreListener(LoadingListener listener) {
        }

        default void reset() {
        }

        default void onMove(float delta, float other) {
        }

        default boolean onRelease() {
            return false;
        }

        /** A load ended: a drag footer goes back to rest. */
        default void onLoading() {
        }

        /** The width a drag footer is pulled out to; 0 for a footer that is not dragged. */
        default int getCurrentWidth() {
            return 0;
        }

        default void setLoadingListener(OnRefreshListener listener) {
        }
    }

    /** A footer that only shows states. */
    public interface FooterView extends LoadMoreView {
    }

    /** The pull-to-refresh header row. States: 0 normal, 1 release to refresh, 2 done, 3 refreshing. */
    public interface RefreshHeaderView {
        void onMove(float deltaX, float deltaY);

        boolean releaseAction();

        void refreshComplete();

        View getHeaderView();

        int getState();

        void setState(int state);

        int getVisibleHeight();

        void setRefreshListener(RefreshListener listener);
    }

    /** Told when a pull header has gone back to rest. */
    public interface RefreshListener {
        void onHeaderReset();
    }

    /** Told when a pulled view (header or drag footer) has gone back to rest. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The pull header of the RefreshHeader kind. */
    public interface PullHeader {
        void onPull(float previousY, float currentY);

        boolean onRelease();

        void refreshComplete();

        View getView();

        int getState();

        void setState(int state);

        int getHeaderHeight();

        void setRefreshListener(OnRefreshListener listener);
    }
}
