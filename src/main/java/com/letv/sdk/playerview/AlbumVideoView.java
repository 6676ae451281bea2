/*
 * Wraps one KsVideoView as a single player instance of the SDK, serving either as the visible
 * foreground player or, when isBackground is set, as a hidden second player. play and playLocal
 * record the URL and timing data on the AlbumPlayFlow held by the LetvPlayer, set the path on the
 * video view, then either seek (which also starts) or start. The class registers itself as all
 * seven listeners on the view; those callbacks update flow statistics, notify the player monitor
 * and call protected hooks that subclasses override. play only proceeds once create has built
 * videoView, and release drops both videoView and playerView.
 */
package com.letv.sdk.playerview;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.ks.library.videoview.KsPlayerListener;
import com.baidu.ks.library.videoview.KsVideoView;
import com.letv.datastatistics.StatisticsManager;
import com.letv.datastatistics.encoding.UrlEncoder;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.flow.FlowStates;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.NetworkUtils;

/**
 * 播放前景 后景都采用继承此AlbumVideoView
 * 
 */
public abstract class AlbumVideoView implements KsPlayerListener.OnBufferingUpdateListener,
        KsPlayerListener.OnCompletionListener, KsPlayerListener.OnErrorListener, KsPlayerListener.OnInfoListener,
        KsPlayerListener.OnPreparedListener, KsPlayerListener.OnSeekCompleteListener,
        KsPlayerListener.OnVideoSizeChangedListener {
    /**
     * Null until create and after release; most public methods check it and return false, 0 or
     * nothing when it is null.
     */
    public KsVideoView videoView;
    /**
     * The start time as the caller asked for it, before play's trial-time and ad adjustments.
     */
    public long startPosition;
    public int mediaType;
    public Uri playUri;
    /**
     * Last non-zero position taken by savePosition; resume and the background player fall back to
     * it when the view reports 0.
     */
    public int savedPosition = 0;
    /**
     * Position last sent to the view by seekTo, after the ad offset and duration clamp.
     */
    public long seekPosition;
    public long lastTime;
    public String playTag = "";
    /**
     * Decides whether playFromPosition re-enters play or playLocal, and which failure code onError
     * reports.
     */
    protected boolean isLocalPlayback = false;
    /**
     * Set by the subclass; selects the log prefix, the container attachVideoView uses, and whether
     * the watermark is shown.
     */
    protected boolean isBackground = false;
    protected boolean errorReported = false;
    /**
     * onError sends the generic failure report only while this is 0; resetErrorState sets it back
     * to 0.
     */
    protected int errorCount = 0;
    /**
     * Stored by play and passed back unchanged when playFromPosition replays a network stream.
     */
    protected boolean keepPlaying = false;

    protected LetvPlayerView playerView;
    protected LetvPlayer player;
    /**
     * Bound to the looper of the thread that constructs this object, so posted runnables run on
     * that thread.
     */
    protected Handler handler = new Handler();

    private float speed = 1;
    /**
     * Time the current stall began; 0 means no stall is open, so a buffering-end event then
     * reports no duration.
     */
    private long blockStartTime = 0;

    /**
     * The player view is read from the player once here; release sets it to null and nothing in
     * this class restores it.
     */
    public AlbumVideoView(LetvPlayer player) {
        this.player = player;
        this.playerView = this.player.mPlayerView;
    }

    /**
     * 播放
     */
    public boolean play(String playUrl, long startTime, boolean keepPlaying, boolean withAd) {
        // Returns false with no side effects when there is no URL, no view or no flow.
        if (TextUtils.isEmpty(playUrl) || null == videoView || null == player.getFlow()) {
            return false;
        }

        isLocalPlayback = false;

        AlbumPlayFlow flow = player.getFlow();
        flow.addPlayInfo(getLogPrefix() + "创建播放器,播放地址", playUrl);
        player.getFlow().mIsStarted = true;// 播放开始
        // mType17 is expected to hold an earlier timestamp here; subtracting turns it into elapsed
        // milliseconds, e.g. 1000 stored and 1450 now gives 450.
        flow.mPlayInfo.mType17 = System.currentTimeMillis() - flow.mPlayInfo.mType17;// 播放器创建
                                                                                          // 耗时
        flow.mPlayInfo.mVideoLoadConsumeTime = System.currentTimeMillis();// 视频加载耗时起始时间点
        playerView.mIsResume = false;
        playUri = Uri.parse(playUrl);
        startPosition = startTime;
        // && binds tighter than ||, so playback starts from 0 when the time is non-positive, or
        // when the flow combines ads with content and this call is made without the ad.
        if (startTime <= 0 || flow.shouldCombineAdPlay() && !withAd) {
            startTime = 0;
        }

        // With pay status 0 the start is capped at the trial length, given in seconds: tryLookTime
        // 360 and startTime 500000 gives 360000.
        if (player.getFlow().mPayInfo.status == 0) {
            if (startTime > player.getFlow().mPayInfo.tryLookTime * 1000) { // 试看时间
                startTime = player.getFlow().mPayInfo.tryLookTime * 1000;// 设置试看时间
            }
        }
        Logger.log("LetvSDK", "AlbumVideoView  " + keepPlaying + "  " + "切换码流至：  "
                + flow.mPlayLevel);
        videoView.setVideoPath(playUrl);
        videoView.requestFocus();
        player.getFlow().mPlayInfo.mPlayUrl = playUrl;
        // seekTo starts playback too; passing !withAd moves the position past the front ad only
        // when this call is made without the ad.
        if (startTime > 0) {
            seekTo(startTime, !withAd);
        } else {
            start();
        }

        // Assigned after playback is requested; the parameter shadows the field of the same name.
        this.keepPlaying = keepPlaying;

        return true;
    }

    /**
     * Same path as play without the ad rules, trial cap or mType17 timing; the seek never adds the
     * front-ad offset.
     */
    public void playLocal(String localPath, long startTime) {
        if (TextUtils.isEmpty(localPath) || null == videoView || null == player.getFlow()) {
            return;
        }

        isLocalPlayback = true;

        AlbumPlayFlow flow = player.getFlow();
        flow.addPlayInfo("创建本地播放器,播放地址", localPath);
        flow.mIsStarted = true;// 播放开始
        flow.mPlayInfo.mVideoLoadConsumeTime = System.currentTimeMillis();// 视频加载耗时起始时间点
        playUri = Uri.parse(localPath);
        startPosition = startTime;
        videoView.setVideoPath(localPath);
        if (startTime > 0) {
            seekTo(startTime, false);
        } else {
            start();
        }
    }

    public void seekTo(long position, boolean combine) {
        if (null == videoView)
            return;

        // Duration comes from the player object rather than directly from this view.
        long duration = player.getDuration();

        // Shifts into the combined stream past the front ad: 60000 with a 15000 ms ad becomes
        // 75000.
        if (combine && player.getFlow() != null && player.getFlow().mIsCombineAd) {
            position += player.getFlow().mPlayInfo.frontAdDuration;
        }

        // Keeps the seek inside the stream: duration 100000 and position 120000 give 99900; a
        // duration of 0 skips the clamp.
        if (duration != 0 && position >= duration) {
            position = duration - 100;
        }

        Logger.log("zhuqiao", getLogPrefix() + "###############seekto:" + position);
        videoView.seekTo((int) position);
        start();

        seekPosition = position;
    }

    /**
     * 从指定位置开始
     */
    public void playFromPosition(long playPosition, boolean isChangeStream, boolean withAd) {
        // Replays the saved URI in the same mode, so play's timing, trial cap and ad rules run
        // again for the new position.
        if (null == playUri || null == player.getFlow()) {
            return;
        }

        if (isLocalPlayback) {
            playLocal(playUri.toString(), playPosition);
        } else {

            play(playUri.toString(), playPosition, keepPlaying, withAd);
        }
    }

    public void resume() {
        if (null == videoView) {
            return;
        }

        // A view that reports 0 after being reset is moved back to the position saved before it;
        // with a pause ad showing, playback stays paused.
        long tempCurrentPosition = videoView.getCurrentPosition();
        if (tempCurrentPosition == 0 && savedPosition != 0) {
            tempCurrentPosition = savedPosition;
        }

        if (tempCurrentPosition > 0) {
            videoView.seekTo((int) tempCurrentPosition);
        }

        if (player.getFlow() != null && player.getFlow().mIsPauseAdIsShow) {
            playerView.pause();
        } else {
            playerView.start();
        }
    }

    public void savePosition() {
        // Positions of 0 are ignored so a freshly reset view cannot overwrite a good saved
        // position.
        if (videoView != null && videoView.getCurrentPosition() != 0) {
            savedPosition = (int) videoView.getCurrentPosition();
        }
    }

    public void stop() {
        if (null == videoView)
            return;

        Logger.log("LetvSDK", getLogPrefix() + "STATE_STOPBACK  播放停止状态");
        this.player.getPlayerMonitor().onStop();

        // On OutOfMemoryError the SDK is asked to free memory and stopPlayback is tried again, up
        // to MEMORY_LOW_RETRY_MAX_COUNT tries; after the last failure it returns quietly, the
        // monitor having already been told of the stop.
        for (int i = 0; i < LetvPlayerSDK.MEMORY_LOW_RETRY_MAX_COUNT; i++) {
            try {
                videoView.stopPlayback();
                break;
            } catch (OutOfMemoryError e) {
                if (i == LetvPlayerSDK.MEMORY_LOW_RETRY_MAX_COUNT - 1) {
                    return;
                }

                LetvPlayerSDK.getInstance().onAppMemoryLow();
            }
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
            Logger.log("LetvSDK", " AlbumVideoView " + getLogPrefix() + "STATE_PAUSE");
            this.player.getPlayerMonitor().onPause();
            onPaused(player.getFlow());
        }
    }

    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public boolean isPlaying() {
        return null != videoView && videoView.isPlaying();
    }

    public boolean isPaused() {
        // True whenever a view exists and is not playing, including while idle or still preparing.
        return null != videoView && !videoView.isPlaying();
    }

    public long getCurrentPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    public void resetErrorState() {
        errorCount = 0;
        errorReported = false;
    }

    /**
     * Base behaviour stops the CDE download buffer; the background subclass replaces this
     * entirely.
     */
    protected void onPlaybackError(AlbumPlayFlow flow) {
        if (playerView != null)
            playerView.stopCdeDownloadBuffer();
    }

    protected void onFlowMute(AlbumPlayFlow flow) {
    }

    protected void onIdle(AlbumPlayFlow flow) {
    }

    protected void onPaused(AlbumPlayFlow flow) {
    }

    protected void onRetryStream(AlbumPlayFlow flow, int what, int extra) {
    }

    /**
     * Records the first frame only once per flow, guarded by mIsStartPlay; totalDuration is kept
     * in seconds, so a videoTotalTime of 5400000 gives 5400.
     */
    protected void onPlayStart(AlbumPlayFlow flow) {
        flow.mPlayInfo.mTypeNew3 = System.currentTimeMillis() - flow.mPlayInfo.mTypeNew3;
        flow.mErrorState = FlowStates.ErrorState.NORMAL;
        if (!flow.mIsStartPlay) {
            flow.addPlayInfo("播放出第一帧", "");
            this.player.mPlayingHandler.onFirstFrame();
            if (flow.mPlayRecord != null) {
                flow.mPlayRecord.totalDuration = flow.mPlayInfo.videoTotalTime / 1000;
            }
            flow.mIsStartPlay = true;
        }
        if (!isBackground) {
            playerView.mWaterMarkController.show();
        }
    }

    protected void onCompleted(AlbumPlayFlow flow) {
    }

    protected void onDetached(AlbumPlayFlow flow) {
    }

    protected void onReleased(AlbumPlayFlow flow) {
    }

    /**
     * The code is the upper 16 bits of extra: extra = 404 << 16 gives 404, logged as an HTTP
     * error. Codes 1400–1599 are logged with 1000 subtracted, so 1404 shows as 404. Code 3001 also
     * stops CDE. Callers must ensure the flow is not null, as onError does.
     */
    private void handleError(int what, int extra) {

        int error = extra >> 16;
        // http错误
        if (error >= 400 && error < 600) {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",http错误:" + error);
        }

        else if (error >= 1400 && error < 1600) {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",http错误:" + (error - 1000));
        } else if (error == 3000) {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",非tcp协议地址");
        } else if (error == 3001) {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",port端口错误");
            LetvPlayerSDK.getInstance().stopCde();
        } else if (error == 3002) {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",无法解析hostname");
        } else if (error == 3003) {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",tcp连接失败");
        } else {
            player.getFlow().addPlayInfo(getLogPrefix() + "播放失败",
                    "error=" + what + ",extra=" + extra + ",error=" + error + ",其他错误");
        }
    }

    private String getLogPrefix() {
        return isBackground ? "后台播放器 " : "";
    }

    /**
     * Needs videoView to exist, so it runs only after the view is built in create.
     */
    protected void attachVideoView() {
        if (isBackground) {
            playerView.addBackgroundVideoView(videoView);
        } else {
            playerView.addForegroundVideoView(videoView);
        }
    }

    public void setMuted(boolean muted) {
        if (videoView != null)
            videoView.muteOrUnmuteAudio(muted);
    }

    protected void bindListeners() {
        videoView.setOnCompletionListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnSeekCompleteListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnVideoSizeChangedListener(this);
    }

    /**
     * Builds a new view, binds this object as its listener, adds it to the matching container,
     * then fires the onIdle hook with the current flow.
     */
    public void create(boolean retry) {
        videoView = new KsVideoView(this.player.mContext);
        bindListeners();
        attachVideoView();
        Logger.log("LetvSDK", " AlbumVideoView " + getLogPrefix() + "STATE_IDLE  空闲状态");
        onIdle(player.getFlow());
    }

    /**
     * Logs total start-up time as mTotalConsumeTime plus type14. It does not check mIsStartPlay
     * itself; onInfo gates repeat calls for the foreground player.
     */
    protected void onFirstFrameRendered() {
        AlbumPlayFlow flow = player.getFlow();
        flow.addPlayInfo("播放出第一帧", "耗时:" + (flow.mPlayInfo.mTotalConsumeTime + flow.mPlayInfo.type14));
        flow.mPlayInfo.mTypeNew3 = System.currentTimeMillis() - flow.mPlayInfo.mTypeNew3;

        if (!isBackground) {
            playerView.mWaterMarkController.show();
        }

        this.player.mPlayingHandler.onFirstFrame();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        Logger.log("LetvSDK", "视频大小回调  width= " + width + " height= " + height);
        this.player.getPlayerMonitor().onVideoSizeChanged(width, height);
    }

    /**
     * Reacts to code 3 (rendering started), 701 (buffering start) and 702 (buffering end); every
     * path returns false.
     */
    @Override
    public boolean onInfo(int what, int extra) {
        Logger.log("LetvSDK", "AlbumVideoView   OnInfoListener  what = " + what);

        // 3: 开始渲染, 701: 缓冲开始, 702: 缓冲结束
        if (what == 3) {
            // The foreground player ignores repeat render events once the flow has started; the
            // background player always passes them to the subclass.
            if (this.player.getFlow().mIsStartPlay && !isBackground) {
                return false;
            }
            Logger.log("zhuqiao", getLogPrefix() + "onFirstPlay isplaying = " + isPlaying());
            onFirstFrameRendered();
        } else if (what == 701) {
            if (player != null && player.getPlayerMonitor() != null) 
            	this.player.getPlayerMonitor().onVideoBufferingStart();
            
            if (player == null || player.getFlow() == null) return false;
            
            // Stalls before the first frame are not counted as playback stalls.
            if (!player.getFlow().mIsStartPlay) return false;

            // A stall is only counted while the network is up; otherwise blockStartTime stays 0
            // and the matching 702 calls onBlockEnd but reports no duration.
            if(NetworkUtils.isNetworkAvailable()) {
                player.getFlow().mPlayInfo.blockTime = 0l;
                Logger.log("LetvSDK", "卡顿开始");
                blockStartTime = System.currentTimeMillis();
                player.getFlow().updateBlockDataStatistics(true, 0, false, "-");
                player.mPlayingHandler.onBlockStart();
            }
        } else if (what == 702) {
            if(player != null && player.getPlayerMonitor() != null)
            	this.player.getPlayerMonitor().onVideoBufferingEnd();
            
        	if(player == null || player.getFlow() == null) return false;
        	
        	if(!player.getFlow().mIsStartPlay) return false;
            
            Logger.log("LetvSDK", "卡顿结束");
            this.player.mPlayingHandler.onBlockEnd();
            // Reports the stall length, e.g. start 10000 and end 12500 gives 2500 ms, then clears
            // the marker.
            if (blockStartTime != 0) {
                player.getFlow().updateBlockDataStatistics(false, System.currentTimeMillis() - blockStartTime, false, "-");
                blockStartTime = 0;
            }
        }

        return false;
    }

    @Override
    public void onSeekComplete() {
        Logger.log("LetvSDK", "onSeekComplete...");
        this.player.getPlayerMonitor().onSeekComplete();
    }

    /**
     * Reports one statistic per error: -91 as 0403 and -103 as 0405, both with a
     * "vt=<level>&playurl=<uri>" extra; any other code reports 19001 for local files or 0406 for
     * streams, but only while errorCount is 0. handleError and onPlaybackError run for every
     * error.
     */
    @Override
    public boolean onError(int what, int extra) {

        if (player.getFlow() == null) {
            return false;
        }

        Logger.log("LetvSDK", "AlbumVideoView  onError what = " + what);
        // 统计
        String cid = UrlEncoder.encode(player.getFlow().mCid);
        String aid = UrlEncoder.encode(player.getFlow().mAid);
        String vid = UrlEncoder.encode(player.getFlow().mVid);
        String zid = UrlEncoder.encode(player.getFlow().mZid);
        String uuid = player.getFlow().mPlayInfo.mUuidTimp;
        String mStreamLevel = player.getFlow().mStreamLevel;

        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mStreamLevel)) {
            stringBuilder.append("vt=");
            stringBuilder.append(mStreamLevel);
            stringBuilder.append("&");
        }
        if (playUri != null) {
            stringBuilder.append("playurl=");
            stringBuilder.append(playUri.toString());
        }

        if (what == -91) {
            StatisticsManager.getInstance().report(this.player.mContext, "0", "0l1", "0403", null,
                    stringBuilder.toString(), cid, aid, vid, zid, "pl", uuid);
        }

        else if (what == -103) {
            StatisticsManager.getInstance().report(this.player.mContext, "0", "0l1", "0405", null,
                    stringBuilder.toString(), cid, aid, vid, zid, "pl", uuid);
        } else if(errorCount == 0){
            if (isLocalPlayback) {
                StatisticsManager.getInstance().report(this.player.mContext, "0", "0l1", "19001", null, null, cid, aid,
                        vid, zid, "pl", uuid);
            } else {
                StatisticsManager.getInstance().report(this.player.mContext, "0", "0l1", "0406", null,
                        stringBuilder.toString(), cid, aid, vid, zid, "pl", uuid);
            }
        }

        handleError(what, extra);

        onPlaybackError(this.player.getFlow());

        return false;
    }

    /**
     * Drops both videoView and playerView; methods that guard on videoView become no-ops
     * afterwards.
     */
    public void release() {
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
        playerView = null;
    }

    /**
     * 设置播放速度
     * 
     * @param spe
     *            0.5~2.0f
     */
    public boolean setSpeed(float spe) {
        // Clamps to 0.5–2.0 (3.0 becomes 2.0, 0.2 becomes 0.5) and stores the value even without a
        // view; the return value tells whether it reached a view.
        if (spe >= 2.0F) {
            spe = 2.0F;
        } else if (spe <= 0.5F) {
            spe = 0.5F;
        }
        this.speed = spe;

        if (videoView != null) {
            videoView.setSpeed(this.speed);
            return true;
        } else {
            return false;
        }
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The buffering percentage is stored in the flow's currDuration field.
        if (this.player.getFlow() != null)
            this.player.getFlow().mPlayInfo.currDuration = percent;
    }

    @Override
    public void onPrepared() {
        Logger.log("LetvSDK", "AlbumVideoView onPrepared 准备完成。。。  ");
        this.player.getPlayerMonitor().onPrepared();
    }

    @Override
    public void onCompletion() {
        Logger.log("LetvSDK", " AlbumVideoView  " + "onCompletion " + "。。。");
        Logger.log("LetvSDK", getLogPrefix() + "STATE_PLAYBACK_COMPLETED  完成回播状态 ");
        // The subclass hook runs before the monitor is told of completion.
        onCompleted(this.player.getFlow());
        this.player.getPlayerMonitor().onComplete();
    }
}
