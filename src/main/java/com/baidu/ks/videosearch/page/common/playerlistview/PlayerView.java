/*
 * Wraps a KsPlayer with a cover, title, footer tag and play button so that one list row can play a
 * video inline. bindVideoDetail fills those views and stores any ready source or player id.
 * startPlayback announces the row's position on RxBus key 3001, hides the overlays and resets the
 * player. It then either plays the cached PlayerV1 or asks PlayerHelper to fetch one by id. The
 * fetch answers through onPlayerResult, which caches the first source and, if playRequested is
 * still set, runs startPlayback again. stopPlayback releases the player and brings the overlays
 * back; playerStatus lets a repeated stop do nothing.
 */
package com.baidu.ks.videosearch.page.common.playerlistview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetPlayerV1;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Source;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.PlayerInfoConverter;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 适用于在RecyclerView里播放的列表播放器，将播放器控件封装，对外提供开始播放和停止播放等控制
 */
public class PlayerView extends ConstraintLayout implements PlayerResultCallback {
    /**
     * The shown code assigns only STATUS_PLAYING and STATUS_IDLE to playerStatus.
     */
    public static final int STATUS_NONE = 0; //初始化状态
    public static final int STATUS_PLAYING = 1; //播放
    public static final int STATUS_PREPARING = 2; //准备中
    public static final int STATUS_IDLE = 3; //停止
    public static final int STATUS_ERROR = 4; //错误

    /**
     * 视频播放区域
     */
    @BindView(R.id.player)
    KsPlayer mPlayer;

    /**
     * 播放按钮
     */
    @BindView(R.id.ic_play_btn)
    ImageButton mIcPlayBtn;

    /**
     * 视频封面
     */
    @BindView(R.id.img_video_cover)
    ImageView mImgVideoCover;

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * 底部tag
     */
    @BindView(R.id.tv_footer_tag)
    TextView mTvFooterTag;

    /**
     * 打点字段1, 2, 3, 4
     */
    private String statTag1;
    private String statTag2;
    private String statTag3;
    private String statTag4;

    /**
     * Set by startPlayback() and cleared by stopPlayback(). A fetch result that arrives after a stop
     * therefore does not start playback.
     */
    public boolean playRequested = false;

    /**
     * 播放数据
     */
    private PlayerV1 playerV1;
    /**
     * Compared in onPlayerResult, so a fetch answer is used only if this view still shows the same
     * id.
     */
    private String playerId = "";
    private VideoDetailV2 videoDetail;
    /**
     * The helper is given this view as its PlayerResultCallback, so fetch results come back to
     * onPlayerResult.
     */
    private PlayerHelper playerHelper = new PlayerHelper(this);
    /**
     * The adapter position posted on key 3001 each time playback starts.
     */
    private int position;

    /**
     * 当前播放状态
     */
    private int playerStatus = STATUS_IDLE;
    /**
     * Kept for inflating the views and converting the play info.
     */
    private Context context;

    public PlayerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Must run before any method that touches the bound views, which are null until
     * ButterKnife.bind.
     */
    private void initView() {
        inflate(context, R.layout.layout_pd_player, this);
        ButterKnife.bind(this);
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    /**
     * Tags are applied in playWith; an invalid tag leaves the converter's value in place.
     */
    public void setExtraParams(String tag1, String tag2, String tag3, String tag4) {
        this.statTag1 = tag1;
        this.statTag2 = tag2;
        this.statTag3 = tag3;
        this.statTag4 = tag4;
    }

    /**
     * Called on each bind, so every overlay's visibility is set again from the new detail, for
     * reuse of recycled rows.
     */
    public void bindVideoDetail(final VideoDetailV2 videoDetail, int position) {
        this.videoDetail = videoDetail;
        this.position = position;
        // player may be null. In that case startPlayback() fetches a source using playerId.
        playerV1 = videoDetail.player;
        playerId = videoDetail.playerId;
        if (!TextUtils.isEmpty(videoDetail.title)) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(videoDetail.title);
        } else {
            mTvTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(videoDetail.footerTag)) {
            mTvFooterTag.setVisibility(VISIBLE);
            mTvFooterTag.setText(videoDetail.footerTag);
        } else {
            mTvFooterTag.setVisibility(GONE);
        }

        if (videoDetail.cover != null) {
            ImageLoader.getInstance().load(this, videoDetail.cover.url, mImgVideoCover);
        } else {
            // Without a cover, the previous row's image is cleared and the default background is
            // shown.
            mImgVideoCover.setImageDrawable(null);
            mImgVideoCover.setBackgroundResource(R.drawable.bg_image_default);
        }

        // The play button appears only for a valid playerId; otherwise the player shows the "no
        // play" title.
        if (!StringUtils2.isInvalid(videoDetail.playerId, true)) {
            mIcPlayBtn.setVisibility(VISIBLE);
            RxView.clicks(mIcPlayBtn).subscribe(value -> PlayerView.this.onPlayClick(value));
        } else {
            mIcPlayBtn.setVisibility(GONE);
            mPlayer.resetWithTitle(getResources().getString(R.string.pd_play_no), null);
        }

        setPlayerTitleView(videoDetail.title);
        // The page tag is passed as null, so the body's page-tag row is always hidden.
        addPlayerBody(videoDetail.title, null, videoDetail.footerTag);
    }

    private void onPlayClick(Object value) throws Exception {
        // A tap starts playback with isAutoPlay false.
        startPlayback(false);
    }

    private void setPlayerTitleView(String title) {
        // Built again on each bind and handed to the player as its extra title view.
        View titleView = View.inflate(context, R.layout.layout_list_player_title, null);
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView titleTv = titleView.findViewById(R.id.tv_title);
        titleTv.setText(title);
        mPlayer.setExtraTitleView(titleView);
    }

    /**
     * Builds the body view shown by the player before playback starts; an empty page tag or footer
     * hides its row.
     */
    private void addPlayerBody(String title, String pageTag, String footerTag) {
        View bodyView = View.inflate(context, R.layout.layout_list_player_body, null);
        bodyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView tvTitle = (TextView) bodyView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvPageTag = (TextView) bodyView.findViewById(R.id.tv_page_tag);
        if (!TextUtils.isEmpty(pageTag)) {
            tvPageTag.setVisibility(VISIBLE);
            tvPageTag.setText(pageTag);
        } else {
            tvPageTag.setVisibility(GONE);
        }
        TextView tvFooterTag = (TextView) bodyView.findViewById(R.id.tv_footer_tag);
        if (!TextUtils.isEmpty(footerTag)) {
            tvFooterTag.setVisibility(VISIBLE);
            tvFooterTag.setText(footerTag);
        } else {
            tvFooterTag.setVisibility(GONE);
        }
        mPlayer.setExtraStartView(bodyView);
    }

    public void startPlayback(boolean isAutoPlay) {
        // Posted first so the scroll listener stops the previous item and records this position.
        RxBus.getInstance().postKeyed(3001, position);
        // The status becomes PLAYING even when only a fetch has started, so a later stopPlayback
        // still releases and resets.
        playerStatus = STATUS_PLAYING;
        playRequested = true;
        mIcPlayBtn.setVisibility(GONE);
        mTvTitle.setVisibility(GONE);
        mTvFooterTag.setVisibility(GONE);
        //播放前reset播放器
        mPlayer.resetPlayer();
        // Branch order: a cached source plays directly, then a valid id starts a fetch, and
        // otherwise the "no play" message is shown.
        if (playerV1 != null) { //直接播放
            playWith(playerV1, isAutoPlay);
        } else if (!StringUtils2.isInvalid(playerId, true)) { //播放前需要获取到真实视频地址
            playByUrl(playerId, isAutoPlay);
        } else {
            mPlayer.resetWithTitle(getResources().getString(R.string.pd_play_no), null);
        }

    }

    public void playWith(PlayerV1 playerV1, boolean isAutoPlay) {
        // The subtype is read from the field, not the parameter; coming from startPlayback() they are the
        // same object.
        if (PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEH5.equals(this.playerV1.source.subType)) {
            //目前播放器不支持播放H5排版的视频
            mPlayer.resetWithTitle(getResources().getString(R.string.pd_play_error_source), null);
            return;
        }
        // Non-invalid stat tags overwrite the converted info's tags before handing it to the
        // player.
        VideoPlayInfo playerInfo = PlayerInfoConverter.toPlayerInfo(context, playerV1);
        if (!StringUtils2.isInvalid(statTag1, true)) {
            playerInfo.statTag1 = statTag1;
        }
        if (!StringUtils2.isInvalid(statTag2, true)) {
            playerInfo.statTag2 = statTag2;
        }
        if (!StringUtils2.isInvalid(statTag3, true)) {
            playerInfo.statTag3 = statTag3;
        }
        if (!StringUtils2.isInvalid(statTag4, true)) {
            playerInfo.statTag4 = statTag4;
        }
        mPlayer.playModel(playerInfo, isAutoPlay);
    }

    public void playByUrl(String playerId, boolean isAutoPlay) {
        // Asynchronous; the result returns to onPlayerResult along with the id that was fetched.
        playerHelper.playUrl(playerId, isAutoPlay);
    }

    public boolean stopPlayback() {
        // Returns false when already idle, so repeated stops do nothing; true means the player was
        // released.
        if ((playerStatus == STATUS_IDLE)) {
            return false;
        }
        // Cleared first so that a fetch still running does not start playback when it finishes.
        playRequested = false;
        RxBus.getInstance().unregister(this);
        playerStatus = STATUS_IDLE;
        mPlayer.release();
        mIcPlayBtn.setVisibility(VISIBLE);
        mTvTitle.setVisibility(VISIBLE);
        mTvFooterTag.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public void onPlayerResult(GetPlayerV1 result, ErrorCode errorCode, boolean isAutoPlay, String fetchedId) {
        // A result for an item this view no longer shows is dropped.
        if (!fetchedId.equals(playerId)) {
            return;
        }
        if (errorCode != ErrorCode.SUCCESS || result == null
                || result.player == null || result.player.size() <= 0) {
            // On error or an empty list, the player's reset callback fetches the current playerId
            // again.
            mPlayer.resetWithCallback(() -> PlayerView.this.replayCurrentId(isAutoPlay));
        } else {
            // Only the first source is used. It is cached on videoDetail too, so binding the same
            // detail again skips the fetch.
            PlayerV1 playerV1 = result.player.get(0);
            videoDetail.player = playerV1;
            this.playerV1 = playerV1;
            if (playRequested) {
                // startPlayback() now takes the cached-source branch and posts the position again.
                startPlayback(isAutoPlay);
            }
        }
    }

    private void replayCurrentId(boolean isAutoPlay) {
        // Uses the playerId field, which matches the failed id because onPlayerResult drops
        // results for other ids.
        playByUrl(playerId, isAutoPlay);
    }
}
