/*
 * Binds favorites into the compact horizontal row layout and reports row events to a
 * FavoriteItemListener. Unlike the vertical adapter, it has no fixed type: it picks the binding
 * for each item by its runtime class, so one list can hold both FavoritePdV1Item and
 * VideoAbstractV2 entries. Holders attach a plain click listener when they are created and look up
 * their current item only when tapped.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.TimeFormatter;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

public class FavoriteHorizontalAdapter extends ItemProvider {
    /**
     * Optional; both callbacks are skipped while it is null.
     */
    private FavoriteItemListener listener;

    @Override
    protected void bind(@NonNull final RecyclerView.ViewHolder holder, @NonNull final Object object) {
        bindItem((HorizontalItemViewHolder) holder, object);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public void setListener(FavoriteItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected HorizontalItemViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_mine_favorite_horizontal_item, parent, false);
        return new HorizontalItemViewHolder(view);
    }

    /**
     * Chooses the binding with instanceof checks. An item of any other class still triggers the
     * position callback, but the holder's views keep whatever the previous bind put there.
     */
    protected void bindItem(@NonNull final HorizontalItemViewHolder viewHolder, @NonNull Object item) {
        if (listener != null) {
            // Despite its name, onPositionClick is invoked here on every bind and passes the bound
            // position; no click is involved.
            listener.onPositionClick(getPosition(viewHolder));
        }

        if (item instanceof FavoritePdV1Item) {
            FavoritePdV1Item favoritePdV1Item = (FavoritePdV1Item) item;
            // For these items the count badge is shown and the duration is hidden; the video
            // branch does the reverse, so a recycled holder always switches cleanly between the
            // two kinds.
            viewHolder.pdCountLayout.setVisibility(View.VISIBLE);
            viewHolder.videoDurationText.setVisibility(View.GONE);
            viewHolder.titleText.setText(favoritePdV1Item.content);
            viewHolder.pdCountText.setText(favoritePdV1Item.footerTag);
            // Offline items get the secondary color, and others are reset to primary, since a
            // recycled holder may have shown an offline item before.
            if (favoritePdV1Item.isOffline) {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_text_secondary));
            } else {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_text_primary));
            }
            if (!TextUtils.isEmpty(favoritePdV1Item.image.url)) {
                ImageLoader.getInstance().loadImage(viewHolder.itemView, favoritePdV1Item.image.url, viewHolder.cover, DensityUtils
                        .dpToPx(viewHolder.itemView.getContext(), 2.0F));
            } else {
                viewHolder.cover.setImageDrawable(null);
            }
        } else if (item instanceof VideoAbstractV2) {
            VideoAbstractV2 videoItem = (VideoAbstractV2) item;
            viewHolder.pdCountLayout.setVisibility(View.GONE);
            // A duration of 0 hides the label.
            if (videoItem.durationMS != 0) {
                viewHolder.videoDurationText.setVisibility(View.VISIBLE);
                viewHolder.videoDurationText.setText(TimeFormatter.formatDuration(videoItem.durationMS));
            } else {
                viewHolder.videoDurationText.setVisibility(View.GONE);
            }
            viewHolder.titleText.setText(videoItem.title);
            // The color is always reset to primary because this holder may previously have shown
            // an offline item in the secondary color.
            viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_text_primary));
            // An empty URL clears the cover so the previous row's image does not linger.
            if (!TextUtils.isEmpty(videoItem.cover.url)) {
                ImageLoader.getInstance().loadImage(viewHolder.itemView, videoItem.cover.url, viewHolder.cover, DensityUtils
                        .dpToPx(viewHolder.itemView.getContext(), 2.0F));
            } else {
                viewHolder.cover.setImageDrawable(null);
            }
        }
    }

    class HorizontalItemViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView titleText;
        LinearLayout pdCountLayout;
        TextView pdCountText;
        TextView videoDurationText;

        public HorizontalItemViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover_iv);
            pdCountLayout = itemView.findViewById(R.id.pd_count_layout);
            pdCountText = itemView.findViewById(R.id.pd_count_tv);
            videoDurationText = itemView.findViewById(R.id.video_duration_tv);
            titleText = itemView.findViewById(R.id.favorite_title);
            itemView.setOnClickListener(v -> handleClick(v));
        }

        /**
         * Resolves the item from the holder's adapter position at click time, so the callback gets
         * the item the row shows now.
         */
        private void handleClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapter().getItem(getAdapterPosition()));
            }
        }
    }

    /**
     * onItemClick is triggered by taps, while onPositionClick is triggered by binding.
     */
    public interface FavoriteItemListener {
        void onItemClick(Object item);
        void onPositionClick(int position);
    }
}
