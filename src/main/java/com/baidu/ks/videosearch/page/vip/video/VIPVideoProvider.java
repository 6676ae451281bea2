/*
 * Renders a VIP card: a headline above a three-column grid of videos held in a nested list.
 * Creating a holder inflates the card layout and builds that holder's grid layout, adapter and
 * child VideoProvider once; binding then only pushes new data through them. Each bind sets the
 * headline text, passes the same headline to the child provider as its statistics source, and
 * replaces the grid's items with the card's video list. Each holder owns its own child provider,
 * so the statistics source belongs to one card view and is overwritten whenever that holder is
 * reused for another card.
 */
package com.baidu.ks.videosearch.page.vip.video;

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
import com.baidu.ks.network.VideoV2;
import com.baidu.ks.network.VipCardItemV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

public class VIPVideoProvider extends ItemProvider {
    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createVipVideoHolder(inflater, parent);
    }

    @NonNull
    protected VIPVideoHolder createVipVideoHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VIPVideoHolder(inflater.inflate(R.layout.layout_vip_video, parent, false));
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        // The casts assume this provider only receives VipCardItemV1 models and holders it created
        // itself; any other pair throws ClassCastException.
        bindVipCard((VIPVideoHolder) holder, (VipCardItemV1) model);
    }

    protected void bindVipCard(@NonNull VIPVideoHolder holder, @NonNull VipCardItemV1 item) {
        holder.mTitle.setText(item.headLine);
        holder.videoProvider.setStatSource(item.headLine);
        holder.videoAdapter.replaceItems(item.videoList);
        // Focus is turned off on every bind, so the nested grid cannot take focus when its items
        // are replaced.
        holder.mRecyclerView.setFocusable(false);
        holder.mRecyclerView.setFocusableInTouchMode(false);
    }

    static class VIPVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.recycler_view)
        NestingRecyclerView mRecyclerView;
        StateRecyclerAdapter<VideoV2> videoAdapter;
        VideoProvider videoProvider;

        VIPVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager resultLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            // The adapter and its single provider live as long as the holder and are reused across
            // binds; only their data changes.
            videoAdapter = new StateRecyclerAdapter<>();
            videoProvider = new VideoProvider();
            videoAdapter.setSingleModelProvider(videoProvider);
            mRecyclerView.setLayoutManager(resultLayoutManager);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // This can be -1 for a view with no adapter position, and the position >= 0
                    // check below then leaves it without side offsets.
                    final int position = mRecyclerView.getChildAdapterPosition(view);
                    // Items that isHeaderOrFooter does not report get a 14dp gap above them.
                    if (!mRecyclerView.isHeaderOrFooter(position)) {
                        outRect.top = DensityUtils.dp2px(itemView.getContext(), 14.0F);
                    }

                    // 中间左边都为9，右边5，左边13，右边5，左边5，右边13
                    if (position >= 0) {
                        // The column is position % 3, matching the span count of 3. Position 4
                        // gives 1 (9dp on each side), and position 5 gives 2 (5dp left, 13dp
                        // right). The outer edges therefore get 13dp, and each inner gap adds up
                        // to 14dp (5 plus 9).
                        switch (position % 3) {
                            case 0:
                                outRect.left = DensityUtils.dp2px(itemView.getContext(), 13.0F);
                                outRect.right = DensityUtils.dp2px(itemView.getContext(), 5.0F);
                                break;
                            case 1:
                                outRect.left = DensityUtils.dp2px(itemView.getContext(), 9.0F);
                                outRect.right = DensityUtils.dp2px(itemView.getContext(), 9.0F);
                                break;
                            case 2:
                                outRect.right = DensityUtils.dp2px(itemView.getContext(), 13.0F);
                                outRect.left = DensityUtils.dp2px(itemView.getContext(), 5.0F);
                                break;
                        }
                    }
                }
            });
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Paging and pull-to-refresh are off, so the grid shows only the items that
            // bindVipCard sets.
            mRecyclerView.setHasMore(false);
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setAdapter(videoAdapter);
        }
    }
}
