/*
 * Renders home feed cards for HomePdV4 entries in a RecyclerView adapter and reports user actions.
 * BaseItemProvider calls createViewHolder, bind and bindWithPayloads. Full binds go through
 * onBindViewHolder, which sets the author, ranking badge, title, counters, up to three video
 * covers and click handlers, then logs a show event once per position. Payload binds go through
 * updateCounters, which refreshes only the thumb and collect counts and icons. Clicks are
 * forwarded to a PdActionListener, and the Lottie icon progress records whether a card is thumbed
 * or collected.
 */
package com.baidu.ks.videosearch.page.home.pd;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.HomePdV4;
import com.baidu.ks.network.HomePdVideoV4;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashSet;
import java.util.List;

public class PdProvider extends BaseItemProvider {

    /**
     * Optional; with no listener set, clicks are ignored.
     */
    private PdActionListener listener;
    /**
     * Adapter positions already reported as shown. Only resetShown empties it.
     */
    private HashSet<Integer> shownPositions = new HashSet<>();
    /**
     * Adapter position of the first card bound, which keeps the larger top margin; -1 until a card
     * is bound.
     */
    private int boundPosition = -1;
    /**
     * Passed unchanged to each show statistic.
     */
    private String sourceTag;

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object data) {
        onBindViewHolder((HomePDHolder) viewHolder, (HomePdV4) data);
    }

    @Override
    protected void bindWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object data, @NonNull List payloads) {
        updateCounters((HomePDHolder) viewHolder, (HomePdV4) data, payloads);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    public PdProvider(String sourceTag){
        this.sourceTag = sourceTag;
    }
    @NonNull
    protected HomePDHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.layout_home_pd_item, viewGroup, false);
        return new HomePDHolder(view);
    }

    protected void updateCounters(@NonNull HomePDHolder viewHolder, @NonNull HomePdV4 ksHomePd, @NonNull List<Object> payload) {
        // An empty payload means a plain rebind, so the whole card is redrawn.
        if (payload.isEmpty()) {
            onBindViewHolder(viewHolder, ksHomePd);
            return;
        }
        viewHolder.mTvThumb.setText(formatCount(ksHomePd.thumbCount));
        // Turning a state on plays the Lottie animation, unless the icon is already at full
        // progress. Turning it off jumps straight to 0 with no animation.
        if (ksHomePd.isThumbUp) {
            if (viewHolder.mThumbIcon.getProgress() != 1.0f) {
                viewHolder.mThumbIcon.playAnimation();
            } else {
                viewHolder.mThumbIcon.setProgress(1.0f);
            }
        } else {
            viewHolder.mThumbIcon.setProgress(0);
        }

        viewHolder.mTvCollect.setText(formatCount(ksHomePd.favorCount));
        if (ksHomePd.isFavor) {
            if (viewHolder.mCollectIcon.getProgress() != 1.0f) {
                viewHolder.mCollectIcon.playAnimation();
            } else {
                viewHolder.mCollectIcon.setProgress(1.0f);
            }
        } else {
            viewHolder.mCollectIcon.setProgress(0);
        }
    }

    protected void onBindViewHolder(@NonNull HomePDHolder viewHolder, @NonNull HomePdV4 ksHomePd) {
        // only the first bound item gets the larger top margin
        if (boundPosition == -1 || boundPosition == viewHolder.getAdapterPosition()) {
            // Rebinding the same position keeps the 20dp margin, and every other position gets
            // 12dp. Both branches set the margin because recycled holders keep their old params.
            boundPosition = viewHolder.getAdapterPosition();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.mIvCard.getLayoutParams();
            params.setMargins(params.leftMargin, DensityUtils.dp2px(viewHolder.itemView.getContext(), 20.0f), params.rightMargin, params.bottomMargin);
            viewHolder.mIvCard.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.mIvCard.getLayoutParams();
            params.setMargins(params.leftMargin, DensityUtils.dp2px(viewHolder.itemView.getContext(), 12.0f), params.rightMargin, params.bottomMargin);
            viewHolder.mIvCard.setLayoutParams(params);
        }
        //user information
        if (ksHomePd.author != null) {
            // When author is set, author.avatar must be non-null, since its url is read directly.
            // The default avatar drawable is passed as placeholder.
            ImageLoader.getInstance().loadImage(viewHolder.itemView, ksHomePd.author.avatar.url, viewHolder.mUserAvatar, R.drawable.ic_default_avatar);

            viewHolder.mUserName.setText(ksHomePd.author.name);
        } else {
            // Resets both views so a recycled holder shows no previous author.
            viewHolder.mUserAvatar.setImageResource(R.drawable.ic_default_avatar);
            viewHolder.mUserName.setText("");
        }

        //ranking
        if (ksHomePd.isTop == 1) {
            // Top cards show the badge with videoCount in the home_top string, and other cards
            // show the bare count. The two layouts are never visible together.
            viewHolder.mTopLayout.setVisibility(View.VISIBLE);
            viewHolder.mNumberLayout.setVisibility(View.GONE);
            viewHolder.mTvTop.setText(viewHolder.itemView.getContext().getString(R.string.home_top, ksHomePd.videoCount + ""));
        } else {
            viewHolder.mTopLayout.setVisibility(View.GONE);
            viewHolder.mNumberLayout.setVisibility(View.VISIBLE);
            viewHolder.mTvNumber.setText(ksHomePd.videoCount + "");
        }

        //pd information
        viewHolder.mPdTitle.setMaxLines(2);
        viewHolder.mPdTitle.setText(ksHomePd.title);
        viewHolder.mTvThumb.setText(formatCount(ksHomePd.thumbCount));
        viewHolder.mTvCollect.setText(formatCount(ksHomePd.favorCount));

        // A full bind sets icon progress directly, with no animation, so cards that scroll into
        // view show their state without replaying it.
        if (ksHomePd.isThumbUp) {
            viewHolder.mThumbIcon.setProgress(1.0f);
        } else {
            viewHolder.mThumbIcon.setProgress(0);
        }
        if (ksHomePd.isFavor) {
            viewHolder.mCollectIcon.setProgress(1.0f);
        } else {
            viewHolder.mCollectIcon.setProgress(0);
        }

        List<HomePdVideoV4> pdVideos = ksHomePd.videoList;
        // Each cover is bound only when the list has that many videos. Covers without a video are
        // cleared and their footers hidden.
        if (pdVideos != null && pdVideos.size() > 0) {
            ImageLoader.getInstance().loadRoundImage(viewHolder.itemView, pdVideos.get(0).cover.url, viewHolder.mIvPdCover1, DensityUtils.dp2px(viewHolder.itemView.getContext(), 4.0f), new int[]{2, 4, 8});
            viewHolder.mTvFooter1.setVisibility(View.VISIBLE);
            viewHolder.mTvFooter1.setText(pdVideos.get(0).footerTag);
        } else {
            // Clearing the image stops a recycled holder from showing another card's cover.
            // INVISIBLE keeps the footer's space in the row.
            viewHolder.mIvPdCover1.setImageDrawable(null);
            viewHolder.mTvFooter1.setVisibility(View.INVISIBLE);
        }

        if (pdVideos != null && pdVideos.size() > 1) {
            ImageLoader.getInstance().loadRoundImage(viewHolder.itemView, pdVideos.get(1).cover.url, viewHolder.mIvPdCover2, DensityUtils.dp2px(viewHolder.itemView.getContext(), 4.0f), new int[]{1, 4, 8});
            viewHolder.mTvFooter2.setVisibility(View.VISIBLE);
            viewHolder.mTvFooter2.setText(pdVideos.get(1).footerTag);
        } else {
            viewHolder.mIvPdCover2.setImageDrawable(null);
            viewHolder.mTvFooter2.setVisibility(View.INVISIBLE);
        }

        if (pdVideos != null && pdVideos.size() > 2) {
            ImageLoader.getInstance().loadRoundImage(viewHolder.itemView, pdVideos.get(2).cover.url, viewHolder.mIvPdCover3, DensityUtils.dp2px(viewHolder.itemView.getContext(), 0.0f), new int[0]);
            viewHolder.mTvFooter3.setVisibility(View.VISIBLE);
            viewHolder.mTvFooter3.setText(pdVideos.get(2).footerTag);
        } else {
            viewHolder.mIvPdCover3.setImageDrawable(null);
            viewHolder.mTvFooter3.setVisibility(View.INVISIBLE);
        }
        // Click subscriptions are made on each full bind, and the lambdas capture the current data
        // item.
        bindClicks(viewHolder, ksHomePd);
        // Logs the show event only the first time this position is bound.
        trackItemShow(ksHomePd, viewHolder.getAdapterPosition());
    }

    public void resetShown() {
        // Clears the record so every position logs a show event again on its next bind.
        if (shownPositions != null) {
            shownPositions.clear();
        }
    }

    private void trackItemShow(HomePdV4 ksHomePd, int position) {
        if (!shownPositions.contains(position)) {
            // A missing author is reported as an empty name, and isTop is sent as a boolean.
            KSStat.onHomePdItemShow(ksHomePd.id, position, sourceTag, ksHomePd.isTop == 1, ksHomePd.author == null ? "" : ksHomePd.author.name, ksHomePd.sExt);
            shownPositions.add(position);
        }
    }

    @SuppressLint("CheckResult")
    private void bindClicks(HomePDHolder viewHolder, HomePdV4 ksHomePd) {
        // Each click stream forwards to a handler with the holder and data bound at this time.
        // CheckResult is suppressed because the subscriptions are not stored.
        RxView.clicks(viewHolder.mIvCard).subscribe(click -> onCoverClick(viewHolder, ksHomePd, click));
        RxView.clicks(viewHolder.mThumbLayout).subscribe(click -> onThumbClick(viewHolder, ksHomePd, click));
        RxView.clicks(viewHolder.mCollectLayout).subscribe(click -> onCollectClick(viewHolder, ksHomePd, click));
    }

    private void onCoverClick(HomePDHolder viewHolder, HomePdV4 ksHomePd, Object click) throws Exception {
        if (listener != null) {
            // Reads the adapter position at click time rather than bind time, so it reflects any
            // moves since binding.
            listener.onPdClick(viewHolder.getAdapterPosition(), ksHomePd.id);
        }
    }

    private void onThumbClick(HomePDHolder viewHolder, HomePdV4 ksHomePd, Object click) throws Exception {
        if (listener != null) {
            // Icon progress decides the request: 0 asks to thumb, 1 asks to un-thumb, and a value
            // in between, as during an animation, sends nothing. This handler does not change the
            // icon; updateCounters does when the item is rebound.
            if (viewHolder.mThumbIcon.getProgress() == 0) {
                listener.onThumbChanged(viewHolder.getAdapterPosition(), ksHomePd.id, true);
            } else if (viewHolder.mThumbIcon.getProgress() == 1) {
                listener.onThumbChanged(viewHolder.getAdapterPosition(), ksHomePd.id, false);
            }
        }
    }


    private void onCollectClick(HomePDHolder viewHolder, HomePdV4 ksHomePd, Object click) throws Exception {
        if (listener != null) {
            // Same rule as for the thumb: 0 requests collecting, 1 requests uncollecting, and
            // clicks during an animation are dropped.
            if (viewHolder.mCollectIcon.getProgress() == 0) {
                listener.onFavorChanged(viewHolder.getAdapterPosition(), ksHomePd.id, true);
            } else if (viewHolder.mCollectIcon.getProgress() == 1) {
                listener.onFavorChanged(viewHolder.getAdapterPosition(), ksHomePd.id, false);
            }
        }
    }

    /**
     * Counts under 10000 are shown as they are, and larger ones in units of 10000 with a W suffix.
     * For example, 9999 gives "9999" and 20000 gives "2W". 12345 gives "1.2W", since 1.2345 is
     * formatted to one decimal.
     */
    private String formatCount(int count) {
        String res;
        if (count < 10000) {
            res = String.valueOf(count);
        } else if (count % 10000 == 0) {
            res = String.format("%d", count / 10000) + "W";
        } else {
            res = String.format("%.1f", count / 10000d) + "W";
        }
        return res;
    }

    /**
     * Holds the card's views, which ButterKnife.bind fills in the constructor. The fields are
     * package-private so the binding class can assign them.
     */
    public static class HomePDHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_card)
        ImageView mIvCard;

        @BindView(R.id.top_layout)
        FrameLayout mTopLayout;

        @BindView(R.id.tv_top)
        TextView mTvTop;

        @BindView(R.id.number_layout)
        FrameLayout mNumberLayout;

        @BindView(R.id.tv_number)
        TextView mTvNumber;

        @BindView(R.id.iv_pd_cover1)
        ImageView mIvPdCover1;

        @BindView(R.id.tv_footer_tag1)
        TextView mTvFooter1;

        @BindView(R.id.iv_pd_cover2)
        ImageView mIvPdCover2;

        @BindView(R.id.tv_footer_tag2)
        TextView mTvFooter2;

        @BindView(R.id.iv_pd_cover3)
        ImageView mIvPdCover3;

        @BindView(R.id.tv_footer_tag3)
        TextView mTvFooter3;

        @BindView(R.id.tv_user_name)
        TextView mUserName;

        @BindView(R.id.img_user_avatar)
        ImageView mUserAvatar;

        @BindView(R.id.tv_pd_title)
        TextView mPdTitle;

        @BindView(R.id.thumb_layout)
        LinearLayout mThumbLayout;

        @BindView(R.id.iv_thumb_icon)
        LottieAnimationView mThumbIcon;

        @BindView(R.id.tv_thumb)
        TextView mTvThumb;

        @BindView(R.id.collect_layout)
        LinearLayout mCollectLayout;

        @BindView(R.id.iv_collect_icon)
        LottieAnimationView mCollectIcon;

        @BindView(R.id.tv_collect)
        TextView mTvCollect;

        public HomePDHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives card actions with the adapter position and card id. The boolean gives the requested
     * new state.
     */
    public interface PdActionListener {
        void onPdClick(int position, String id);

        void onThumbChanged(int position, String id, boolean isThumb);

        void onFavorChanged(int position, String id, boolean isFavor);
    }

    public void setListener(PdActionListener listener) {
        this.listener = listener;
    }
}
