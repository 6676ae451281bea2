/*
 * Plays media through a BaseMediaPlayer and shows it in this TextureView. The constructor hides
 * the view, sets STYLE_MATCH_AUTO_MATCH_PRO, creates the player with this view as each of its
 * IMediaPlayer listeners, and installs a SurfaceTextureListener. Playback methods then forward to
 * the player. The player draws into a Surface wrapping the view's SurfaceTexture, and the two are
 * kept as a pair so a texture can be put back after the view recreates its surface; both are
 * released on detach.
 */
package com.baidu.ks.library.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Concrete view that drives a BaseMediaPlayer and renders into this view's own SurfaceTexture.
 */
public class KsVideoView extends BaseVideoView {
    /**
     * Created once in init and never replaced; every playback method dereferences it.
     */
    private BaseMediaPlayer mPlayer;
    private Surface mSurface;
    /**
     * Texture wrapped by mSurface; the pair is set by initPlayer and the texture callbacks and
     * released by destroySurface.
     */
    private SurfaceTexture mSurfaceTexture;

    public KsVideoView(Context context) {
        this(context, null);
    }

    public KsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Hidden until BaseVideoView.onInfo sees the first rendered frame and sets alpha to 1.
        setAlpha(0);
        mVideoWidth = 0;
        mVideoHeight = 0;
        // The style is set before the player exists.
        setRenderStyle(STYLE_MATCH_AUTO_MATCH_PRO);
        initPlayer();
        setTextureListener();
    }

    private void initPlayer() {
        mPlayer = new BaseMediaPlayer();
        mPlayer.setOnCompletionListener((IMediaPlayer.OnCompletionListener) this);
        mPlayer.setOnBufferingUpdateListener((IMediaPlayer.OnBufferingUpdateListener) this);
        mPlayer.setOnPreparedListener((IMediaPlayer.OnPreparedListener) this);
        mPlayer.setOnSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) this);
        mPlayer.setOnErrorListener((IMediaPlayer.OnErrorListener) this);
        mPlayer.setOnInfoListener((IMediaPlayer.OnInfoListener) this);
        mPlayer.setOnVideoSizeChangedListener((IMediaPlayer.OnVideoSizeChangedListener) this);

        // If a texture already exists, any old pair is released and the current texture is
        // wrapped, so the player has a target without waiting for onSurfaceTextureAvailable.
        if (isAvailable()) {
            destroySurface();
            mSurfaceTexture = getSurfaceTexture();
            mSurface = new Surface(mSurfaceTexture);
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroySurface();
    }

    /**
     * Nulls each field after release so repeated calls do nothing and onSurfaceTextureAvailable
     * builds a new Surface.
     */
    private void destroySurface() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void setTextureListener() {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                                  int width, int height) {
                if (mPlayer != null) {
                    // When the kept Surface and texture are still usable (on API 26 and later,
                    // also when the texture is not released), the old texture goes back into the
                    // view and the player keeps drawing into the same Surface. Otherwise the pair
                    // is rebuilt around the new texture.
                    if (mSurface != null
                            && mSurfaceTexture != null
                            && mSurface.isValid()
                            && (Build.VERSION.SDK_INT < 26 || !mSurfaceTexture.isReleased())) {
                        setSurfaceTexture(mSurfaceTexture);
                    } else {
                        destroySurface();
                        mSurfaceTexture = surfaceTexture;
                        mSurface = new Surface(mSurfaceTexture);
                        mPlayer.setSurface(mSurface);
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                    int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView not to release the texture; it is kept here
                // for the next onSurfaceTextureAvailable and released only by destroySurface.
                mSurfaceTexture = surfaceTexture;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public void setVideoPath(String dataSource) {
        mPlayer.setDataSource(dataSource);
    }

    @Override
    public void stopPlayback() {
        mPlayer.stop();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void release() {
        mPlayer.destroy();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    @Override
    public void muteOrUnmuteAudio(boolean enable) {
        // The flag goes to setMute unchanged.
        mPlayer.setMute(enable);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        //Do Nothing
    }

    @Override
    public void setVideoRotation(int degree) {
        // Uses the View rotation, which the STYLE_DEFAULT branch of onMeasure reads through
        // getRotation.
        setRotation(degree);
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setSpeed2(speed);
    }

    @Override
    public void setOption(String optionKey, String optionValue) {
        mPlayer.setOption(optionKey, optionValue);
    }

    @Override
    public long getDownloadSpeed() {
        return mPlayer.getTcpSpeed2();
    }

}
