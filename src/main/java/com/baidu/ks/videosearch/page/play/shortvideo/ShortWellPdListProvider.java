/*
 * Binds a feed entry that holds a horizontal strip of PdAbstractV2 cards and pages in more cards
 * from WellPdPresenter when the strip is scrolled to its end. bindWellPd fills each holder with
 * the entry's first page, its id and base cursor, and the provider's sourceTag. The holder is both
 * the strip's loading listener and the presenter's view. onLoadMore sends a request that is
 * counted in pendingRequests, and onWellPdLoaded appends the results and moves base forward.
 * Because holders are recycled, staleRequests marks replies to requests made for the previously
 * bound entry so they can be thrown away.
 */
package com.baidu.ks.videosearch.page.play.shortvideo;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoWellPdV1;
import com.baidu.ks.network.PdAbstractV2;
import com.baidu.ks.network.ShortVideoFeedV1Item;
import com.baidu.ks.network.ShortVideoFeedV1WellPd;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.footer.ProgressFooterView;
import com.baidu.ks.videosearch.page.play.wellpd.PdListProvider;
import com.baidu.ks.videosearch.page.play.wellpd.WellPdView;
import com.baidu.ks.videosearch.page.play.wellpd.WellPdPresenter;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class ShortWellPdListProvider extends BaseItemProvider {

    /**
     * Set once in the constructor, copied into each holder on bind and sent with each page
     * request.
     */
    String sourceTag;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup parent) {
        return inflateHolder(layoutInflater, parent);
    }

    @Override
    protected void bind(
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull Object item) {
        bindWellPd((ShortPdListHolder) holder, (ShortVideoFeedV1Item) item);
    }

    public ShortWellPdListProvider(String source) {
        this.sourceTag = source;
    }

    @NonNull
    protected ShortPdListHolder inflateHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup parent) {
        return new ShortPdListHolder(layoutInflater
                .inflate(R.layout.layout_play_short_wellpd, parent, false));
    }

    protected void bindWellPd(@NonNull ShortPdListHolder holder,
                              @NonNull ShortVideoFeedV1Item feedV1Item) {
        ShortVideoFeedV1WellPd tplShortVideoFeedV1WellPd = feedV1Item.tplShortVideoFeedV1WellPd;
        // setItems replaces whatever a recycled holder was showing with this entry's first page.
        holder.adapter.setItems(tplShortVideoFeedV1WellPd.list);
        // The paging cursor resets to this entry's values, so later requests continue this entry's
        // list.
        holder.base = tplShortVideoFeedV1WellPd.base;
        holder.id = tplShortVideoFeedV1WellPd.id;
        holder.sourceTag = sourceTag;
        // Pages still in flight were requested for the previous item and are dropped on arrival.
        holder.staleRequests = holder.pendingRequests;
        // hasMore is turned on for every bind, even if the previous entry had run out, and the
        // next reply sets the real value.
        holder.mRecyclerView.setHasMore(true);
        holder.mRecyclerView.setFocusable(false);
        holder.mRecyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Each holder keeps its own paging state and presenter, so strips in different rows page
     * independently.
     */
    static class ShortPdListHolder extends RecyclerView.ViewHolder implements WellPdView,
            VSRecyclerView.LoadingListener {
        @BindView(R.id.recycler_view)
        NestingRecyclerView mRecyclerView;
        /**
         * The presenter is created per holder, with the holder as its view.
         */
        WellPdPresenter presenter;
        ItemAdapter<PdAbstractV2> adapter;
        String base;
        String id;
        String sourceTag;
        /**
         * pendingRequests counts requests sent but not yet answered, and staleRequests counts how
         * many of those belong to an earlier bind. For example, if 2 requests are in flight when
         * the holder is rebound, staleRequests becomes 2, both replies are dropped and the third
         * reply is applied.
         */
        int pendingRequests;
        int staleRequests;

        ShortPdListHolder(View itemView) {
            super(itemView);
            presenter = new WellPdPresenter(this);
            base = "";
            id = "";
            sourceTag = "";
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter = new ItemAdapter<>();
            adapter.register(new PdListProvider());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLoadingListener(this);
            // The progress footer is the loading indicator shown at the end of the strip.
            mRecyclerView.setRefreshFooter(new ProgressFooterView(itemView.getContext()));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
                    // Offsets apply only when the parent is a VSRecyclerView. The child position
                    // is converted with getRealPosition before comparing it with the item count.
                    // Example: with 5 items, data index 4 gets 0dp on the right and indices 0 to 3
                    // get 13dp.
                    if (parent instanceof VSRecyclerView) {
                        VSRecyclerView realRecyclerView = (VSRecyclerView) parent;
                        if (realRecyclerView.getRealPosition(realRecyclerView.getChildAdapterPosition(view))
                                == adapter.getItemCount() - 1) {
                            //最后一个item，尾部0dp
                            outRect.right = DensityUtils.dp2px(itemView.getContext(), 0.0F);
                        } else {
                            //非最后一个item，尾部13dp
                            outRect.right = DensityUtils.dp2px(itemView.getContext(), 13.0F);
                        }
                    }
                }
            });
        }

        @Override
        public void onWellPdLoaded(GetVideoWellPdV1 data, ErrorCode errorCode) {
            // Loading ends before the stale check, so the footer stops even for a reply that is
            // dropped.
            mRecyclerView.loadMoreComplete();
            // pendingRequests drops for every reply, stale or not, so it keeps matching the number
            // of requests still in flight.
            pendingRequests--;
            if (staleRequests > 0) {
                staleRequests--;
                return;
            }
            // This runs before the error check, so a null reply sets hasMore to false and stops
            // paging for this entry until it is bound again.
            mRecyclerView.setHasMore(data != null && data.hasMore);
            if (errorCode == ErrorCode.SUCCESS && data != null) {
                base = data.base;
                if (data.list != null && data.list.size() > 0) {
                    adapter.addItems(data.list);
                }
            }
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onLoadMore() {
            // Paging is switched off before the request is sent, so no second load starts while
            // this one is in flight, and onWellPdLoaded turns it back on from the reply.
            mRecyclerView.setHasMore(false);
            mRecyclerView.refreshFooterState();
            requestWellPd();
        }

        private void requestWellPd() {
            pendingRequests++;
            // Asks for 10 cards after the current base cursor, tagged with this holder's
            // sourceTag.
            presenter.loadWellPd(sourceTag, id, base, 10);
        }
    }
}
