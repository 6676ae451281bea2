/*
 * Stand-in for the BesTV player SDK's player view (a closed SDK that can't be had: its servers
 * turn a program into a stream, log users in and sell VIP). Here the SDK starts at once and runs
 * no ads; StartPlay's fdncode is the program's stream address (http, https, rtsp, file or
 * content), played through android.media.MediaPlayer on a TextureView, buffering until it is
 * prepared and then started. One stream, so the rate asked for is the rate played. A
 * third-party login takes the user it is given (retCode 0 for a user id, else 1); it buys and
 * grants nothing.
 */
package com.bestv.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class VideoViewShell extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean sInitialized;
    private static String sUserId;

    private VideoViewListener mListener;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private boolean mPrepared;
    private int mRate = 1;
    private float mSpeed = 1f;

    public VideoViewShell(Context context) {
        super(context);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static void InitShellApplicationContext(Context context, final InitShellApplicationContextListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                sInitialized = true;
                listener.onInitComplete();
            }
        });
    }

    public static boolean IsInitializedComplete() {
        return sInitialized;
    }

    /** accessJson: {"accessData":{"uid":...,"type":...}}. */
    public static void ThirdPartyLogin(String accessJson, final ThirdPartyListener listener) {
        String uid = null;
        try {
            uid = new JSONObject(accessJson).getJSONObject("accessData").optString("uid");
        } catch (JSONException e) {
            uid = null;
        }
        final ThirdPartyResult result = TextUtils.isEmpty(uid) ? new ThirdPartyResult(1, "no user") : new ThirdPartyResult(0, "ok");
        if (result.retCode == 0) {
            sUserId = uid;
        }
        answer(listener, result);
    }

    public static void ThirdPartyLogout(ThirdPartyListener listener) {
        ThirdPartyResult result = sUserId != null ? new ThirdPartyResult(0, "ok") : new ThirdPartyResult(1, "not logged in");
        sUserId = null;
        answer(listener, result);
    }

    private static void answer(final ThirdPartyListener listener, final ThirdPartyResult result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public void initActivity(Activity activity) {
        setKeepScreenOn(true);
    }

    public void setPlayerEventListner(VideoViewListener listener) {
        mListener = listener;
    }

    public void SetVideorate(int index) {
        boolean switched = mPlayer != null && index != mRate;
        mRate = index;
        if (switched && mListener != null) {
            mListener.onVideoRateOver();
        }
    }

    public VideorateInfo getCurrentVideorate() {
        return mPlayer != null ? new VideorateInfo(mRate) : null;
    }

    public List<VideorateInfo> getAvailableVideorates() {
        return mPlayer != null ? Collections.singletonList(new VideorateInfo(mRate)) : null;
    }

    public void StartPlay(String id, String fdncode) {
        release();
        String scheme = fdncode == null ? null : Uri.parse(fdncode).getScheme();
        if (scheme == null || !scheme.matches("(?i)https?|rtsp|file|content")) {
            error(1, -1, "no stream for program " + id);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                play();
                if (mListener != null) {
                    mListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mListener.onBufferStart();
                } else if (mListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mListener.onBufferEnd();
                }
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mListener != null) {
                    mListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onSeekComplete();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error(what, extra, "playback failed");
                return true;
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(fdncode));
        } catch (IOException | RuntimeException e) {
            release();
            error(1, -1, String.valueOf(e));
            return;
        }
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        // Reported as the platform player reports its events: after the call, on the main thread.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer == player && !mPrepared && mListener != null) {
                    mListener.onBufferStart();
                }
            }
        });
        player.prepareAsync();
    }

    private void error(final int what, final int extra, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(what, extra, message);
                }
            }
        });
    }

    public void play() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            setSpeed();
        }
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mListener != null) {
                mListener.onPaused();
            }
        }
    }

    public void stop() {
        if (mPlayer != null && mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    public boolean IsPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int positionMs) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(positionMs);
        }
    }

    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            setSpeed();
        }
    }

    private void setSpeed() {
        if (mSpeed != 1f) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    /** Layout 1 fits the video in the view, 3 fills it; here the texture fills the view in both. */
    public void SetVideoLayout(int layout, float aspectRatio) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
