/*
 * Renders one video tile inside a VIP card's grid and opens a search when the tile is tapped. The
 * parent card's provider calls setStatSource before replacing the grid items, so binds and later
 * clicks see that card's headline. bindVideo chooses which of the rating, score and hint views to
 * show by video type, loads the rounded cover, and subscribes to clicks. The click handler starts
 * SearchActivity with the video's query and logs the click with the stored source.
 */
package com.baidu.ks.videosearch.page.vip.video;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.network.VideoV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

public class VideoProvider extends ItemProvider {

    /**
     * Holds the last value passed to setStatSource. It is read when a click happens, not when the
     * tile is bound, so a click reports the most recently set source.
     */
    private String statSource;

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createVideoHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        bindVideo((VideoHolder) holder, (VideoV2) model);
    }

    public void setStatSource(String statSource) {
        this.statSource = statSource;
    }

    @NonNull
    protected VideoHolder createVideoHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VideoHolder(inflater.inflate(R.layout.layout_vip_video_item, parent, false));
    }

    protected void bindVideo(@NonNull VideoHolder holder, @NonNull final VideoV2 item) {
        // The cast requires the holder's view to carry a BaseActivity context; any other context
        // throws ClassCastException.
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();

        if (item.isVip) {
            holder.mIcVip.setVisibility(View.VISIBLE);
        } else {
            holder.mIcVip.setVisibility(View.GONE);
        }

        holder.mName.setText(item.title);

        // Only type 3 shows a rating and score and hides the hint; every other type hides both and
        // shows the first hint line when one exists.
        if (item.videoType == 3) {
            holder.mHint.setVisibility(View.GONE);
            if (item.star >= 0 && item.star <= 100) {
                holder.mRatingBar.setVisibility(View.VISIBLE);
                holder.mScore.setVisibility(View.VISIBLE);
                // star runs from 0 to 100: 85 gives a rating of 4.25 and the score text "8.5".
                holder.mRatingBar.setRating(item.star / 20f);
                holder.mScore.setText((item.star / 10.0f) + "");
            } else {
                // A star outside 0 to 100 hides the bar and shows the vip_no_star string instead
                // of a number.
                holder.mRatingBar.setVisibility(View.GONE);
                holder.mScore.setVisibility(View.VISIBLE);
                holder.mScore.setText(R.string.vip_no_star);
            }
        } else {
            holder.mRatingBar.setVisibility(View.GONE);
            holder.mScore.setVisibility(View.GONE);
            if (item.hintLine != null && item.hintLine.size() > 0) {
                holder.mHint.setVisibility(View.VISIBLE);
                holder.mHint.setText(CollectionUtils.isEmpty(item.hintLine) ? "" : item.hintLine.get(0));
            } else {
                holder.mHint.setVisibility(View.GONE);
            }
        }

        // The 2dp corner radius is converted to pixels for the rounded cover.
        final int round = DensityUtils.dp2px(holder.itemView.getContext(), 2.0F);
        String url = item.cover.url;
        ImageLoader.getInstance().loadRoundImage(holder.itemView, url, holder.mCover, round);
        // Each tap runs onVideoClick with the activity, holder and item captured during this bind.
        RxView.clicks(holder.itemView).subscribe(value -> {
            onVideoClick(activity, holder, item, value);
        });
    }

    private void onVideoClick(BaseActivity activity, @NonNull VideoHolder holder, @NonNull final VideoV2 item, Object value) throws Exception {
        activity.startActivity(SearchActivity.createIntent(holder.itemView.getContext(), item.searchQuery));

        KSStat.onVIPItemClick(statSource, item.videoId, item.searchQuery, item.sExt);
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ic_vip)
        ImageView mIcVip;
        @BindView(R.id.img_cover)
        ImageView mCover;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.rb_star)
        RatingBar mRatingBar;
        @BindView(R.id.tv_score)
        TextView mScore;
        @BindView(R.id.tv_hint)
        TextView mHint;

        VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
