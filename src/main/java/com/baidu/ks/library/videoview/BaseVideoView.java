/*
 * Defines the playback contract of a video view on top of BaseTextureView and turns IMediaPlayer
 * callbacks into the simpler KsPlayerListener callbacks. A subclass registers this object as the
 * player's listener for each event. Each callback forwards to the matching KsPlayerListener when
 * one is set, and the prepare and size callbacks also store the video size in the fields onMeasure
 * reads. onInfo also applies rotation changes and makes the view opaque once rendering starts.
 */
package com.baidu.ks.library.videoview;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class BaseVideoView extends BaseTextureView implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Each listener is optional: callbacks skip it when it is null, and each setter replaces the
     * previous listener, with null clearing it.
     */
    protected KsPlayerListener.OnPreparedListener mPreparedListener;
    protected KsPlayerListener.OnCompletionListener mCompletionListener;
    protected KsPlayerListener.OnVideoSizeChangedListener mVideoSizeChangedListener;
    protected KsPlayerListener.OnBufferingUpdateListener mBufferingUpdateListener;
    protected KsPlayerListener.OnSeekCompleteListener mSeekCompleteListener;
    protected KsPlayerListener.OnErrorListener mErrorListener;
    protected KsPlayerListener.OnInfoListener mInfoListener;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setVideoPath(String dataSource);

    public abstract void stopPlayback();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void seekTo(int msec);

    public abstract void muteOrUnmuteAudio(boolean enable);

    public abstract void setVideoScalingMode(int mode);

    public abstract void setVideoRotation(int degree);

    public abstract void setSpeed(float speed);

    public abstract void setOption(String optionKey, String optionValue);

    public abstract long getDownloadSpeed();

    public void setOnPreparedListener(KsPlayerListener.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(KsPlayerListener.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(KsPlayerListener.OnVideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(KsPlayerListener.OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(KsPlayerListener.OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    public void setOnErrorListener(KsPlayerListener.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnInfoListener(KsPlayerListener.OnInfoListener listener) {
        mInfoListener = listener;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // i and i1 are passed on as what and extra, the listener's return value is ignored, and
        // the player always receives false.
        if (mErrorListener != null) {
            mErrorListener.onError(i, i1);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // A rotation change passes the degrees in i1 to setVideoRotation. Rendering start restores
        // full alpha, which KsVideoView sets to 0 at creation, so the view stays invisible until
        // the first frame.
        if (i == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            setVideoRotation(i1);
        } else if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setAlpha(1);
        }
        // Runs for every info code, including the two handled above.
        if (mInfoListener != null) {
            mInfoListener.onInfo(i, i1);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The listener runs before the size is copied, so getVideoWidth and getVideoHeight inside
        // it still return the earlier values; this method requests no layout.
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared();
        }
        mVideoWidth = iMediaPlayer.getVideoWidth();
        mVideoHeight = iMediaPlayer.getVideoHeight();
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (mSeekCompleteListener != null) {
            mSeekCompleteListener.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum,
                                   int sarDen) {
        mVideoWidth = iMediaPlayer.getVideoWidth();
        mVideoHeight = iMediaPlayer.getVideoHeight();
        // Divides the width by the sample aspect ratio so non-square pixels show in proportion; a
        // zero numerator or denominator leaves the player's size as is. Example: 720x576 with SAR
        // 16:15 gives sar = 15/16 = 0.9375 and width = 720 / 0.9375 = 768.
        if (sarNum != 0 && sarDen != 0) {
            float sar = (float) sarDen / sarNum;
            mVideoWidth = (int) ((float) mVideoWidth / sar);
        }
        // The BaseTextureView override records the corrected size and forwards the request.
        requestLayout();
        // The listener gets the raw width, height and SAR from the player, not the corrected size
        // stored above.
        if (mVideoSizeChangedListener != null) {
            mVideoSizeChangedListener.onVideoSizeChanged(width, height, sarNum, sarDen);
        }
    }
}
