/*
 * Builds and fills one vertical discover card for a PdDetailV2 item. The card holds a title, an
 * author row, a horizontal video strip and favorite, share and feedback buttons. The provider
 * creates each holder with a shared RecycledViewPool for the strip and wires its clicks once.
 * bindItem copies the entity into the views and stores the entity and the current listener on the
 * holder, and the click handlers read them back. A payload rebind refreshes only the counters and
 * the favorite state.
 */
package com.baidu.ks.videosearch.page.discover;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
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

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.pagescrollplay.Playable;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PlayableViewHolder;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.spring.SpringConstraintLayout;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

/**
 * Provider for PD.
 */

public class DiscoverVerticalProvider extends ItemProvider {
    /**
     * Given to every holder's horizontal view, so all strips share one pool of recycled item
     * views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Handed to holders only during bindItem, so a listener set later reaches a holder only after
     * its next full bind.
     */
    private DiscoverItemListener itemListener;

    public DiscoverVerticalProvider(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @NonNull
    @Override
    protected DiscoverViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // Uses the two-argument holder constructor, which also sets the pool and subscribes the
        // click listeners.
        return new DiscoverViewHolder(recycledViewPool,
                inflater.inflate(R.layout.layout_discover_pd, parent, false));
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem(((DiscoverViewHolder) holder), ((PdDetailV2) item));
    }

    protected void bindItem(@NonNull DiscoverViewHolder discoverItem,
                            @NonNull PdDetailV2 discoverItemEntity) {
        discoverItem.mBtnCollect.setSelected(discoverItemEntity.isFavor);
        discoverItem.mBtnCollect.setText(formatCount(discoverItemEntity.favorNum));
        discoverItem.mBtnShare.setText(formatCount(discoverItemEntity.shareNum));

        // The tip drawable is cast to BitmapDrawable, so the resource must be a bitmap. When the
        // lookup gives null, the title keeps its previous prefix icon.
        BitmapDrawable tipDrawable = (BitmapDrawable)
                ContextCompat.getDrawable(discoverItem.itemView.getContext(), R.drawable.ic_pd_tip);
        if (tipDrawable != null) {
            discoverItem.mTvTitle.setPrefixIcon(tipDrawable.getBitmap(),
                    DensityUtils.dpToPx(discoverItem.itemView.getContext(), 5.0F));
        }
        discoverItem.mTvTitle.setMaxLines(2);
        discoverItem.mTvTitle.setPrefix(discoverItemEntity.contentPrefix)
                .setSuffix(discoverItemEntity.contentSuffix).setText(discoverItemEntity.content);

        // The section index is the holder's adapter position at bind time.
        discoverItem.mHorizontalView.setSectionIndex(discoverItem.getAdapterPosition())
                .setData(discoverItemEntity.resourceDetail, discoverItemEntity.id,
                        discoverItemEntity.sExt, discoverItemEntity.videoCount);
        // Reads author and author.avatar without null checks, so every bound entity needs both.
        ImageLoader.getInstance().load(discoverItem.itemView, discoverItemEntity.author.avatar.url,
                discoverItem.mUserAvatar, R.drawable.ic_default_avatar);
        discoverItem.mTvUserName.setText(discoverItemEntity.author.name);
        discoverItem.mTvUserDesc.setText(discoverItemEntity.author.desc);

        // The click handlers read these two fields at click time, so each rebind changes what a
        // later click reports.
        discoverItem.pdDetail = discoverItemEntity;
        discoverItem.itemListener = itemListener;
    }

    @Override
    protected void bindWithPayloads(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item,
                                    @NonNull List payloads) {
        bindItemWithPayloads((DiscoverViewHolder) holder, (PdDetailV2) item, payloads);
    }

    protected void bindItemWithPayloads(@NonNull DiscoverViewHolder discoverItem,
                                        @NonNull PdDetailV2 discoverItemEntity,
                                        @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Any non-empty list refreshes only the favorite
        // and share counters and the favorite selection, whatever the payloads contain.
        if (payloads.isEmpty()) {
            bindItem(discoverItem, discoverItemEntity);
            return;
        }

        discoverItem.mBtnCollect.setText(formatCount(discoverItemEntity.favorNum));
        discoverItem.mBtnCollect.setSelected(discoverItemEntity.isFavor);
        discoverItem.mBtnShare.setText(formatCount(discoverItemEntity.shareNum));
    }

    /**
     * Exposes the horizontal view as its Playable, and forwards user, title, favorite, share and
     * feedback clicks to the listener stored at bind time.
     */
    public static class DiscoverViewHolder extends PlayableViewHolder {
        @BindView(R.id.discover_spring_layout)
        SpringConstraintLayout mSpringView;
        @BindView(R.id.layout_user)
        ConstraintLayout mLayoutUser;
        @BindView(R.id.tv_title)
        EllipsisTextView mTvTitle;
        @BindView(R.id.horizontal_view)
        DiscoverHorizontalView mHorizontalView;
        @BindView(R.id.tv_tip)
        TextView mTip;
        @BindView(R.id.tv_feed_back)
        TextView mFeedBack;
        @BindView(R.id.btn_collect)
        TextView mBtnCollect;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.btn_share)
        TextView mBtnShare;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.img_user_avatar)
        ImageView mUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_user_desc)
        TextView mTvUserDesc;
        @BindView(R.id.layout_bottom)
        FrameLayout mBottomLayout;

        /**
         * Set together with itemListener in bindItem, so whenever the listener is non-null this
         * entity is set too.
         */
        private PdDetailV2 pdDetail;
        private DiscoverItemListener itemListener;

        /**
         * ButterKnife.bind must come first, because the horizontal view field is null until then.
         * This constructor alone neither sets the pool nor wires clicks.
         */
        public DiscoverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mHorizontalView.setOnDiscoverHorizontalListener(
                    new DiscoverHorizontalView.HorizontalViewListener() {
                        @Override
                        public void onItemStateChanged(int index, boolean isFirst, boolean isLast) {
                            // The spring layout intercepts only when the item at index 0 is
                            // reported as both first and last.
                            mSpringView.setIntercept(index == 0 && isFirst && isLast);
                        }
                    });
        }

        public DiscoverViewHolder(RecyclerView.RecycledViewPool pool, View view) {
            this(view);
            mHorizontalView.setRecycledViewPool(pool);
            bindClickListeners();
        }

        /**
         * Returns the horizontal view as this card's Playable.
         */
        @Override
        public Playable getPlayable() {
            return mHorizontalView;
        }

        @SuppressLint("CheckResult")
        private void bindClickListeners() {
            // Each click stream is subscribed once, when the holder is created, and is not
            // disposed here. Recycled holders keep working because the handlers read pdDetail and
            // itemListener fresh.
            RxView.clicks(mLayoutUser).subscribe(o -> onUserClick(o));
            RxView.clicks(mTvTitle).subscribe(o -> onTitleClick(o));
            RxView.clicks(mLayoutCollect).subscribe(o -> onCollectClick(o));
            RxView.clicks(mLayoutShare).subscribe(o -> onShareClick(o));
            RxView.clicks(mFeedBack).subscribe(o -> onFeedbackClick(o));
        }

        private void onUserClick(Object o) throws Exception {
            if (itemListener != null) {
                itemListener.onContentClick(pdDetail.id, pdDetail.content, pdDetail.sExt);
            }
        }

        private void onTitleClick(Object o) throws Exception {
            if (itemListener != null) {
                itemListener.onContentClick(pdDetail.id, pdDetail.content, pdDetail.sExt);
            }
        }

        private void onCollectClick(Object o) throws Exception {
            if (itemListener != null) {
                // Asks for the inverse of the button's current selection. The button itself does
                // not change here; its selection changes only when the item is bound again.
                itemListener.onCollectClick(getAdapterPosition(), pdDetail.id,
                        !mBtnCollect.isSelected());
            }
        }

        private void onShareClick(Object o) throws Exception {
            if (itemListener != null) {
                // Like the favorite click, this passes the current adapter position so the
                // listener can find the item.
                itemListener.onShareClick(getAdapterPosition(), pdDetail.id, pdDetail.share,
                        pdDetail.sExt);
            }
        }

        private void onFeedbackClick(Object o) throws Exception {
            if (itemListener != null) {
                itemListener.onFeedbackClick(pdDetail.content, pdDetail.id, pdDetail.pdType,
                        pdDetail.sExt);
            }
        }
    }

    // Counts from 100000 on are shown in units of ten thousand ("W") with one decimal digit.
    private String formatCount(long originCount) {
        // Counts below 100000, including negative ones, are shown as plain digits. Example: 99999
        // stays "99999".
        if (originCount < 100000) {
            return String.valueOf(originCount);
        }
        long wan = originCount / 10000;
        long remainder = originCount % 10000;
        // The tenths digit is the thousands digit of the remainder. 123456 gives 12 and 3, so
        // "12.3W". A remainder under 1000 gives -1: 100500 gives "10W".
        long thousand = remainder >= 1000 ? remainder / 1000 : -1;

        StringBuffer formatCount = new StringBuffer();
        formatCount.append(wan);
        // A zero digit is never printed, so 120000 gives "12W", not "12.0W".
        if (thousand > 0) {
            formatCount.append(".").append(thousand);
        }
        formatCount.append("W");

        return formatCount.toString();
    }

    /**
     * Affects only holders bound after this call, since bindItem copies the listener into each
     * holder.
     */
    public void setItemListener(DiscoverItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface DiscoverItemListener {
        void onContentClick(String id, String content, String sExt);

        /**
         * targetSelected is the favorite state the user is asking for, not the current one.
         */
        void onCollectClick(int position, String id, boolean targetSelected);

        void onShareClick(int position, String id, ShareV2 share, String sExt);

        void onFeedbackClick(String content, String id, int type, String sExt);
    }
}
