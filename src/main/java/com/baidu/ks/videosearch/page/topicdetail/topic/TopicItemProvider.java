/*
 * Renders recommended-topic rows on a topic detail page. The adapter calls createViewHolder to
 * inflate a row and bind to fill it from a TopicV1. bindItem sets the cover, fire badge, title,
 * tip line and up to two play-source icons. It also wires a click that opens the topic's detail
 * page and logs the click, then logs an impression. Impressions are deduplicated by adapter
 * position through shownPositions, which lives as long as the provider does.
 */
package com.baidu.ks.videosearch.page.topicdetail.topic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.network.ImageV1;
import com.baidu.ks.network.TopicV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.topicdetail.TopicDetailActivity;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashSet;
import java.util.List;

public class TopicItemProvider extends ItemProvider {

    /**
     * Adapter positions already reported as shown. The set is never cleared, so each position is
     * reported at most once per provider, even if its row is rebound or different data moves into
     * it.
     */
    private HashSet<Integer> shownPositions = new HashSet<>();

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // The casts assume the adapter routes only TopicV1 items to this provider, with holders
        // built by createItemHolder.
        bindItem((TopicItemHolder) holder, (TopicV1) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @NonNull
    protected TopicItemHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TopicItemHolder(inflater.inflate(R.layout.layout_topic_list_item, parent, false));
    }

    protected void bindItem(@NonNull TopicItemHolder holder, @NonNull TopicV1 data) {
        // The corner radius is 4dp, converted to pixels for the current screen density.
        ImageLoader.getInstance().loadRoundedImage(holder.itemView, data.image.url, holder.mImgCover, DensityUtils.dp2px(holder.itemView.getContext(), 4));
        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // previous item left.
        if (data.hotFlag) {
            holder.mImgFire.setVisibility(View.VISIBLE);
        } else {
            holder.mImgFire.setVisibility(View.GONE);
        }
        holder.mTvTitle.setMaxLines(2);
        holder.mTvTitle.setPrefix(data.titlePrefix).setSuffix(data.titleSuffix).setText(data.title);
        // Only the first hint line is shown. A null or empty list gives empty text, so a recycled
        // row does not keep an old tip.
        holder.mTvTip.setText(CollectionUtils.isEmpty(data.hintLine) ? "" : data.hintLine.get(0));

        List<ImageV1> iconList = data.playSourceIconList;
        // Both icons start visible and are then hidden case by case. With one icon it goes into
        // the second slot and the first slot is hidden. With two or more, only the first two are
        // shown. With none, both are hidden.
        holder.mIconFirst.setVisibility(View.VISIBLE);
        holder.mIconSecond.setVisibility(View.VISIBLE);
        if (iconList != null && iconList.size() != 0) {
            if (iconList.size() == 1){
                holder.mIconFirst.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImage(holder.itemView, iconList.get(0).url, holder.mIconSecond, R.drawable.bg_home_topic_item_source_icon_default);
            } else {
                ImageLoader.getInstance().loadImage(holder.itemView, iconList.get(0).url, holder.mIconFirst, R.drawable.bg_home_topic_item_source_icon_default);
                ImageLoader.getInstance().loadImage(holder.itemView, iconList.get(1).url, holder.mIconSecond, R.drawable.bg_home_topic_item_source_icon_default);
            }
        } else {
            holder.mIconFirst.setVisibility(View.GONE);
            holder.mIconSecond.setVisibility(View.GONE);
        }

        // A click opens the detail page for this topic id and logs the click under the fixed page
        // name.
        RxView.clicks(holder.itemView).subscribe(unused -> {
            TopicDetailActivity.start(holder.itemView.getContext(), data.id);
            KSStat.onTopicRecommendationItemClick(pageName, data.id, data.sExt);
        });

        // The position is read at bind time, so the impression is keyed by the row's place in the
        // adapter, not by topic id.
        reportShown(data.id, holder.getAdapterPosition(), data.sExt);
    }

    private void reportShown(String topicId, int position, String sExt) {
        // Check-then-add keeps it to one report per position; for example, scrolling position 3
        // off screen and back rebinds it but logs nothing new.
        if (!shownPositions.contains(position)) {
            KSStat.showTopicRecommendation(topicId, position, sExt);
            shownPositions.add(position);
        }
    }

    private static final String pageName = "topic_detail";

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which looks up each annotated
     * id in the inflated row.
     */
    static class TopicItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.tv_title)
        EllipsisTextView mTvTitle;
        @BindView(R.id.img_fire)
        ImageView mImgFire;
        @BindView(R.id.tv_tip)
        TextView mTvTip;
        @BindView(R.id.icon_first)
        ImageView mIconFirst;
        @BindView(R.id.icon_second)
        ImageView mIconSecond;


        public TopicItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
