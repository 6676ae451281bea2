/*
 * Adapts a KsVideoView to VideoPlayerApi: control calls pass straight to the view, and the view's
 * KsPlayerListener callbacks become calls on one PlayerEventListener. setListener both stores that
 * listener and registers this object for all seven view callbacks, so no events reach the listener
 * before it is called. Integer options, track selection, scaling, looping, prepare, reset and
 * context attachment are accepted but do nothing here.
 */
package com.baidu.ks.library.videoview;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import java.util.List;

public class KsVideoViewPlayer implements KsPlayerListener.OnBufferingUpdateListener,
        KsPlayerListener.OnCompletionListener, KsPlayerListener.OnErrorListener, KsPlayerListener.OnInfoListener,
        KsPlayerListener.OnPreparedListener, KsPlayerListener.OnSeekCompleteListener,
        KsPlayerListener.OnVideoSizeChangedListener, VideoPlayerApi {

    private KsVideoView videoView;
    private PlayerEventListener listener;

    public KsVideoViewPlayer(KsVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;

        videoView.setOnCompletionListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnSeekCompleteListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void setIntOptions(ArrayMap<Integer, Integer> playerOptions) {

    }

    @Override
    public boolean setDataSource(String path) {
        // -1 is passed as the index, which setDataSourceAt ignores.
        return setDataSourceAt(path, -1);
    }

    @Override
    public boolean setDataSourceAt(String path, int scene) {
        // The path goes to the view unchecked, and the call always reports success whether or not
        // the view accepts it.
        setVideoPath(path);

        return true;
    }

    /**
     * Overriding this changes how every data source reaches the view.
     */
    protected void setVideoPath(String url) {
        videoView.setVideoPath(url);
    }

    @Override
    public void selectTrack(int array) {

    }

    @Override
    public void detachContext(Context context) {

    }

    @Override
    public void setScaleMode(int scaleMode) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setLooping(boolean isLooping) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void start() {
        videoView.start();
        // onResumed fires right after the view's start returns, without waiting for playback to
        // begin.
        if (listener != null) {
            listener.onResumed();
        }
    }

    @Override
    public void pause() {
        videoView.pause();
        // onPaused likewise fires as soon as the view's pause returns.
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void stop() {
        // Neither stop nor release sends any listener callback.
        videoView.stopPlayback();
    }

    @Override
    public void release() {
        videoView.release();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    @Override
    public void setMute(boolean mute) {
        videoView.muteOrUnmuteAudio(mute);
    }

    @Override
    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    @Override
    public void setOption(String key, String value) {
        videoView.setOption(key, value);
    }

    @Override
    public int getPlayerType() {
        // Always 1 for this adapter.
        return 1;
    }

    @Override
    public long getDownloadSpeed() {
        return videoView.getDownloadSpeed();
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // 3: rendering start, 701: buffering start, 702: buffering end
        if (listener == null) {
            return false;
        }
        // Only three codes map to listener calls; all others are dropped, and every code is
        // reported as not handled.
        switch (what) {
            case 3:
                listener.onFirstFrame();
                break;
            case 701:
                listener.onBufferingStart();
                break;
            case 702:
                listener.onBufferingEnd();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onError(int what, int extra) {
        if (listener != null) {
            // Only the what code is passed on; extra is discarded.
            listener.onError(what);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        if (listener != null) {
            // The sample aspect ratio values are dropped; the listener gets only width and height.
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onSeekComplete() {
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public boolean canPause() {
        // The capability flags are constants: pausing and backward seeking are reported as
        // allowed, forward seeking as not.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public List<Integer> getTrackInfo() {
        // Callers must handle null track info and null buffered ranges from this adapter.
        return null;
    }

    @Override
    public Long[] getBufferedRanges() {
        return null;
    }

}
