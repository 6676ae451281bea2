/*
 * Shows a feed card made of a title and a nested two-column grid of topics. Each holder builds its
 * own grid once: a layout manager, a StateRecyclerAdapter whose rows come from TopicItemProvider,
 * and spacing for the two columns. Binding a FeedCardV1 sets the title from the topic template's
 * label, or a fallback string, and replaces the grid's items with the template's topic list.
 */
package com.baidu.ks.videosearch.page.feedcard;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.network.FeedCardV1;
import com.baidu.ks.network.TopicV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.topicdetail.topic.TopicItemProvider;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import java.util.List;

/**
 * Accepts only FeedCardV1 items, and reads their tplFeedCardV1Topic.
 */
public class FeedTopicProvider extends ItemProvider {

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflated layout must contain both recycler_view and tv_title for the ButterKnife
        // binding in ViewHolder to succeed.
        final View view = inflater.inflate(R.layout.layout_feed_card_topic, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Both the label and the topic list are read from tplFeedCardV1Topic, which must be set on the
     * item.
     */
    protected void bindTopics(@NonNull ViewHolder holder, @NonNull FeedCardV1 item) {
        // An empty label falls back to the topic_detail_other string, so the title is never left
        // showing a recycled row's text.
        if (!StringUtils2.isEmpty(item.tplFeedCardV1Topic.label, true)) {
            holder.mTitle.setText(item.tplFeedCardV1Topic.label);
        } else {
            holder.mTitle.setText(R.string.topic_detail_other);
        }
        List<TopicV1> topicV1List = item.tplFeedCardV1Topic.topicInfo;
        // The whole item list is replaced, so a recycled holder shows only this card's topics.
        holder.topicAdapter.replaceItems(topicV1List);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Any item that is not a FeedCardV1 fails at this cast.
        bindTopics((ViewHolder) holder, (FeedCardV1) item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        NestingRecyclerView mRecyclerView;

        @BindView(R.id.tv_title)
        TextView mTitle;

        /**
         * Each row owns one adapter. It is created with the holder and reused across binds, with
         * only its items swapped.
         */
        StateRecyclerAdapter<TopicV1> topicAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A span count of 2 fixes the grid at two columns, which the spacing below depends on.
            GridLayoutManager mTopicLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            topicAdapter = new StateRecyclerAdapter<>();
            // Converted once per holder and captured by the decoration. For example, if 13dp
            // becomes 39px, the half gap is 39 / 2 = 19.
            final int margin = DensityUtils.dp2px(itemView.getContext(), 13.0F);
            topicAdapter.setSingleModelProvider(new TopicItemProvider());
            mRecyclerView.setLayoutManager(mTopicLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(topicAdapter);
            // Paging and pull-to-refresh are turned off, so the grid only ever shows the list
            // handed to replaceItems.
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.setPullRefreshEnabled(false);
            // Two-column grid: outer edges get the full margin, the gap between columns is split in half
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Taken from the nested list, not from the parent argument, so header and
                    // footer checks use the same view.
                    int position = mRecyclerView.getChildAdapterPosition(view);
                    // Views with no adapter position, and header or footer rows, get no offsets at
                    // all.
                    if (position != RecyclerView.NO_POSITION && !mRecyclerView.isHeaderOrFooter(position)) {
                        // Mapped through getRealPosition, so the mapped value's parity, not the
                        // raw adapter position, chooses the side.
                        int column = mRecyclerView.getRealPosition(position);
                        outRect.top = margin;
                        // Even values are the left column, with a full margin outside and half
                        // inside. Odd values mirror this. Two half gaps meet in the middle to form
                        // one full margin, and every cell gets the full margin above it.
                        if (column % 2 == 0) {
                            outRect.left = margin;
                            outRect.right = margin / 2;
                        } else {
                            outRect.left = margin / 2;
                            outRect.right = margin;
                        }
                    }
                }
            });
        }
    }
}
