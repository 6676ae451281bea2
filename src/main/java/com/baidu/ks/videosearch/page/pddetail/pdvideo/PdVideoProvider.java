/*
 * Fills each video row of a detail list and reports clicks and first showings to KSStat.
 * createViewHolder inflates the row; bind reads the item's pdVideoDetailV2, picks the short or
 * long template, hands the playable clip to the PlayerView and shows or hides the source,
 * service-upgrade, divider and description views. Click handlers open a search screen or a web
 * page and log an event. setPdDetail has to run before any bind, since bind and every handler read
 * pdDetail.id, and its offset turns adapter positions into the indexes passed to reportShow.
 */
package com.baidu.ks.videosearch.page.pddetail.pdvideo;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.ImageV1;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.network.VideoDetailV2Template;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerView;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerViewHolder;
import com.baidu.ks.videosearch.page.pddetail.model.PdDetailItem;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebUtils;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashSet;

public class PdVideoProvider extends ItemProvider<PdDetailItem, PdVideoProvider.VideoHolder> {
    /**
     * Read by bind and by all three click handlers for its id.
     */
    private PdDetailV2 pdDetail;
    /**
     * Subtracted from the adapter position for show reports: position 5 with offset 2 is reported
     * as index 3.
     */
    private int itemOffset = 0;
    /**
     * Indexes already reported; never cleared here, so setPdDetail does not reset it and each
     * index is logged at most once per provider.
     */
    private HashSet<Integer> shownPositions = new HashSet<>();
    /**
     * Passed to the player's extra params and to the origin and service-upgrade stats.
     */
    private String pageSource;

    public PdVideoProvider(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setPdDetail(PdDetailV2 pdDetail, int offset) {
        this.pdDetail = pdDetail;
        this.itemOffset = offset;
    }

    @NonNull
    @Override
    protected VideoHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false, so the row is not added to the parent here and the list can
        // attach it itself.
        return new VideoHolder(inflater.inflate(R.layout.layout_pd_detail_item, viewGroup, false));
    }

    /**
     * Each PlayerViewHolder hook is delegated to the bound PlayerView.
     */
    public static class VideoHolder extends PlayerViewHolder {

        @BindView(R.id.tv_source_title)
        TextView mTvSourceTitle;
        @BindView(R.id.tv_btn_check_source)
        TextView mTvBtnCheckSource;
        @BindView(R.id.tv_btn_serve_up)
        TextView mTvBtnServeUp;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.tv_video_content)
        TextView mTvVideoContent;
        @BindView(R.id.player_view)
        public PlayerView mPlayerView;
        @BindView(R.id.short_video_layout)
        ConstraintLayout mShortVideoLayout;
        @BindView(R.id.long_video_layout)
        ConstraintLayout mLongVideoLayout;
        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.tv_video_btn)
        TextView mTvVideoBtn;

        public VideoHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field through the generated binding, so mPlayerView is set
            // before any hook below can use it.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public PlayerView getPlayerView() {
            return mPlayerView;
        }

        @Override
        public void setPlaying(boolean isPlaying) {
            mPlayerView.startPlayback(isPlaying);
        }

        @Override
        public boolean tryRelease() {
            return mPlayerView.stopPlayback();
        }

        @Override
        public int getVideoIndex() {
            // Raw adapter position, not reduced by itemOffset as the show report is.
            return getAdapterPosition();
        }
    }

    @Override
    protected void bind(@NonNull VideoHolder videoHolder, @NonNull PdDetailItem item) {
        VideoDetailV2 videoDetail;
        String pdContent;
        PdVideoDetailV2 pdVideoDetailV2 = item.pdVideoDetailV2;

        // Any subType other than the short constant is treated as the long template.
        if (pdVideoDetailV2.subType.equals(PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2SHORT)) {// 短视频模板
            // Only the long layout is toggled; shortVideoLayout's visibility is left unchanged
            // here.
            videoHolder.mLongVideoLayout.setVisibility(View.GONE);

            videoDetail = pdVideoDetailV2.tplPdVideoDetailV2Short.resource;
            pdContent = pdVideoDetailV2.tplPdVideoDetailV2Short.text;
        } else {// 长视频模版
            pdContent = pdVideoDetailV2.tplPdVideoDetailV2Long.text;
            videoHolder.mLongVideoLayout.setVisibility(View.VISIBLE);
            // In the long template the playable clip is shortVideo, while resource is the long
            // video shown as cover, title and hint.
            videoDetail = pdVideoDetailV2.tplPdVideoDetailV2Long.shortVideo;

            VideoDetailV2 longVideo = pdVideoDetailV2.tplPdVideoDetailV2Long.resource;
            ImageV1 imageV1 = longVideo.cover;

            // The last argument is a 4dp value converted to pixels for this device.
            ImageLoader.getInstance().loadImage(videoHolder.itemView, imageV1.url, videoHolder.mImgCover,
                    DensityUtils.dp2px(videoHolder.itemView.getContext(), 4f));

            videoHolder.mTvName.setText(longVideo.title);

            // Joins the hint parts with " / " and then drops the trailing separator: ["a", "b"]
            // gives "a / b / " and then "a / b"; an empty list leaves "".
            String hint = "";
            for (String s : longVideo.hintLine) {
                hint += s + " / ";
            }

            if (hint.endsWith(" / ")) {
                hint = hint.substring(0, hint.lastIndexOf(" / "));
            }

            // The pattern is the regex for a literal "**" marker, passed with the normal and
            // highlight colour resources.
            videoHolder.mTvHint.setText(StringUtils2.highlight(videoHolder.itemView.getContext(), "\\*\\*", hint, R.color.pd_detail_hint_normal, R.color.pd_detail_hint_highlight));

            // 长视频跳转点击
            RxView.clicks(videoHolder.mLongVideoLayout)
                    .subscribe((Object o) -> startSearch(videoHolder, longVideo, o));
        }

        // Runs for both templates with the clip chosen above.
        videoHolder.mPlayerView.bindVideoDetail(videoDetail, videoHolder.getAdapterPosition());
        videoHolder.mPlayerView.setExtraParams(pageSource, pdDetail.id, "", videoDetail.videoId);

        videoHolder.mTvSourceTitle.setText(videoDetail.videoSource);

        // Without a template neither action button is shown.
        if (videoDetail.template != null) {
            // 查看来源
            if (videoDetail.template.tplVideoDetailV2Short != null
                    && videoDetail.template.subType.equals(VideoDetailV2Template.SUBTYPE_TPLVIDEODETAILV2SHORT)
                    && !StringUtils2.isEmpty(videoDetail.template.tplVideoDetailV2Short.followOriginText, true)) {
                videoHolder.mTvBtnCheckSource.setVisibility(View.VISIBLE);
                videoHolder.mTvBtnCheckSource.setText(videoDetail.template.tplVideoDetailV2Short.followOriginText);

                // Captures this bind's videoDetail, so the click opens the source of the item
                // bound at that time.
                RxView.clicks(videoHolder.mTvBtnCheckSource)
                        .subscribe((Object o) -> openOriginSource(videoDetail, videoHolder, o));
            } else {
                videoHolder.mTvBtnCheckSource.setVisibility(View.GONE);
            }

            // 服务升级
            if (videoDetail.template.tplVideoDetailV2Short != null
                    && videoDetail.template.subType.equals(VideoDetailV2Template.SUBTYPE_TPLVIDEODETAILV2SHORT)
                    && !StringUtils2.isEmpty(videoDetail.template.tplVideoDetailV2Short.serviceUpgradeText, true)) {
                videoHolder.mTvBtnServeUp.setVisibility(View.VISIBLE);
                videoHolder.mTvBtnServeUp.setText(videoDetail.template.tplVideoDetailV2Short.serviceUpgradeText);

                RxView.clicks(videoHolder.mTvBtnServeUp)
                        .subscribe((Object o) -> openServiceUpgrade(videoDetail, videoHolder, o));
            } else {
                videoHolder.mTvBtnServeUp.setVisibility(View.GONE);
            }
        } else {
            videoHolder.mTvBtnCheckSource.setVisibility(View.GONE);
            videoHolder.mTvBtnServeUp.setVisibility(View.GONE);
        }

        // 判断底部分割线展示
        if (videoHolder.mTvBtnCheckSource.getVisibility() == View.VISIBLE
                && videoHolder.mTvBtnServeUp.getVisibility() == View.VISIBLE) {
            videoHolder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            videoHolder.mViewLine.setVisibility(View.GONE);
        }

        // 显示描述文案
        if (!StringUtils2.isEmpty(pdContent, true)) {
            videoHolder.mTvVideoContent.setVisibility(View.VISIBLE);
            videoHolder.mTvVideoContent.setText(pdContent);
        }else{
            videoHolder.mTvVideoContent.setVisibility(View.GONE);
        }

        // KS stat
        reportShow(pdDetail.id, videoDetail.videoId, videoHolder.getAdapterPosition() - itemOffset, videoDetail.sExt);
    }

    /**
     * The event argument is unused; the search uses the long video's searchQuery, and the stat is
     * logged after the activity starts.
     */
    private void startSearch(@NonNull VideoHolder videoHolder, VideoDetailV2 longVideo, Object o) throws Exception {
        Intent intent = SearchActivity.createIntent(videoHolder.itemView.getContext(), longVideo.searchQuery);
        videoHolder.itemView.getContext().startActivity(intent);

        // KS stat
        KSStat.onPdDetailSearchFilmClick(longVideo.searchQuery, pdDetail.id, longVideo.videoId, longVideo.sExt);
    }

    /**
     * A blank followOriginUrl opens nothing, but the click is still logged.
     */
    private void openOriginSource(VideoDetailV2 videoDetail, @NonNull VideoHolder videoHolder, Object o) throws Exception {
        String url = videoDetail.template.tplVideoDetailV2Short.followOriginUrl;
        if (!StringUtils2.isEmpty(url, true)) {
            WebUtils.startWebActivity(videoHolder.itemView.getContext(), url, videoDetail.title, true, false);
        }

        // KS stat
        KSStat.onOpenOriginWebClick(pageSource, pdDetail.id, "", videoDetail.videoId, videoDetail.sExt);
    }

    /**
     * As with the source button, a blank serviceUpgradeUrl opens nothing, yet the click is still
     * logged.
     */
    private void openServiceUpgrade(VideoDetailV2 videoDetail, @NonNull VideoHolder videoHolder, Object o) throws Exception {
        String url = videoDetail.template.tplVideoDetailV2Short.serviceUpgradeUrl;
        if (!StringUtils2.isEmpty(url, true)) {
            WebUtils.startWebActivity(videoHolder.itemView.getContext(), url);
        }

        // KS stat
        KSStat.onServiceUpgradeClick(pageSource, pdDetail.id, "", videoDetail.videoId, videoDetail.sExt);
    }

    /**
     * Deduplicates by index alone: scrolling back to index 3 sends no second report, even if a
     * different video now sits there.
     */
    private void reportShow(String pdId, String vid, int index, String sExt) {
        if (!shownPositions.contains(index)) {
            KSStat.showPdDetailVideo(pdId, vid, index, sExt);
            shownPositions.add(index);
        }
    }
}
