/*
 * Builds and binds the home feed rows, each showing one PdDetailV2: its author, a description,
 * counters and action buttons, and a nested HomePDHorizontalView of videos. createHolder inflates
 * a row whose nested list shares one RecycledViewPool. bindDetail fills the views, rebinds the
 * nested list, and shows the origin and upgrade links of the first video. User actions are routed
 * through RxView click streams to an ActionListener. Payload updates refresh only the counters and
 * selected states. A nested list's index is its row's adapter position minus headerCount.
 */
package com.baidu.ks.videosearch.page.home.pdlist;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.network.VideoDetailV2Short;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.home.PlayableItem;
import com.baidu.ks.videosearch.page.home.PlayableViewHolder;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.spring.SpringConstraintLayout;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

public class HomePDVerticalProvider extends BaseItemProvider {

    /**
     * Holds one row's views and links the nested list's events to the row: page readiness updates
     * the link texts, a play-icon click activates the row, and intercept hints drive the spring
     * layout.
     */
    public static class HomePDHolder extends PlayableViewHolder {

        @BindView(R.id.horizontal_view)
        public HomePDHorizontalView mListView;
        @BindView(R.id.tv_upgrade)
        TextView mUpgrade;
        @BindView(R.id.tv_origin)
        TextView mOrigin;
        @BindView(R.id.img_user_avatar)
        ImageView mUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView mUserName;
        @BindView(R.id.tv_user_desc)
        TextView mUserDesc;
        @BindView(R.id.tv_pd_desc)
        EllipsisTextView mPdDesc;
        @BindView(R.id.layout_user)
        ConstraintLayout mLayoutUser;
        @BindView(R.id.tv_video_origin)
        TextView mVideoOrigin;
        @BindView(R.id.layout_footer)
        RelativeLayout mFooterParentView;
        @BindView(R.id.btn_thumb)
        TextView mBtnThumb;
        @BindView(R.id.btn_collect)
        TextView mBtnCollect;
        @BindView(R.id.btn_share)
        TextView mBtnShare;
        @BindView(R.id.btn_feed_back)
        TextView mBtnFeedBack;
        @BindView(R.id.home_spring_layout)
        public SpringConstraintLayout mSpringView;

        /**
         * actionListener and pdDetail are set by bindDetail on every bind.
         */
        private ActionListener actionListener;

        private PdDetailV2 pdDetail;

        /**
         * Cleared when the row leaves the window, so a detached row reports no activation.
         */
        private ItemActivationListener itemListener;

        /**
         * At construction getAdapterPosition is still NO_POSITION, so the index set here is
         * provisional; bindDetail sets it again once the row is bound.
         */
        public HomePDHolder(RecyclerView.RecycledViewPool recycledViewPool, int headerCount, View itemView) {
            this(itemView);
            bindHorizontal(headerCount);
            setRecycledPool(recycledViewPool);
        }

        public HomePDHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.getViewTreeObserver().addOnWindowAttachListener(
                    new ViewTreeObserver.OnWindowAttachListener() {
                        @Override
                        public void onWindowAttached() {

                        }

                        @Override
                        public void onWindowDetached() {
                            itemListener = null;
                        }
                    });
        }

        public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
            mListView.setRecycledViewPool(recycledPool);
        }

        /**
         * Example: with headerCount 1 and adapter position 3, the nested list gets index 2.
         */
        public void bindHorizontal(int headerCount) {
            mListView.setPosition(getAdapterPosition() - headerCount);
            mListView.setHomeHorizontalListener(new HomePDHorizontalView.HorizontalListener() {

                @Override
                public void onVideoReady(PdVideoDetailV2 item, int position) {
                    // The position is rechecked when the callback arrives, so an event carrying
                    // another row's index leaves these links untouched.
                    if (position != getAdapterPosition() - headerCount) {
                        return;
                    }
                    bindVideo(item);
                }

                @Override
                public void onPageSelected(int position) {
                    if (itemListener != null) {
                        itemListener.onItemActivated(
                                position, mListView);
                    }
                }

                @Override
                public void onIntercept(int position, boolean isFirst, boolean isScroll) {

                    // Intercept is turned on only on the first page, while its player is playing,
                    // at the end of a swipe.
                    mSpringView.setIntercept(position == 0 && isFirst && isScroll);
                }
            });
        }

        /**
         * The video is stored in mVideoOrigin's tag and the link URLs in the other tags;
         * onUpgradeClick and onOriginClick read them back from there.
         */
        public void bindVideo(PdVideoDetailV2 item) {
            VideoDetailV2 video;
            if (PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.equals(item.subType)) {
                video = item.tplPdVideoDetailV2Long.shortVideo;
            } else {
                video = item.tplPdVideoDetailV2Short.resource;
            }

            VideoDetailV2Short videoDetailV2Short = video.template.tplVideoDetailV2Short;

            mOrigin.setText(videoDetailV2Short.followOriginText);
            mOrigin.setTag(videoDetailV2Short.followOriginUrl);
            mUpgrade.setText(videoDetailV2Short.serviceUpgradeText);
            mUpgrade.setTag(videoDetailV2Short.serviceUpgradeUrl);
            mVideoOrigin.setText(video.videoSource);
            mVideoOrigin.setTag(video);

            // Asks for a new layout pass on the footer after its texts change.
            mFooterParentView.requestLayout();
        }

        @Override
        public PlayableItem getPlayableItem() {

            return mListView;
        }

        @Override
        public void setItemListener(ItemActivationListener listener) {
            this.itemListener = listener;
        }
    }

    /**
     * Optional icon placed before the description text, limited to maxWidth.
     */
    private Bitmap placeholder;
    private int maxWidth;
    private ActionListener listener;
    private int headerCount;
    /**
     * Pool handed to every row's nested list.
     */
    private RecyclerView.RecycledViewPool pool;

    private void onUserClick(PdDetailV2 pdDetail, Object o) throws Exception {

        if (listener != null) {
            listener.onContentClick(pdDetail.id, pdDetail.content, pdDetail.sExt);
        }
    }

    private void onDescClick(PdDetailV2 pdDetail, Object o) throws Exception {

        if (listener != null) {
            listener.onContentClick(pdDetail.id, pdDetail.content, pdDetail.sExt);

        }
    }

    /**
     * Sends the state the user is asking for: a selected thumb button sends false.
     */
    private void onThumbClick(HomePDHolder holder, PdDetailV2 pdDetail, Object o)
            throws Exception {
        if (listener != null) {
            listener.onThumb(holder.getAdapterPosition(), pdDetail.id,
                    !holder.mBtnThumb.isSelected(), pdDetail.sExt);
        }
    }

    private void onCollectClick(HomePDHolder holder, PdDetailV2 pdDetail, Object o)
            throws Exception {
        if (listener != null) {
            listener.onCollect(holder.getAdapterPosition(), pdDetail.id,
                    !holder.mBtnCollect.isSelected());
        }
    }

    private void onShareClick(HomePDHolder holder, PdDetailV2 pdDetail, Object o)
            throws Exception {
        if (listener != null) {
            listener.onShare(holder.getAdapterPosition(), pdDetail.id, pdDetail.share,
                    pdDetail.sExt);
        }
    }

    private void onFeedbackClick(PdDetailV2 pdDetail, Object o)
            throws Exception {
        if (listener != null) {
            listener.onFeedback(pdDetail.id, pdDetail.content, pdDetail.pdType, pdDetail.sExt);

        }
    }

    /**
     * Does nothing while the video tag is null, which bindDetail sets when the row has no videos.
     */
    private void onUpgradeClick(HomePDHolder holder, PdDetailV2 pdDetail, Object o)
            throws Exception {
        VideoDetailV2 video = (VideoDetailV2) holder.mVideoOrigin.getTag();
        if (listener != null && video != null) {
            listener.onUpgrade(pdDetail.id, video.videoId,
                    holder.mUpgrade.getTag().toString(), video.sExt);
        }
    }

    private void onOriginClick(HomePDHolder holder, PdDetailV2 pdDetail, Object o)
            throws Exception {
        VideoDetailV2 video = (VideoDetailV2) holder.mVideoOrigin.getTag();
        if (listener != null && video != null) {
            listener.onOrigin(pdDetail.id, video.videoId, video.title,
                    holder.mOrigin.getTag().toString(), video.sExt);
        }
    }

    public HomePDVerticalProvider(RecyclerView.RecycledViewPool pool, Bitmap placeholder,
                                  int maxWidth, int headerCount) {
        super();
        this.pool = pool;
        this.placeholder = placeholder;
        this.maxWidth = maxWidth;
        this.headerCount = headerCount;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {

        return createHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {

        bindDetail((HomePDHolder) holder, (PdDetailV2) item);
    }

    @Override
    protected void bindWithPayloads(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item,
                               @NonNull List payloads) {

        bindPartial((HomePDHolder) holder, (PdDetailV2) item, payloads);
    }

    @NonNull
    protected HomePDHolder createHolder(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup parent) {

        return new HomePDHolder(pool, headerCount, inflater
                .inflate(R.layout.layout_home_pd_vertical_item, parent, false));
    }

    /**
     * An empty payload list means a full bind. Otherwise the payload contents are not inspected
     * and only the counters and selected states are refreshed.
     */
    protected void bindPartial(@NonNull HomePDHolder holder,
                               @NonNull PdDetailV2 item,
                               @NonNull List<Object> payloads) {

        if (payloads.isEmpty()) {
            bindDetail(holder, item);
            return;
        }

        holder.mBtnThumb.setText(String.valueOf(item.thumbUpNum));
        holder.mBtnThumb.setSelected(item.isThumbUp);
        holder.mBtnCollect.setText(String.valueOf(item.favorNum));
        holder.mBtnCollect.setSelected(item.isFavor);
        holder.mBtnShare.setText(String.valueOf(item.shareNum));
    }

    /**
     * setPosition runs before bindData because bindData builds its video adapter from listIndex.
     * bindHorizontal then rebinds the listener with the bound adapter position.
     */
    protected void bindDetail(@NonNull HomePDHolder holder, @NonNull PdDetailV2 pdDetail) {

        applyPadding(holder);

        ImageLoader.getInstance().load(holder.itemView, pdDetail.author.avatar.url,
                holder.mUserAvatar, R.drawable.ic_default_avatar);
        holder.mUserDesc.setText(pdDetail.author.desc);
        holder.mUserName.setText(pdDetail.author.name);
        if (placeholder != null) {
            holder.mPdDesc.setPrefixIcon(placeholder, maxWidth);
        }
        // Limits the description to two lines.
        holder.mPdDesc.setMaxLines(2);
        holder.mPdDesc.setPrefix(pdDetail.contentPrefix)
                .setSuffix(pdDetail.contentSuffix)
                .setText(pdDetail.content);

        holder.mListView.setPosition(holder.getAdapterPosition() - headerCount)
                .bindData(pdDetail.resourceDetail, pdDetail.id,
                        pdDetail.sExt, pdDetail.videoCount);
        holder.mBtnThumb.setText(String.valueOf(pdDetail.thumbUpNum));
        holder.mBtnCollect.setText(String.valueOf(pdDetail.favorNum));
        holder.mBtnShare.setText(String.valueOf(pdDetail.shareNum));

        holder.mBtnThumb.setSelected(pdDetail.isThumbUp);
        holder.mBtnCollect.setSelected(pdDetail.isFavor);

        holder.pdDetail = pdDetail;
        holder.actionListener = listener;

        holder.bindHorizontal(headerCount);

        List<PdVideoDetailV2> list = pdDetail.resourceDetail.list;
        // With no videos, the tags are cleared so the upgrade and origin handlers skip their
        // calls.
        if (list != null && list.size() > 0) {
            holder.bindVideo(list.get(0));
        } else {
            holder.mVideoOrigin.setTag(null);
            holder.mUpgrade.setTag(null);
            holder.mOrigin.setTag(null);
        }
        bindClicks(holder, pdDetail);

    }

    /**
     * The first row after the headers gets 13dp of top padding and later rows 18dp. With
     * headerCount 1, position 1 gets 13dp and position 2 gets 18dp.
     */
    private void applyPadding(HomePDHolder holder) {
        if (holder.getAdapterPosition() > headerCount) {
            holder.mLayoutUser.setPadding(0, DensityUtils.dp2px(
                    holder.itemView.getContext(), 18.0F), 0, 0);
        } else {
            holder.mLayoutUser.setPadding(0, DensityUtils.dp2px(
                    holder.itemView.getContext(), 13.0F), 0, 0);
        }
    }

    /**
     * Each bind subscribes new click streams whose lambdas capture this bind's holder and
     * pdDetail. Any exception thrown by a handler reaches RxJava as an error.
     */
    @SuppressLint("CheckResult")
    private void bindClicks(HomePDHolder holder, PdDetailV2 pdDetail) {

        RxView.clicks(holder.mLayoutUser).subscribe(o -> onUserClick(pdDetail, o));

        RxView.clicks(holder.mPdDesc).subscribe(o -> onDescClick(pdDetail, o));

        RxView.clicks(holder.mBtnThumb).subscribe(o -> onThumbClick(holder, pdDetail, o));

        RxView.clicks(holder.mBtnCollect).subscribe(o -> onCollectClick(holder, pdDetail, o));

        RxView.clicks(holder.mBtnShare).subscribe(o -> onShareClick(holder, pdDetail, o));

        RxView.clicks(holder.mBtnFeedBack).subscribe(o -> onFeedbackClick(pdDetail, o));

        RxView.clicks(holder.mUpgrade).subscribe(o -> onUpgradeClick(holder, pdDetail, o));

        RxView.clicks(holder.mOrigin).subscribe(o -> onOriginClick(holder, pdDetail, o));

    }

    public void setListener(ActionListener listener) {

        this.listener = listener;
    }


    /**
     * Receives row actions; ids and ext strings are passed through from the bound PdDetailV2.
     */
    public interface ActionListener {

        void onFeedback(String id, String title, int pdType, String pdExt);

        void onThumb(int position, String id, boolean isThumb, String pdExt);

        void onUpgrade(String id, String videoId, String url, String vsExt);

        void onOrigin(String id, String videoId, String auth, String url, String vsExt);

        void onCollect(int position, String id, boolean isCollected);

        void onShare(int position, String id, ShareV2 shareV2, String pdExt);

        void onContentClick(String id, String title, String pdExt);
    }


}
