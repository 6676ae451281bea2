/*
 * Binds the long related section of a detail page item as a row with a title, an arrow and a
 * horizontal strip of covers that loads more as the user scrolls. Each RelatedHolder is its own
 * RelatedView with its own RelatedPresenter, so paging state (the base cursor, the section id and
 * the request counters) lives in the holder and is reset by every bind. Tapping the title or the
 * arrow posts a RelatedClickEvent carrying the whole section. The counters keep responses meant
 * for an earlier bind out of a reused row.
 */
package com.baidu.ks.videosearch.page.play.related;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoLongRelatedV1;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.network.VideoDetailPageV1Item;
import com.baidu.ks.network.VideoDetailPageV1LongRelated;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.footer.ProgressFooterView;
import com.baidu.ks.videosearch.page.play.utils.RelatedClickEvent;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class RelatedProvider extends BaseItemProvider<VideoDetailPageV1Item, RelatedProvider.RelatedHolder> {
    /**
     * Sent as videoId in every load-more request of every row this provider binds.
     */
    String source;

    public RelatedProvider(String source) {
        this.source = source;
    }

    @NonNull
    @Override
    protected RelatedHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RelatedHolder(inflater.inflate(R.layout.layout_play_related, parent, false));
    }

    @Override
    protected void bind(@NonNull RelatedHolder holder, @NonNull VideoDetailPageV1Item item) {

        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        VideoDetailPageV1LongRelated data = item.tplVideoDetailPageV1LongRelated;
        // Replaces the items rather than appending, so a reused holder shows only this section's
        // first page.
        holder.adapter.setItems(data.list);
        holder.mRecyclerView.setHasMore(data.hasMore);
        holder.base = data.base;
        holder.relatedId = data.id;
        holder.videoId = source;
        // Every request still in flight at this point was made for the previous section. Example:
        // if two load-mores are pending when the holder is rebound, staleResponses becomes 2, and
        // the next two responses are dropped whatever they contain.
        holder.staleResponses = holder.pendingRequests;
        holder.mTitle.setText(data.label);
        holder.mArrowRight.setVisibility(View.VISIBLE);
        holder.mRecyclerView.setFocusable(false);
        holder.mRecyclerView.setFocusableInTouchMode(false);

        // The title and the arrow post the same event, which carries the section data rather than
        // a single video.
        holder.mTitle.setOnClickListener(v -> {
            RxBus.getInstance().post(new RelatedClickEvent(data));
        });

        holder.mArrowRight.setOnClickListener(v -> {
            RxBus.getInstance().post(new RelatedClickEvent(data));
        });
    }

    static class RelatedHolder extends RecyclerView.ViewHolder implements RelatedView, VSRecyclerView.LoadingListener {
        @BindView(R.id.iv_arrow_right)
        ImageView mArrowRight;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.recycler_view)
        NestingRecyclerView mRecyclerView;
        String base = "";
        String relatedId = "";
        String videoId = "";
        /**
         * Requests sent and not yet answered; raised in loadRelated and lowered in
         * onRelatedLoaded.
         */
        int pendingRequests = 0;
        /**
         * How many of the next responses to drop; only bind sets it.
         */
        int staleResponses = 0;
        ItemAdapter<VideoAbstractV2> adapter;
        RelatedPresenter presenter = new RelatedPresenter(this);
        private static float aspectRatio = 0.71311474f;

        public RelatedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter = new ItemAdapter<>();
            // A 3.5 span with four 13dp gaps makes these covers narrower than the 3.0 span used by
            // RelatedFragment's grid.
            adapter.register(new RelatedItemProvider(aspectRatio, 4, 3.5F));

            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshFooter(new ProgressFooterView(itemView.getContext()));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every cover, the last one included, gets a 13dp gap on its right and none on
                    // its left.
                    outRect.right = DensityUtils.dp2px(itemView.getContext(), 13);
                }
            });
        }

        @Override
        public void onLoadMore() {
            loadRelated();
        }

        private void loadRelated() {
            // Counted before the request is sent, so a response that arrives at once is still
            // matched to it.
            pendingRequests++;
            presenter.requestRelated(videoId, relatedId, base, 10);
        }

        @Override
        public void onRelatedLoaded(GetVideoLongRelatedV1 data, ErrorCode errorCode) {
            // Results for requests made before the last bind belong to another section and are
            // dropped. Otherwise loading is finished first, failures included, so the footer stops.
            // Null data sets hasMore to false and ends paging for this row. base advances only on
            // success, and an empty list leaves the items unchanged.
            pendingRequests--;
            if (staleResponses > 0) {
                staleResponses--;
                // A dropped response ends the footer only when nothing else is pending, so a newer
                // request keeps it showing. Example: pending 3 and stale 2 become 2 and 1, and
                // loading goes on.
                if (pendingRequests == 0) {
                    mRecyclerView.loadMoreComplete();
                }
                return;
            }
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setHasMore(data != null && data.hasMore);
            if (ErrorCode.SUCCESS == errorCode && data != null) {
                base = data.base;
                if (data.list != null && data.list.size() > 0) {
                    adapter.addItems(data.list);
                }
            }
        }

        @Override
        public void onRefresh() {

        }
    }
}
