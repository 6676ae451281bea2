/*
 * A FrameLayout that stacks a still-image ad view, the PPTVADView ad player and the PPTVVideoView
 * main player, and exposes one player API over them. Most calls are null-guarded and forwarded to
 * the main view's manager, returning 0, -1 or null when no main view exists. pause, resume, seek
 * and stop first check whether the ad view is visible and act on it. The ad view calls back
 * through PPTVViewListener: pleasePlayVideo tears the ad down and starts or resumes the main
 * content, and onAdLast5Second posts a message to mHandler. setOnPlayerStatusListener hands the
 * same listener to both players.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.util.List;

public class PPTVView extends FrameLayout implements PPTVViewListener {
    private Context appContext;

    protected PPTVVideoView pptvVideoView;
    protected PPTVADView pptvVideoViewAd;
    protected ImageView adImageView;
    public ImageView pauseAdImageView;

    public int adScaleType = 1;
    public float adVolume = 1;
    public float videoVolume = 1;
    private static final int MSG_LAST_5_SECOND = 1;
    /**
     * Handler built from this view; onAdLast5Second posts MSG_LAST_5_SECOND to it, and
     * unInitVideoView clears everything queued on it.
     */
    public Handler mHandler = new ViewHandler(this);

    public PPTVView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.appContext = context.getApplicationContext();


        // Children are added as image, then ad player, then main player; in a FrameLayout later
        // children draw on top, so the main player covers the others until another view is raised
        // with bringToFront.
        this.removeAllViews();
        LayoutParams pptv_rparam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pptv_rparam.gravity = Gravity.CENTER;
        this.setLayoutParams(pptv_rparam);
        ViewGroup.LayoutParams ad_rparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The still-image view and both players are built with the application context rather than
        // the context passed in.
        adImageView = new ImageView(context.getApplicationContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setLayoutParams(pptv_rparam);
        adImageView.setVisibility(View.GONE);
        this.addView(adImageView);

        // The ad player is given this view twice: as the listener it reports ad completion to, and
        // as the owner whose main player and handler it reaches into.
        pptvVideoViewAd = new PPTVADView(appContext, PPTVView.this,PPTVView.this);
        pptvVideoViewAd.setLayoutParams(ad_rparam);
        pptvVideoViewAd.setVisibility(View.GONE);
        this.addView(pptvVideoViewAd);


        pptvVideoView = new PPTVVideoView(appContext, PPTVView.this, PPTVView.this);
        pptvVideoView.setLayoutParams(pptv_rparam);
        this.addView(pptvVideoView);
    }

    private PPTVVideoView getVideoView(){
        return pptvVideoView;
    }

    private String getViewTag() {
        if(pptvVideoView == null){
            return "-1";
        }
        return "" + this.hashCode();
    }
    
    public void changeFt(Integer ft) {
		LogUtils.error("PPTVView changeFt" + ft);
    	if(pptvVideoView == null) return ;
    	pptvVideoView.getmVideoViewManager().changeFt(ft);
	}


    public PPTVADView getADView(){
        return pptvVideoViewAd;
    }

    public float getADVolume() {
        return adVolume;
    }

    public long getAbsTime() {
        if(pptvVideoView == null) {
            return 0;
        }
        return pptvVideoView.getmVideoViewManager().getAbsTime();
    }

    public long getBoxplayTimeOffset() {
        LogUtils.error("PPTVView getBoxplayTimeOffset");
        
    	if(pptvVideoView == null) {
            return 0;
        }
    	return pptvVideoView.getmVideoViewManager().getBoxplayTimeOffset();
	}

    public Integer getCurrentFt() {
        LogUtils.error("PPTVView getCurrentFt");
        
    	if (pptvVideoView == null) {
            return 0;
        }
    	return pptvVideoView.getmVideoViewManager().s_ft;
	}

    public long getCurrentPosition() {
        if(pptvVideoView == null) {
            return 0;
        }
        return pptvVideoView.getmVideoViewManager().getCurrentPosition();
    }
    
    public Integer getCurrentScaleType() {
    	if(pptvVideoView == null) {
    		return 0;
    	}
    	return pptvVideoView.getmVideoViewManager().getCurrentScaleType();
	}

	/**
	 * A result of -1 means no speed is available: there is no main view, no manager, or the p2p
	 * download has not started.
	 */
	public int getDownLoadSpeed(){
        if(pptvVideoView == null){
            return -1;
        }
        if(pptvVideoView.getmVideoViewManager() == null){
            return -1;
        }
        if(!pptvVideoView.getmVideoViewManager().s_isp2pStart){
            return -1;
        }
        return pptvVideoView.getmVideoViewManager().getDownLoadSpeed();
    }

    public long getDuration() {
        if (pptvVideoView == null) {
            return 0;
        }
        return pptvVideoView.getmVideoViewManager().getDuration();
    }
    
    
    
	public List<Integer> getFtList() {
		LogUtils.error("PPTVView getFtList");
        if(pptvVideoView == null) {
            return null;
        }
		return pptvVideoView.getmVideoViewManager().getFtList();
	}

	public PPTVMediaInfo getPPTVMediaInfo() {
        if(pptvVideoView == null) {
            return null;
        }
        return pptvVideoView.getmVideoViewManager().getPPTVMediaInfo();
	}

    public PPTVPlayCost getPPTVPlayCost() {
        if(pptvVideoView == null) {
            return null;
        }
        return pptvVideoView.getmVideoViewManager().getPPTVPlayCost();
    }

    /**
     * A result of -1 separates a missing main view from real player states.
     */
    public int getPlayState(){
        if(pptvVideoView == null){
            return -1;
        }

        return pptvVideoView.getmVideoViewManager().getPlayState();
    }

    public int getPlayType() {
        LogUtils.error("PPTVView getPlayType");
    	if(pptvVideoView == null) {
            return 0;
        }
		return pptvVideoView.getmVideoViewManager().getPlayType();
	}
    
	public long getRelTime() {
        if (pptvVideoView == null) {
            return 0;
        }
        return pptvVideoView.getmVideoViewManager().getRelTime();
    }
	
	public List<Integer> getScaleTypeList() {
		LogUtils.error("PPTVView getScaleTypeList");
		if(pptvVideoView == null) {
            return null;
        }
		return pptvVideoView.getmVideoViewManager().getScaleTypeList();
	}
	
	public long getSvrTime() {
        if (pptvVideoView == null) {
            return 0;
        }
        return pptvVideoView.getmVideoViewManager().getSvrTime();
    }
	
	public float getVolume() {
        return videoVolume;
    }

    public void initVideoView(ImageView pauseAdImageView){
        LogUtils.error("PPTVView initVideoView");
        this.pauseAdImageView = pauseAdImageView;
        if(pptvVideoView == null) {
            return;
        }

        pptvVideoView.getmVideoViewManager().initVideoView();
    }

    /**
     * The ad counts as playing whenever its view is visible, whatever the ad player's own state;
     * pause, resume, seek and playAdDetail all rely on this.
     */
    public boolean isAdPlaying() {
        if(pptvVideoViewAd != null && pptvVideoViewAd.getVisibility() == View.VISIBLE){

            return true;
        }
        return false;
    }

    @Override
    public void onAdLast5Second() {
        LogUtils.error("PPTVView onAdLast5Second");

        // Live content ignores the last-five-seconds notice; for other play types it is handled
        // later by mHandler.
        if (pptvVideoView != null && pptvVideoView.getmVideoViewManager().s_playType == PlayType.LIVE) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_LAST_5_SECOND);
    }
    
	
	public void pause(boolean allowBufferPlay) {
		LogUtils.error("PPTVView pause =" + allowBufferPlay);
        if(pptvVideoView == null) {
            return;
        }
        // A visible ad is paused first, and then the main player is paused as well, so both are
        // held.
        if (isAdPlaying()) {
            pptvVideoViewAd.pauseAd();
        }
        pptvVideoView.getmVideoViewManager().pause(allowBufferPlay);
    }
	
	public boolean play(String url) throws Exception {
        LogUtils.error("pptv sdk play: PPBoxVersion=" + MediaSDK.getPPBoxVersion() + ", StreamingVersion=" + PPStreamingSDK.getStreamingVersion());
        LogUtils.error("PPTVView play param=" + url + ",PPTVView play getChildCount=" + getChildCount());
        if(pptvVideoView == null) {
            return false;
        }
        // Starting content directly hides any ad view and raises the main player, so it is the
        // visible child before the manager starts playing.
        if (pptvVideoViewAd != null && pptvVideoViewAd.getVisibility() == View.VISIBLE) {
                pptvVideoViewAd.setVisibility(View.GONE);
        }
        // 影片是可见的
        pptvVideoView.setVisibility(View.VISIBLE);
        pptvVideoView.bringToFront();
        return pptvVideoView.getmVideoViewManager().play(url);
	}

    public void playAdDetail() {
        LogUtils.error("PPTVView playAdDetail");

        if (pptvVideoViewAd == null) {
            return;
        }
        // A click is forwarded only while the ad view is visible; the main content is paused with
        // allowBufferPlay false in either case.
        if (isAdPlaying()) {
            pptvVideoViewAd.playAdDetail();
        }
        pptvVideoView.getmVideoViewManager().pause(false);
    }


    public boolean playUrl(Context context, String url,String refer) throws Exception {
        LogUtils.error("PPTVView playUrl");
        if(pptvVideoView == null) {
            return false;
        }
        return pptvVideoView.getmVideoViewManager().playUrl(context,url,refer);
    }

	
	public void pleasePlayVideo() {
		LogUtils.error("PPTVView pleasePlayVideo");
        if (pptvVideoViewAd != null) {
            // Ad teardown runs only if the ad view is visible: the ad is stopped, the status
            // listener hears onAdFinished, and the view is hidden.
            if (pptvVideoViewAd.getVisibility() == View.VISIBLE) {
                pptvVideoViewAd.stop();
                LogUtils.error("PPTVView pleasePlayVideo onPlayerStatusListener=" + playStatusListener);
                if (playStatusListener != null) {
                    playStatusListener.onAdFinished();
                }
                pptvVideoViewAd.setVisibility(View.GONE);
            }
        }
        if (adImageView != null) {
            adImageView.setVisibility(View.GONE);
        }

        // Without a network the status listener receives ERROR_NETWORK and the main player is
        // stopped instead of started; no check is made when appContext is null.
        if (appContext != null && !NetworkUtils.isNetworkAvailable(appContext)) {// 判断当前是否有网络
            if (null != playStatusListener) {
                playStatusListener.onError(PPTVADView.ERROR_NETWORK, null, null);
            }
            pptvVideoView.stopPlayback();
            return;
        }

        // For live content already buffering, playing or paused behind the ad, the main player is
        // shown and continued rather than restarted: a paused one is resumed, otherwise the
        // listener is told playback started.
        if (pptvVideoView != null && pptvVideoView.getmVideoViewManager().s_playType == PlayType.LIVE) {
            LogUtils.error("PPTVView pleasePlayVideo getmPlayState =" + pptvVideoView.getmPlayState());
            if (pptvVideoView.getmPlayState() == BasePlayerStatusListener.STATUS_BUFFER_START ||
                    pptvVideoView.getmPlayState() == BasePlayerStatusListener.STATUS_BUFFER_END ||
                    pptvVideoView.getmPlayState() == BasePlayerStatusListener.STATUS_PLAY_START ||
                    pptvVideoView.getmPlayState() == BasePlayerStatusListener.STATUS_PLAY_PAUSE) {
                pptvVideoView.setVisibility(View.VISIBLE);
                pptvVideoView.bringToFront();
                if (pptvVideoView.getmPlayState() == BasePlayerStatusListener.STATUS_PLAY_PAUSE) {
                    pptvVideoView.resume();
                } else {
                    if (playStatusListener != null) {
                        playStatusListener.onStarted();
                        playStatusListener.onStatus(BasePlayerStatusListener.STATUS_PLAY_START);
                    }
                }

                if (playStatusListener != null) {
                    pptvVideoView.getmVideoViewManager();
                }
                // The stored videoVolume is reapplied unless the manager is in mute mode.
                if (!pptvVideoView.getmVideoViewManager().s_isplayermute) {// 不是静音模式的的时候,恢复音量
                    pptvVideoView.setVolume(videoVolume);
                }
                return;
            }
        }

        // Remaining cases, including live content in other states: with video data and a refer,
        // the main player is shown and either resumed from PAUSE or PREPARED or started fresh via
        // startPPTVPlayer(false); without them, playback is stopped.
        if (pptvVideoView.mVideoData!= null && pptvVideoView.mVideoData.mRefer != null) {
            pptvVideoView.setVisibility(View.VISIBLE);
            pptvVideoView.bringToFront();
            LogUtils.error("PPTVView getPlayState =" + pptvVideoView.getPlayState());
            if (pptvVideoView.getPlayState() == BasePlayerStatusListener.STATUS_PLAY_PAUSE ||
                    pptvVideoView.getPlayState() == BasePlayerStatusListener.STATUS_PLAY_PREPARED) {
                LogUtils.error("PPTVView pleasePlayVideo resume");
                pptvVideoView.getmVideoViewManager().resume();
            } else {
                LogUtils.error("PPTVView pleasePlayVideo startPPTVPlayer");
                pptvVideoView.startPPTVPlayer(false);
            }
        } else {
            pptvVideoView.stopPlayback();
        }
	}

    @Override
    public void pleaseRequestAd() {
        LogUtils.error("PPTVView pleaseRequestAd");

    }

    public void replay() {

        LogUtils.error("PPTVView replay");
        if (pptvVideoView == null) {
            return;
        }
        pptvVideoView.getmVideoViewManager().replay();
    }



    public void resume() {
        LogUtils.error("PPTVView resume");
        if (pptvVideoView == null) {
            return;
        }
        // With an ad visible, VOD content keeps the main player paused and only resumes the ad;
        // live content resumes both.
        if (isAdPlaying()) {
            pptvVideoViewAd.resumeAd();
            if (pptvVideoView.getmVideoViewManager().s_playType == PlayType.VOD) {
                return;
            }
        }
        pptvVideoView.getmVideoViewManager().resume();
    }
	
	public void seek(int seek) {
		LogUtils.error("PPTVView seek =" + seek);
        if (pptvVideoView == null) {
            return;
        }
        // Seeks are dropped while an ad is visible.
        if (!isAdPlaying()) {
            pptvVideoView.getmVideoViewManager().seek(seek);
        }
	}

    /**
     * Kept so pleasePlayVideo can report ad completion, errors and start status itself.
     */
    private BasePlayerStatusListener playStatusListener;

    public void setOnPlayerStatusListener(BasePlayerStatusListener playStatusListener) {
        LogUtils.error("PPTVView setOnPlayerStatusListener");
        this.playStatusListener = playStatusListener;
        // The same listener is handed to the main manager and to the ad player so both report to
        // one place.
        if (pptvVideoView != null) {
            pptvVideoView.getmVideoViewManager().setOnPlayerStatusListener(playStatusListener);
        }
        if (pptvVideoViewAd != null) {
            pptvVideoViewAd.setStatusListener(playStatusListener);
        }
    }

	public void setSpeed(float _rate){
        if (pptvVideoView == null) {
            return;
        }
        pptvVideoView.setPlayRate( _rate);
    }

    public void setVolume(float volume) {
		LogUtils.error("PPTVView setVolume =" + volume);
        // Stored before forwarding so pleasePlayVideo can restore this level after a live ad.
        videoVolume = volume;
        if (pptvVideoView != null) {
            pptvVideoView.getmVideoViewManager().setVolume(volume);
        }
	}
	
	public void stop(boolean stopPlayer) {
		LogUtils.error("PPTVView stop =" + stopPlayer);
      	if(pptvVideoView == null) {
            return;
        }
        // The ad view is hidden and stopped before the main manager stops, so nothing of the ad
        // stays on screen.
        if (pptvVideoViewAd != null) {
            pptvVideoViewAd.setVisibility(View.GONE);
            pptvVideoViewAd.stop();
        }
      	pptvVideoView.getmVideoViewManager().stop(stopPlayer);
	}

	public void stopPauseAD() {
		LogUtils.error("PPTVView stopPauseAD");
    	if(pptvVideoView == null) {
            return;
        }
    	pptvVideoView.getmVideoViewManager().stopPauseAD();
	}

	
	public void unInitVideoView(){
        LogUtils.error("PPTVView unInitVideoView");
        // Teardown order: the ad is stopped, and the manager's listener is detached before the
        // manager is uninitialised so no status callbacks follow. Image references are then
        // dropped, all queued handler messages and callbacks are removed, and all children are
        // detached.
        if(pptvVideoViewAd != null){
            pptvVideoViewAd.stop();
            pptvVideoViewAd.setVisibility(View.GONE);
        }
        if(pptvVideoView != null){
            pptvVideoView.getmVideoViewManager().setOnPlayerStatusListener(null);
            pptvVideoView.getmVideoViewManager().unInitVideoView();
        }
        if(adImageView != null){
            adImageView = null;
        }
        if(pauseAdImageView != null){
            pauseAdImageView = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        this.removeAllViews();
    }
}
