/*
 * Supplies the RecyclerView row for a topic summary. createViewHolder inflates the topic list item
 * layout into a TopicItemHolder, whose views ButterKnife binds. bind casts the holder and item and
 * hands them to bindItem, which does four things: reports an impression, loads the cover and
 * source icons, sets the flame, title and tip, and wires the row click to open the topic detail.
 * Visibility and text are set on every bind, so a recycled row does not keep an earlier item's
 * values.
 */
package com.baidu.ks.videosearch.page.topic;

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
import com.baidu.ks.network.TopicAbstractV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.topicdetail.TopicDetailActivity;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

public class TopicItemProvider extends ItemProvider {
    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Casts both arguments, so this provider works only with TopicItemHolder holders and
        // TopicAbstractV1 items; anything else throws ClassCastException.
        bindItem((TopicItemHolder) holder, (TopicAbstractV1) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected TopicItemHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        return new TopicItemHolder(inflater.inflate(R.layout.layout_topic_list_item, parent, false));
    }

    protected void bindItem(@NonNull TopicItemHolder holder, @NonNull TopicAbstractV1 item) {
        // An impression is reported on every bind, with the adapter position turned into a string
        // by concatenation.
        KSStat.onTopicListItemShow(item.id, "" + holder.getAdapterPosition(), item.sExt);
        // Cover corners are rounded by 4 dp converted to pixels for this context.
        ImageLoader.getInstance().loadRoundedImage(holder.itemView, item.image.url, holder.mImgCover,
                DensityUtils.dpToPx(holder.itemView.getContext(), 4.0F), new int[0]);
        if (item.hotFlag) {
            holder.mImgFire.setVisibility(View.VISIBLE);
        } else {
            holder.mImgFire.setVisibility(View.GONE);
        }
        // The title is capped at two lines and shown with the item's prefix and suffix.
        holder.mTvTitle.setMaxLines(2);
        holder.mTvTitle.setPrefix(item.titlePrefix).setSuffix(item.titleSuffix).setText(item.title);

        // An empty string is set when there is no hint, which clears a recycled row's old tip.
        holder.mTvTip.setText(CollectionUtils.isEmpty(item.hintLine) ? "" : item.hintLine.get(0));

        List<ImageV1> playSourceIconList = item.playSourceIconList;
        // Both icons are made visible first, then hidden case by case. None hides both. One hides
        // the first and loads the single icon into the second slot. Two or more load entries 0 and
        // 1, so a list of three shows only the first two.
        holder.mIconFirst.setVisibility(View.VISIBLE);
        holder.mIconSecond.setVisibility(View.VISIBLE);
        if (playSourceIconList == null || playSourceIconList.size() == 0) {
            holder.mIconFirst.setVisibility(View.GONE);
            holder.mIconSecond.setVisibility(View.GONE);
        } else if (playSourceIconList.size() == 1) {
            holder.mIconFirst.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(holder.itemView, playSourceIconList.get(0).url, holder.mIconSecond, R.drawable.bg_home_topic_item_source_icon_default);
        } else {
            ImageLoader.getInstance().loadImage(holder.itemView, playSourceIconList.get(0).url, holder.mIconFirst, R.drawable.bg_home_topic_item_source_icon_default);
            ImageLoader.getInstance().loadImage(holder.itemView, playSourceIconList.get(1).url, holder.mIconSecond, R.drawable.bg_home_topic_item_source_icon_default);
        }

        // A click reports the item under the topic_list source and opens TopicDetailActivity for
        // item.id; the lambda captures this bind's item.
        RxView.clicks(holder.itemView).subscribe(
                aVoid -> {
                    KSStat.onTopicItemClick(item.id, "topic_list", item.sExt);
                    TopicDetailActivity.start(holder.itemView.getContext(), item.id);
                }
        );
    }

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
