/*
 * Binds favorited items into rows of a RecyclerView and reports row events to a
 * FavoriteActionListener. The fixed itemType chosen at construction decides how every row is
 * bound: type 1 casts items to VideoAbstractV2, and type 2 casts them to FavoritePdV1Item. The
 * surrounding ItemProvider calls createViewHolder once per recycled row and bind for each item,
 * and both delegate to the protected helpers here. Each holder subscribes to its own click and
 * long-click streams when it is created, and it looks up its current item only when an event
 * fires. A confirmed long-press delete is forwarded to the listener together with the row
 * position.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.TimeFormatter;
import com.baidu.ks.util.dialog.PlayDialog;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

public class FavoriteAdapter extends ItemProvider {
    /**
     * Optional callback target; each use checks for null, so without a listener rows still bind
     * but no event is reported.
     */
    private FavoriteActionListener listener;
    /**
     * Fixed for the adapter's lifetime; it selects both the cast in bindItem and the dialog
     * message, and any value other than 1 or 2 binds no content.
     */
    private int itemType;
    private boolean editMode;
    private int screenWidth;
    /**
     * Computed once from the screen width at construction; for example, on a 1080 px screen where
     * dpToPx turns 31dp into 93 px, this is 987.
     */
    private int itemWidth;

    public static final int ITEM_MARGIN_DP = 31;

    @Override
    protected void bind(@NonNull final RecyclerView.ViewHolder holder, @NonNull final Object object) {
        bindItem((FavoriteViewHolder) holder, object);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public void setListener(FavoriteActionListener listener) {
        this.listener = listener;
    }

    public FavoriteAdapter(Context context, int type) {
        itemType = type;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The margin is converted from dp to pixels before subtracting, so both operands are in
        // pixels.
        itemWidth = screenWidth - DensityUtils.dpToPx(context, ITEM_MARGIN_DP);
    }

    @NonNull
    protected FavoriteViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_mine_favorite_item, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * Reports the bound position first, then fills the holder from the item. Holders are recycled,
     * so each case resets the visibility, text and image of the views its rows use instead of
     * relying on layout defaults.
     */
    protected void bindItem(@NonNull final FavoriteViewHolder viewHolder, @NonNull Object item) {
        if (listener != null) {
            // Fires on every bind, including rebinds caused by notifyDataSetChanged, not just the
            // first time a position appears.
            listener.onPositionBound(getPosition(viewHolder));
        }

        switch (itemType) {
            // videos
            case 1:
                VideoAbstractV2 videoItem = (VideoAbstractV2) item;
                viewHolder.pdCountLayout.setVisibility(View.GONE);
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
                // A duration of 0 hides the label rather than showing a zero time.
                if (videoItem.durationMS != 0) {
                    viewHolder.videoDurationText.setVisibility(View.VISIBLE);
                    viewHolder.videoDurationText.setText(TimeFormatter.formatDuration(videoItem.durationMS));
                } else {
                    viewHolder.videoDurationText.setVisibility(View.GONE);
                }
                viewHolder.titleText.setText(videoItem.title);
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_text_primary));
                // Only the first hintLine entry is shown; an empty list or an empty first string
                // hides the subtitle.
                if (videoItem.hintLine.size() > 0 && !TextUtils.isEmpty(videoItem.hintLine.get(0))) {
                    viewHolder.subtitleText.setText(videoItem.hintLine.get(0));
                    viewHolder.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.subtitleText.setVisibility(View.GONE);
                }
                // An empty cover URL clears the image, so a recycled holder does not keep the
                // previous row's cover.
                if (!TextUtils.isEmpty(videoItem.cover.url)) {
                    ImageLoader.getInstance().loadImage(viewHolder.itemView, videoItem.cover.url, viewHolder.cover, DensityUtils
                            .dpToPx(viewHolder.itemView.getContext(), 2.0F));
                } else {
                    viewHolder.cover.setImageDrawable(null);
                }
                break;
            // pd items
            case 2:
                FavoritePdV1Item favoritePdV1Item = (FavoritePdV1Item) item;
                viewHolder.pdCountLayout.setVisibility(View.VISIBLE);
                viewHolder.pdCountText.setText(favoritePdV1Item.footerTag);
                viewHolder.videoDurationText.setVisibility(View.GONE);
                viewHolder.titleText.setText(favoritePdV1Item.content);
                // Offline items are shown in the secondary text color; the else branch restores
                // primary because a recycled holder may last have shown an offline item.
                if (favoritePdV1Item.isOffline) {
                    viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_text_secondary));
                } else {
                    viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.common_text_primary));
                }

                // In this case the hint is a single value set directly, and the subtitle's
                // visibility is left as the layout or an earlier bind left it.
                viewHolder.subtitleText.setText(favoritePdV1Item.hintLine);

                if (!TextUtils.isEmpty(favoritePdV1Item.image.url)) {
                    ImageLoader.getInstance().loadImage(viewHolder.itemView, favoritePdV1Item.image.url, viewHolder.cover, DensityUtils
                            .dpToPx(viewHolder.itemView.getContext(), 2.0F));
                } else {
                    viewHolder.cover.setImageDrawable(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row so the new flag can take effect on all of
     * them at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Animates a view's layout width from start to end over 200 ms, writing each intermediate
     * value into its layout params.
     */
    private void animateWidth(final View view, int start, int end) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The animated value is boxed, which is why it is cast to Integer; setLayoutParams
                // is then needed because changing the width field alone does not request a new
                // layout.
                layoutParams.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(200).start();
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        CheckBox selectCheckBox;
        ImageView cover;
        TextView titleText;
        TextView subtitleText;
        LinearLayout pdCountLayout;
        TextView pdCountText;
        TextView videoDurationText;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            selectCheckBox = itemView.findViewById(R.id.select_checkbox);
            cover = itemView.findViewById(R.id.cover_iv);
            pdCountLayout = itemView.findViewById(R.id.pd_count_layout);
            pdCountText = itemView.findViewById(R.id.pd_count_tv);
            videoDurationText = itemView.findViewById(R.id.video_duration_tv);
            titleText = itemView.findViewById(R.id.favorite_title);
            subtitleText = itemView.findViewById(R.id.favorite_subtitle);

            // Subscribed once per holder, so a click always acts on whatever item the holder shows
            // at that moment, not the item it was created for.
            com.jakewharton.rxbinding2.view.RxView.clicks(itemView).subscribe((Consumer<Object>) this::onItemClicked);
            com.jakewharton.rxbinding2.view.RxView.longClicks(itemView).subscribe((Consumer<Object>) object -> showDeleteDialog(itemView, object));
        }

        /**
         * The position is resolved when the click happens, so the item matches the row's current
         * adapter position even after inserts or removals.
         */
        private void onItemClicked(Object o) throws Exception {
            if (listener != null) {
                listener.onItemSelect(getAdapter().getItem(getAdapterPosition()));
            }
        }

        /**
         * Builds a cancel/OK confirmation dialog whose message depends on itemType; cancel only
         * dismisses it.
         */
        private void showDeleteDialog(View view, Object object) throws Exception {
            final PlayDialog dialog = new PlayDialog(view.getContext());
            dialog.setTitleText(view.getContext().getString(R.string.common_tips));
            // For types other than 1 and 2, no message is set and the dialog shows only its title
            // and buttons.
            switch (itemType) {
                case 1:
                    dialog.setMessageText(view.getContext().getString(R.string.mine_favorite_video_delete));
                    break;
                case 2:
                    dialog.setMessageText(view.getContext().getString(R.string.mine_favorite_pd_delete));
                    break;
                default:
                    break;
            }
            dialog.setButtonTexts(view.getContext().getString(R.string.common_cancel), view.getContext().getString(R
                    .string.common_ok));
            dialog.setButtonListener(new PlayDialog.ButtonListener() {
                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick() {
                    // The position is read when OK is pressed, not when the dialog opened, and the
                    // listener receives both that position and the item there.
                    if (listener != null) {
                        listener.onItemDelete(getAdapterPosition(), getAdapter().getItem(getAdapterPosition()));
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Callbacks are invoked only when a listener has been set. onPositionBound is called from
     * binding, onItemSelect from a tap, and onItemDelete after the delete is confirmed.
     */
    public interface FavoriteActionListener {
        void onPositionBound(int position);

        void onItemSelect(Object item);

        void onItemDelete(int position, Object item);
    }
}
