/*
 * A KsPlayer subclass that reports the video's duration and size, each 0 while there is no video
 * view, and passes the end of play on to the controller listener it was given.
 */
package com.baidu.ks.videosearch.page.web.play;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.a.PlayerEventListener;
import com.baidu.ks.library.videoview.BaseVideoView;

/**
 * The player of the web page's video: a KsPlayer that tells its duration and video size, and tells
 * its controller listener when the video ends.
 */
public class WebKsPlayer extends KsPlayer {
    private PlayerEventListener listener;

    public WebKsPlayer(@NonNull Context context) {
        super(context);
    }

    public WebKsPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuration() {
        return mVideoView != null ? mVideoView.getDuration() : 0;
    }

    public int getVideoWidth() {
        // Width and height also need the inner view to be a BaseVideoView; otherwise they are 0,
        // even when getDuration has a value.
        return videoView() != null ? videoView().getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return videoView() != null ? videoView().getVideoHeight() : 0;
    }

    private BaseVideoView videoView() {
        return mVideoView != null && mVideoView.getView() instanceof BaseVideoView
                ? (BaseVideoView) mVideoView.getView() : null;
    }

    @Override
    public void setPlayerControllerListener(PlayerEventListener playerControllerListener) {
        super.setPlayerControllerListener(playerControllerListener);
        // Kept here as well because onCompletion calls it directly; the listener from
        // BasePlayingView.initViews turns onPlayEnd into onPlayCompleted.
        listener = playerControllerListener;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Runs after the base completion handling; with no listener set, only that handling
        // happens.
        if (listener != null) {
            listener.onPlayEnd();
        }
    }
}
