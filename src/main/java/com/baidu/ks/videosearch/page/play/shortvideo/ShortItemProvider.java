/*
 * Binds a feed entry (a ShortVideoFeedV1Item) that wraps one short video into a
 * ShortVideoItemView. Tapping it posts a PlayVideoEvent2 on RxBus under key 100010 with the source
 * tag "video_detail_short". On each bind the row gets a 9dp bottom margin, plus an 18dp top margin
 * when the entry equals the adapter's first item.
 */
package com.baidu.ks.videosearch.page.play.shortvideo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.ShortVideoFeedV1Item;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent2;
import com.baidu.ks.videosearch.page.play.view.ShortVideoItemView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class ShortItemProvider extends BaseItemProvider {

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
        // The casts assume this provider is registered only for ShortVideoFeedV1Item entries.
        bindShortItem((ShortItemHolder) holder, (ShortVideoFeedV1Item) item);
    }

    @NonNull
    protected ShortItemHolder inflateHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup parent) {
        return new ShortItemHolder(layoutInflater
                .inflate(R.layout.layout_play_short_video_item, parent, false));
    }

    protected void bindShortItem(@NonNull ShortItemHolder holder,
                                 @NonNull ShortVideoFeedV1Item feedV1Item) {
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        // The wrapped tplVideoAbstractV2 must be non-null, because its videoId is read when the
        // row is tapped.
        VideoAbstractV2 tplVideoAbstractV2 = feedV1Item.tplVideoAbstractV2;
        holder.mShortVideoItemView.setData(tplVideoAbstractV2);
        holder.mShortVideoItemView.setOnClickListener(view -> RxBus.getInstance()
                .postKeyed(100010,
                        new PlayVideoEvent2(tplVideoAbstractV2.videoId,
                                "video_detail_short")));

        // The cast assumes the item view sits in a FrameLayout. The margins are reset on every
        // bind because holders are recycled, so a view that once showed the first row does not
        // keep its 18dp top margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mShortVideoItemView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(holder.itemView.getContext(), 9.0F));
        // the first item also gets a top margin
        ShortVideoFeedV1Item item = (ShortVideoFeedV1Item) getAdapter().getItem(0);
        if (item.equals(feedV1Item)) {
            layoutParams.setMargins(0, DensityUtils.dp2px(holder.itemView.getContext(), 18.0F), 0, DensityUtils.dp2px(holder.itemView.getContext(), 9.0F));
        }
        // The margins take effect only once the changed params are set back on the view.
        holder.mShortVideoItemView.setLayoutParams(layoutParams);

    }

    /**
     * ButterKnife fills mShortVideoItemView from the inflated row inside the constructor.
     */
    static class ShortItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_short_video)
        ShortVideoItemView mShortVideoItemView;

        public ShortItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
