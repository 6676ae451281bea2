/*
 * Binds one related video into a cell with a cover, a title and a score, sizes the cover from the
 * screen width, and posts a play event when the cell is tapped. The constructor's padding,
 * spanCount and aspectRatio feed setItemSize on every bind, and videoType and star choose what the
 * score line shows.
 */
package com.baidu.ks.videosearch.page.play.related;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent2;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class RelatedItemProvider extends BaseItemProvider<VideoAbstractV2, RelatedItemProvider.ShortRelatedItemHolder> {

    /**
     * A float, so a value such as 3.5 makes the covers narrow enough that three and a half fit
     * across the screen width.
     */
    private float spanCount;
    /**
     * A number of 13dp gaps taken off the screen width, not an amount of pixels.
     */
    private int padding;
    private float aspectRatio;

    RelatedItemProvider(float aspectRatio, int padding, float spanCount) {
        this.aspectRatio = aspectRatio;
        this.spanCount = spanCount;
        this.padding = padding;
    }

    @NonNull
    @Override
    protected RelatedItemProvider.ShortRelatedItemHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RelatedItemProvider.ShortRelatedItemHolder(inflater.inflate(R.layout.layout_play_related_item, parent, false));
    }

    @Override
    protected void bind(@NonNull RelatedItemProvider.ShortRelatedItemHolder holder, @NonNull VideoAbstractV2 data) {

        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        // Sized again on each bind because holders are reused; the size depends only on the screen
        // width, so every cover in a list gets the same size.
        setItemSize(holder.mCover);
        ImageLoader.getInstance().displayImage(holder.itemView, data.cover.url, holder.mCover, R.drawable.bg_related_img_default,
                DensityUtils.dp2px(holder.itemView.getContext(), 4), new int[0]);

        holder.mName.setText(data.title);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mScore.getLayoutParams();
        // Only videoType 3 shows stars; other types show footerTag with no rating bar. A star
        // value of 255 shows the no-star string instead.
        if (data.videoType == 3) {
            if (data.star != 255) {
                holder.mRatingBar.setVisibility(View.VISIBLE);
                // For star 86, the rating is 86 / 20 = 4.3 and the score text is 86 / 10 = 8.6.
                holder.mRatingBar.setRating(data.star / 20f);
                holder.mScore.setText(data.star / 10F + "");
                // The 10dp left margin spaces the score from the visible rating bar; the other
                // branches reset it to 0 because the holder may be reused.
                layoutParams.setMargins(DensityUtils.dp2px(holder.itemView.getContext(), 10),
                        0, 0, 0);
            } else {
                holder.mRatingBar.setVisibility(View.GONE);
                layoutParams.setMargins(0, 0, 0, 0);
                holder.mScore.setText(R.string.playing_no_star);
            }
        } else {
            holder.mRatingBar.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.mScore.setText(data.footerTag);
        }

        holder.mScore.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(v -> {
            // Posts a keyed PlayVideoEvent2 carrying the clicked videoId and a fixed source tag;
            // the cell does not start playback itself.
            RxBus.getInstance().postKeyed(100010,
                    new PlayVideoEvent2(data.videoId, "video_detail_related"));
        });
    }

    // Width fills the screen minus `padding` gaps of 13dp, divided by `spanCount`
    protected void setItemSize(View itemView) {
        Context context = itemView.getContext();
        int spacing = DensityUtils.dp2px(context, 13);
        int width = (int) ((ScreenUtils.getScreenWidth(context)
                - spacing * padding) / spanCount);

        // Example with a 1080px screen and 13dp equal to 39px: 4 gaps leave 924px, a span of 3.0
        // gives a width of 308, and 308 / 0.71311474 truncates to a height of 431.
        int height = (int) ((float) width / aspectRatio);

        itemView.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
    }

    static class ShortRelatedItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mCover;
        @BindView(R.id.rb_star)
        RatingBar mRatingBar;
        @BindView(R.id.tv_score)
        TextView mScore;
        @BindView(R.id.tv_name)
        TextView mName;

        public ShortRelatedItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
