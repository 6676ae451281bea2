/*
 * Renders video feed cards on a topic detail page and drives their playback inside the list.
 * bindItem hands the card's VideoDetailV2 to the PlayerView. It then shows or hides the source
 * name, source icon, a view-original button and a service-upgrade button based on optional
 * template fields, and shows the divider only when both buttons are visible. Button clicks open a
 * web page when a URL is present and log the click either way. Impressions are keyed by adapter
 * position minus positionOffset, so each relative position is logged once per provider.
 */
package com.baidu.ks.videosearch.page.topicdetail.topic;

import android.content.Context;
import android.graphics.Color;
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
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.network.FeedCardV1;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.network.VideoDetailV2Template;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerView;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerViewHolder;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebUtils;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashSet;

public class TopicVideoProvider extends ItemProvider {

    /**
     * Number of adapter rows ahead of the first video card. With an offset of 2, the row at
     * adapter position 5 is logged as position 3.
     */
    private int positionOffset = 0;

    /**
     * Source tag passed into the player's extra params and into every stat call this provider
     * makes.
     */
    private String source;
    /**
     * Relative positions already logged. The set is never cleared, so it lasts as long as the
     * provider.
     */
    private HashSet<Integer> reportedPositions = new HashSet<>();
    private static final String pageName = "topic_detail";

    public TopicVideoProvider(String source, int positionOffset) {
        this.source = source;
        this.positionOffset = positionOffset;
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindItem((VideoHolder) holder, (FeedCardV1) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createVideoHolder(inflater, parent);
    }

    @NonNull
    protected VideoHolder createVideoHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VideoHolder(inflater.inflate(R.layout.layout_feed_card_video, parent, false));
    }

    protected void bindItem(@NonNull VideoHolder holder, @NonNull FeedCardV1 data) {
        // The rest of the method reads everything from videoDetail, taken from the card's video
        // template.
        VideoDetailV2 videoDetail = data.tplFeedCardV1Video.videoDetail;
        // The player receives the adapter position so it can be matched against the list's playing
        // index.
        holder.mPlayerView.bindVideoDetail(videoDetail, holder.getAdapterPosition());
        holder.mPlayerView.setExtraParams(pageName, "", source, videoDetail.videoId);

        // video source
        if (!StringUtils2.isEmpty(videoDetail.videoSource, true)){
            holder.mIvVideoSource.setVisibility(View.VISIBLE);
            holder.mTvSourceTitle.setVisibility(View.VISIBLE);
            holder.mTvSourceTitle.setText(videoDetail.videoSource);
        } else {
            // INVISIBLE rather than GONE, so the icon and title still keep their space when there
            // is no source name.
            holder.mIvVideoSource.setVisibility(View.INVISIBLE);
            holder.mTvSourceTitle.setVisibility(View.INVISIBLE);
        }
        // source icon
        if (videoDetail.player != null && videoDetail.player.sourceList != null &&
                videoDetail.player.sourceList.size() > 0 && videoDetail.player.sourceList.get(0) != null &&
                videoDetail.player.sourceList.get(0).icon != null &&
                !StringUtils2.isEmpty(videoDetail.player.sourceList.get(0).icon.url, true)){
            // Reached only when the first entry of the player's source list has a non-empty icon
            // URL; every link in that chain is null-checked before this point.
            String url = videoDetail.player.sourceList.get(0).icon.url;
            Context context = holder.itemView.getContext();
            // Loaded with a border of width 1 in the given grey, using the default drawable as the
            // placeholder.
            ImageLoader.getInstance().loadImageWithBorder(context, url,
                    holder.mIvVideoSource, R.drawable.bg_home_topic_item_source_icon_default, 1, Color.parseColor("#E5E5E5"));
        } else {
            // Clearing the drawable matters for recycled holders, which would otherwise show the
            // previous card's icon over the default background.
            holder.mIvVideoSource.setImageDrawable(null);
            holder.mIvVideoSource.setBackgroundResource(R.drawable.bg_home_topic_item_source_icon_default);
        }
        // original link
        if (videoDetail.template != null && videoDetail.template.tplVideoDetailV2Short != null
                && videoDetail.template.subType.equals(VideoDetailV2Template.SUBTYPE_TPLVIDEODETAILV2SHORT)
                && !StringUtils2.isEmpty(videoDetail.template.tplVideoDetailV2Short.followOriginText, true)) {
            // The button is shown only for the short-video template subtype and only when its
            // follow-origin text is not empty.
            holder.mTvBtnCheckSource.setVisibility(View.VISIBLE);
            holder.mTvBtnCheckSource.setText(videoDetail.template.tplVideoDetailV2Short.followOriginText);
            RxView.clicks(holder.mTvBtnCheckSource)
                .subscribe(o -> openOriginWeb(videoDetail, holder, o));
        } else {
            holder.mTvBtnCheckSource.setVisibility(View.GONE);
        }
        // service upgrade
        if (videoDetail.template != null && videoDetail.template.tplVideoDetailV2Short != null
                && videoDetail.template.subType.equals(VideoDetailV2Template.SUBTYPE_TPLVIDEODETAILV2SHORT)
                && !StringUtils2.isEmpty(videoDetail.template.tplVideoDetailV2Short.serviceUpgradeText, true)) {
            // Uses the same subtype check as the view-original button, but is keyed on the
            // service-upgrade text.
            holder.mTvBtnServeUp.setVisibility(View.VISIBLE);
            holder.mTvBtnServeUp.setText(videoDetail.template.tplVideoDetailV2Short.serviceUpgradeText);
            RxView.clicks(holder.mTvBtnServeUp)
                .subscribe(o -> onServiceUpgrade(videoDetail, holder, o));
        } else {
            holder.mTvBtnServeUp.setVisibility(View.GONE);
        }
        // Reads back the visibilities just set, so the divider appears only between two visible
        // buttons.
        if (holder.mTvBtnCheckSource.getVisibility() == View.VISIBLE
                && holder.mTvBtnServeUp.getVisibility() == View.VISIBLE){
            holder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.GONE);
        }

        // The offset turns the adapter position into the card's index within the video section.
        reportShown(source, videoDetail.videoId, holder.getAdapterPosition() - positionOffset, videoDetail.sExt);
    }

    private void openOriginWeb(VideoDetailV2 videoDetail, @NonNull VideoHolder data, Object o) throws Exception {
        // The template fields are not checked again here, because the listener is only subscribed
        // after bindItem has checked them.
        String followOriginUrl = videoDetail.template.tplVideoDetailV2Short.followOriginUrl;
        if (!StringUtils2.isEmpty(followOriginUrl, true)) {
            // The web page opens only for a non-empty URL, but the click is logged either way.
            WebUtils.startWebActivity(data.itemView.getContext(), followOriginUrl, videoDetail.title, true, false);
        }
        KSStat.onOpenOriginWebClick(pageName, "", source, videoDetail.videoId, videoDetail.sExt);
    }

    private void onServiceUpgrade(VideoDetailV2 videoDetail, @NonNull VideoHolder data, Object o) throws Exception {
        String url = videoDetail.template.tplVideoDetailV2Short.serviceUpgradeUrl;
        if (!StringUtils2.isEmpty(url, true)) {
            WebUtils.startWebActivity(data.itemView.getContext(), url);
        }
        KSStat.onServiceUpgradeClick(pageName, "", source, videoDetail.videoId, videoDetail.sExt);
    }

    private void reportShown(String source, String videoId, int position, String sExt) {
        // Check-then-add means a card rebound at the same relative position is not logged a second
        // time.
        if (!reportedPositions.contains(position)) {
            KSStat.showTopicVideo(source, videoId, position, sExt);
            reportedPositions.add(position);
        }
    }

    /**
     * Gives the list's playback controller access to this card's player through the
     * PlayerViewHolder overrides.
     */
    public static class VideoHolder extends PlayerViewHolder {
        @BindView(R.id.player_view)
        public PlayerView mPlayerView;
        @BindView(R.id.iv_video_source)
        ImageView mIvVideoSource;
        @BindView(R.id.tv_source_title)
        TextView mTvSourceTitle;
        @BindView(R.id.tv_btn_check_source)
        TextView mTvBtnCheckSource;
        @BindView(R.id.tv_btn_serve_up)
        TextView mTvBtnServeUp;
        @BindView(R.id.view_line)
        View mViewLine;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public PlayerView getPlayerView() {
            return mPlayerView;
        }

        @Override
        public void setPlaying(boolean play) {
            mPlayerView.startPlayback(play);
        }

        @Override
        public boolean tryRelease() {
            // Returns whatever stopPlayback reports, so the caller learns whether a release
            // actually happened.
            return mPlayerView.stopPlayback();
        }

        @Override
        public int getVideoIndex() {
            // The raw adapter position, not reduced by positionOffset, which matches the index
            // passed to bindVideoDetail.
            return getAdapterPosition();
        }
    }
}
