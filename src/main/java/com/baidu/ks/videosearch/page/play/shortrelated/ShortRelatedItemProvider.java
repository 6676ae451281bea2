/*
 * Binds one related short video (a VideoAbstractV2) into a ShortVideoItemView row. Tapping the row
 * posts a PlayVideoEvent2 on RxBus under key 100010, carrying the video id and the source tag
 * "video_detail_related_short". The adapter hooks createViewHolder and bind hand off to
 * inflateHolder and bindRelatedItem. ShortRelatedFragment and the nested list in
 * ShortRelatedProvider both register this provider.
 */
package com.baidu.ks.videosearch.page.play.shortrelated;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent2;
import com.baidu.ks.videosearch.page.play.view.ShortVideoItemView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class ShortRelatedItemProvider extends BaseItemProvider {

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
        // The casts assume this provider is registered only for VideoAbstractV2 items, and any
        // other item type throws ClassCastException.
        bindRelatedItem((ShortRelatedItemHolder) holder, (VideoAbstractV2) item);
    }

    @NonNull
    protected ShortRelatedItemHolder inflateHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup parent) {
        return new ShortRelatedItemHolder(layoutInflater
                .inflate(R.layout.layout_play_short_video_item,
                        parent, false));
    }

    protected void bindRelatedItem(@NonNull ShortRelatedItemHolder holder,
                                   @NonNull VideoAbstractV2 tplVideoAbstractV2) {
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        holder.mShortVideoItemView.setData(tplVideoAbstractV2);
        // The listener is set again on every bind and captures the item, so a recycled row always
        // posts the id of the video it currently shows.
        holder.mShortVideoItemView.setOnClickListener(view -> RxBus.getInstance()
                .postKeyed(100010,
                        new PlayVideoEvent2(tplVideoAbstractV2.videoId,
                                "video_detail_related_short")));
    }

    /**
     * ButterKnife fills mShortVideoItemView from the inflated row inside the constructor.
     */
    static class ShortRelatedItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_short_video)
        ShortVideoItemView mShortVideoItemView;

        public ShortRelatedItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
