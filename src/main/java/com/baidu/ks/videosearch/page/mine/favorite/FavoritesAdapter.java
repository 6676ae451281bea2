/*
 * Binds favorite entries into RecyclerView rows for one of two list kinds fixed at construction:
 * type 1 casts each item to VideoAbstractV2, type 2 casts it to FavoritePdV1Item, and any other
 * type leaves rows unbound. Each FavoriteViewHolder finds its views once and sends taps and long
 * presses to the shared OnFavoriteActionListener. The holder looks up the item through the owning
 * adapter when the event fires. A long press opens a confirmation dialog whose confirm button
 * reports the delete; this class never removes rows itself, so that is left to the listener.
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

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.TimeFormatter;
import com.baidu.ks.common.dialog.CommonDialog;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class FavoritesAdapter extends BaseItemProvider {
    /**
     * Horizontal margin in dp; the constructor computes itemWidth from the literal 31.0F rather
     * than from this constant.
     */
    public static final int DEFAULT_MARGIN_DP = 31;

    /**
     * Receives binds, clicks and delete confirmations. Every call site checks it for null, so
     * events are dropped until setListener is called.
     */
    private OnFavoriteActionListener listener;
    private int screenWidth;
    private boolean selectMode;
    private int itemWidth;
    /**
     * Chooses both the cast in bindFavoriteItem and the dialog text in showDeleteDialog: 1 for
     * videos, 2 for pd items. One instance handles one kind, because the cast would fail on a
     * mixed list.
     */
    private int type;

    public void setListener(OnFavoriteActionListener listener) {
        this.listener = listener;
    }

    public FavoritesAdapter(Context context, int type) {
        this.type = type;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Screen width in px minus the 31 dp margin; for example, a 1080 px screen at density 3
        // gives 1080 - 93 = 987 px. The screen width is read only once, here.
        itemWidth = screenWidth - DensityUtils.dp2px(context, 31.0F);
    }

    /**
     * Entry point called by the base provider; the cast holds because createViewHolder always
     * returns the FavoriteViewHolder built by inflateViewHolder.
     */
    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindFavoriteItem((FavoriteViewHolder) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Protected, so a subclass can override it to change the row layout; the returned view must
     * still contain every id the holder constructor looks up.
     */
    @NonNull
    protected FavoriteViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FavoriteViewHolder(inflater.inflate(R.layout.layout_mine_favorite_item, parent, false));
    }

    protected void bindFavoriteItem(@NonNull FavoriteViewHolder holder, @NonNull Object item) {
        // Reports the holder position on every bind, including rebinds caused by scrolling or
        // setSelectMode, not only when the user selects something.
        if (listener != null) {
            listener.onItemSelected(getPosition(holder));
        }

        switch (type) {
            // Pd entries show the count row with footerTag and hide the duration; the subtitle
            // text is set without changing its visibility.
            case 2:
                FavoritePdV1Item pdItem = (FavoritePdV1Item) item;
                holder.pdCountLayout.setVisibility(View.VISIBLE);
                holder.pdCountText.setText(pdItem.footerTag);
                holder.durationText.setVisibility(View.GONE);
                holder.titleText.setText(pdItem.content);

                // Offline items get the secondary text color. The else branch resets the primary
                // color because a recycled holder keeps the last color it was given.
                if (pdItem.isOffline) {
                    holder.titleText.setTextColor(
                            ContextCompat.getColor(holder.itemView.getContext(), R.color.common_text_secondary));
                } else {
                    holder.titleText.setTextColor(
                            ContextCompat.getColor(holder.itemView.getContext(), R.color.common_text_primary));
                }

                holder.subtitleText.setText(pdItem.hintLine);

                // An empty URL clears the drawable so a recycled row does not keep the previous
                // cover; otherwise the loader receives a 2 dp value converted to px.
                if (!TextUtils.isEmpty(pdItem.image.url)) {
                    ImageLoader.getInstance().display(holder.itemView, pdItem.image.url, holder.coverImage,
                            DensityUtils.dp2px(holder.itemView.getContext(), 2.0F), new int[0]);
                } else {
                    holder.coverImage.setImageDrawable(null);
                }
                break;
            case 1:
                VideoAbstractV2 video = (VideoAbstractV2) item;
                holder.pdCountLayout.setVisibility(View.GONE);
                holder.subtitleText.setVisibility(View.VISIBLE);
                // A duration of 0 ms hides the label; any other value, such as 125000, is
                // formatted by TimeFormatter.
                if (video.durationMS != 0) {
                    holder.durationText.setVisibility(View.VISIBLE);
                    holder.durationText.setText(TimeFormatter.formatDuration(video.durationMS));
                } else {
                    holder.durationText.setVisibility(View.GONE);
                }
                holder.titleText.setText(video.title);
                holder.titleText.setTextColor(
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.common_text_primary));
                // Only the first hint line is shown, and only when it is non-empty; an empty list
                // or a blank first entry hides the subtitle.
                if (video.hintLine.size() > 0 && !TextUtils.isEmpty(video.hintLine.get(0))) {
                    holder.subtitleText.setText(video.hintLine.get(0));
                    holder.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(video.cover.url)) {
                    ImageLoader.getInstance().display(holder.itemView, video.cover.url,
                            holder.coverImage, DensityUtils.dp2px(holder.itemView.getContext(), 2.0F), new int[0]);
                } else {
                    holder.coverImage.setImageDrawable(null);
                }
                break;
            // Unknown types bind nothing, so the row keeps whatever the recycled holder showed
            // last.
            default:
                break;
        }
    }

    /**
     * Stores the flag and rebinds every row through notifyDataSetChanged on the owning adapter.
     */
    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Animates a view's layout width in px from one value to another over 200 ms. On each frame it
     * writes the width back through setLayoutParams so the parent lays the view out again.
     */
    private void animateWidth(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(200).start();
    }

    /**
     * A non-static inner class, so it reads listener, type and getAdapter() of the enclosing
     * provider.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        CheckBox selectCheckBox;
        TextView durationText;
        TextView pdCountText;
        TextView subtitleText;
        TextView titleText;
        LinearLayout pdCountLayout;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            selectCheckBox = itemView.findViewById(R.id.select_checkbox);
            coverImage = itemView.findViewById(R.id.cover_iv);
            pdCountLayout = itemView.findViewById(R.id.pd_count_layout);
            pdCountText = itemView.findViewById(R.id.pd_count_tv);
            durationText = itemView.findViewById(R.id.video_duration_tv);
            titleText = itemView.findViewById(R.id.favorite_title);

            subtitleText = itemView.findViewById(R.id.favorite_subtitle);

            // click opens the item
            com.jakewharton.rxbinding2.view.RxView.clicks(itemView).subscribe(this::onItemClick);

            // long click asks to delete the item
            com.jakewharton.rxbinding2.view.RxView.longClicks(itemView).subscribe(o -> showDeleteDialog(itemView, o));
        }

        /**
         * Resolves the item from the adapter position at click time, so rows inserted or removed
         * earlier do not make it report the wrong entry.
         */
        private void onItemClick(Object o) throws Exception {
            if (listener != null) {
                listener.onItemClick(getAdapter().getItem(getAdapterPosition()));
            }
        }

        private void showDeleteDialog(View v, Object o) throws Exception {
            final CommonDialog dialog = new CommonDialog(v.getContext());
            dialog.setTitle(v.getContext().getString(R.string.common_tips));
            // The content text follows the adapter type; for any other type the dialog shows only
            // the title.
            switch (type) {
                case 1:
                    dialog.setContent(v.getContext().getString(R.string.mine_favorite_video_delete));
                    break;
                case 2:
                    dialog.setContent(v.getContext().getString(R.string.mine_favorite_pd_delete));
                    break;
                default:
                    break;
            }
            // Cancel and OK labels; only cancel dismisses the dialog in the listener below.
            dialog.setButtons(R.string.common_cancel,
                    R.string.common_ok);
            dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Position and item are both read when confirm is pressed, not when the dialog
                    // was opened.
                    if (listener != null) {
                        listener.onItemDelete(getAdapterPosition(), getAdapter().getItem(getAdapterPosition()));
                    }
                }

            });
            dialog.show();
        }
    }

    /**
     * Callbacks from this adapter: positions are adapter positions, and items are the raw objects
     * bound to the rows.
     */
    public interface OnFavoriteActionListener {
        void onItemClick(Object item);

        void onItemSelected(int position);

        void onItemDelete(int position, Object item);
    }
}
