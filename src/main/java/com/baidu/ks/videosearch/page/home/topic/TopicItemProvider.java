/*
 * Turns topic summaries into rows of the home list. The generic ItemProvider hooks cast the holder
 * and model and delegate to the typed createItemHolder and bindItem, which subclasses can
 * override. bindItem loads a rounded cover, toggles the hot marker, sets the title with its prefix
 * and suffix, shows the first hint line, chooses which of two source-icon slots to fill, and wires
 * a row click that records a statistic and opens the topic detail screen.
 */
package com.baidu.ks.videosearch.page.home.topic;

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
  protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
    // The casts assume this provider only ever receives its own holders and TopicAbstractV1
    // models; anything else throws ClassCastException.
    bindItem((TopicItemHolder) holder, (TopicAbstractV1) model);
  }

  @Override
  @NonNull
  protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
    return createItemHolder(layoutInflater, parent);
  }

  @NonNull
  protected TopicItemHolder createItemHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
    View view = layoutInflater.inflate(R.layout.layout_home_topic_item, parent, false);
    return new TopicItemHolder(view);
  }

  protected void bindItem(@NonNull final TopicItemHolder holder, @NonNull final TopicAbstractV1 topic) {
    // The corner radius is 2 dp, converted to pixels for the row's context, and topic.image must
    // be non-null here.
    ImageLoader.getInstance().loadRoundedImage(holder.itemView, topic.image.url, holder.mImgCover, DensityUtils.dip2px(holder.itemView.getContext(), 2f));
    if (topic.hotFlag) {
      holder.mImgFire.setVisibility(View.VISIBLE);
    } else {
      holder.mImgFire.setVisibility(View.GONE);
    }
    // Holders are recycled, so every visual property is set on each bind rather than relying on
    // earlier state.
    holder.mTvTitle.setMaxLines(2);
    holder.mTvTitle.setPrefix(topic.titlePrefix).setSuffix(topic.titleSuffix).setText(topic.title);
    // An empty hint list yields an empty tip, so a reused row does not keep the previous topic's
    // text.
    holder.mTvTip.setText(CollectionUtils.isEmpty(topic.hintLine) ? "" : topic.hintLine.get(0));

    List<ImageV1> iconList = topic.playSourceIconList;
    // Both icons start visible because a recycled row may have hidden them for an earlier topic.
    holder.mIconFirst.setVisibility(View.VISIBLE);
    holder.mIconSecond.setVisibility(View.VISIBLE);

    if (iconList == null || iconList.size() == 0) {
      holder.mIconFirst.setVisibility(View.GONE);
      holder.mIconSecond.setVisibility(View.GONE);
    } else if (iconList.size() == 1) {
      holder.mIconFirst.setVisibility(View.GONE);
      ImageLoader.getInstance().loadImage(holder.itemView, iconList.get(0).url, holder.mIconSecond, R.drawable.ic_default_avatar);
    } else {
      ImageLoader.getInstance().loadImage(holder.itemView, iconList.get(0).url, holder.mIconFirst, R.drawable.ic_default_avatar);
      ImageLoader.getInstance().loadImage(holder.itemView, iconList.get(1).url, holder.mIconSecond, R.drawable.ic_default_avatar);
    }

    // The click handler captures this bind's topic, logs its id with the source "home", then opens
    // the detail screen for that id.
    RxView.clicks(holder.itemView).subscribe(click -> {
      KSStat.onTopicItemClick(topic.id, "home", topic.sExt);
      TopicDetailActivity.start(holder.itemView.getContext(), topic.id);
    });
  }

  /**
   * These fields stay package-visible so the binding class can assign and clear them directly.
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
      // Binding must happen here, before bindItem reads any of the view fields.
      ButterKnife.bind(this, itemView);
    }
  }
}
