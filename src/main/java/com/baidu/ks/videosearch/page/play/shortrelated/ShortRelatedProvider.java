/*
 * Renders a detail-page section (a VideoDetailPageV1Item) that previews related short videos: a
 * title, a right arrow and a nested vertical list of at most 10 rows, each drawn by
 * ShortRelatedItemProvider. Tapping the title or the arrow posts a RelatedListEvent on RxBus
 * carrying the full related data, not only the rows shown. Each holder builds its nested list and
 * adapter once in its constructor. bindRelatedItem then only swaps the items and resets the header
 * views, so recycled holders reuse the same adapter.
 */
package com.baidu.ks.videosearch.page.play.shortrelated;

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
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.network.VideoDetailPageV1Item;
import com.baidu.ks.network.VideoDetailPageV1ShortRelated;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.RelatedListEvent;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class ShortRelatedProvider extends BaseItemProvider {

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
        // The casts assume this provider is registered only for VideoDetailPageV1Item entries.
        bindRelatedItem((ShortRelatedHolder) holder, (VideoDetailPageV1Item) item);
    }

    @NonNull
    protected ShortRelatedHolder inflateHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup parent) {
        return new ShortRelatedHolder(layoutInflater
                .inflate(R.layout.layout_play_short_related,
                        parent, false));
    }

    protected void bindRelatedItem(@NonNull ShortRelatedHolder holder,
                                   @NonNull VideoDetailPageV1Item item) {
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        // This assumes tplVideoDetailPageV1ShortRelated and its list are both non-null, since
        // size() is called on the list directly.
        VideoDetailPageV1ShortRelated related = item.tplVideoDetailPageV1ShortRelated;
        int totalSize = related.list.size();
        // show at most 10 items
        if (totalSize <= 10) {
            // Example: 25 items pass indices 0 to 9, and 7 items pass all 7. An empty list clears
            // the adapter's previous items.
            holder.adapter.setItems(related.list.subList(0, totalSize));
        } else if (totalSize > 10) {
            // With more than 10 items, only indices 0 to 9 are set. subList returns a view backed
            // by related.list, not a copy.
            holder.adapter.setItems(related.list.subList(0, 10));
        }
        holder.mTitle.setText(related.label);
        // The arrow is made visible on every bind, whatever its state in the layout.
        holder.mArrowRight.setVisibility(View.VISIBLE);
        // The title and the arrow post the same event with the whole related object, including
        // items past the first 10.
        holder.mTitle.setOnClickListener(view -> RxBus.getInstance().post(new RelatedListEvent(related)));
        holder.mArrowRight.setOnClickListener(view -> RxBus.getInstance().post(new RelatedListEvent(related)));
    }

    /**
     * Each holder owns its nested list, its layout manager and its adapter, all created once when
     * the holder is built.
     */
    static class ShortRelatedHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.iv_arrow_right)
        ImageView mArrowRight;

        @BindView(R.id.recycler_view)
        NestingRecyclerView mRecyclerView;

        /**
         * This adapter lives as long as the holder, and bindRelatedItem replaces its items on each
         * bind.
         */
        ItemAdapter<VideoAbstractV2> adapter;

        public ShortRelatedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new ItemAdapter<>();
            adapter.register(new ShortRelatedItemProvider());
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // The nested list neither pages nor refreshes, so it shows only the items set in
            // bindRelatedItem.
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.setPullRefreshEnabled(false);
            // Each nested row gets a 13dp gap below it, the same as in ShortRelatedFragment.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = DensityUtils.dp2px(itemView.getContext(), 13.0F);
                }
            });
        }
    }
}
