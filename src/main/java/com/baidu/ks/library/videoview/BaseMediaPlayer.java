/*
 * Wraps an ijkplayer IjkMediaPlayer or an AndroidMediaPlayer behind a message queue, so that every
 * player operation runs on one background HandlerThread while listener callbacks are delivered on
 * the thread that built the object. Public controls package their arguments into Message objects
 * for PlayerHandler, which dispatches them to private methods that create, reset, configure or
 * release the player. Player events arrive through the listener interfaces this class implements.
 * They update the prepared and hasError flags and are then re-posted to mainHandler for the
 * registered listeners. setDataSource must come first, start is dropped until onPrepared has set
 * prepared, and destroy ends the worker thread permanently.
 */
package com.baidu.ks.library.videoview;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayIjkplayerInstrument;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@Instrumented
public class BaseMediaPlayer implements
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = BaseMediaPlayer.class.getSimpleName();

    /**
     * Message codes handled by PlayerHandler; each public control method sends at most one of
     * them.
     */
    private static final int MSG_SET_DATA_SOURCE = 0;
    private static final int MSG_SET_SURFACE = 1;
    private static final int MSG_RELEASE = 2;
    private static final int MSG_START = 3;
    private static final int MSG_PAUSE = 4;
    private static final int MSG_SEEK = 5;
    private static final int MSG_SEEK_AND_START = 6;
    private static final int MSG_STOP = 7;
    private static final int MSG_DESTROY = 8;
    private static final int MSG_SET_MUTE = 9;
    private static final int MSG_RESET = 10;
    private static final int MSG_SET_SPEED = 11;

    /**
     * Set in onPrepared and cleared by stop, release, reset and completion; start, seeking and the
     * duration and position getters check it.
     */
    private boolean prepared;
    /**
     * Written on the calling thread by setDataSource and read in onPrepared to decide whether to
     * start without a separate start() call.
     */
    private boolean playWhenReady;
    /**
     * Set by onError and cleared only by onPrepared; while it is set, completion events are not
     * forwarded.
     */
    private boolean hasError;
    /**
     * Set through mainHandler once destroyPlayer has released the player and quit the worker
     * thread.
     */
    private boolean destroyed = false;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    /**
     * Created, reset and released only on the worker thread, but the getters read it from the
     * calling thread; getDuration and getCurrentPosition copy it to a local so a concurrent
     * release cannot null it between the check and the call.
     */
    private AbstractMediaPlayer mediaPlayer;
    /**
     * Remembered even when no player exists yet; onPrepared reapplies it to each newly prepared
     * player.
     */
    private Surface surface;
    /**
     * 0 selects IjkMediaPlayer in preparePlayer; any other value selects AndroidMediaPlayer.
     */
    private int playerType = 0;
    /**
     * Headers build up across setOption calls and are handed to every later PlayerConfig until
     * "clearOption"/"headers" empties the map.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    /**
     * Started in the constructor and quit by destroy; after that, messages sent to handler are no
     * longer processed.
     */
    private HandlerThread handlerThread = new HandlerThread("BaseMediaPlayer");
    private BaseMediaPlayer.PlayerHandler handler;
    /**
     * Bound to the looper of the thread that runs the constructor, so that thread must have a
     * Looper and receives all listener callbacks.
     */
    private Handler mainHandler;

    public BaseMediaPlayer() {
        handlerThread.start();
        handler = new BaseMediaPlayer.PlayerHandler(handlerThread.getLooper());
        mainHandler = new Handler();
    }

    /**
     * Stores a non-empty value as a request header; the pair "clearOption"/"headers" clears all headers.
     */
    public void setOption(String key, String value) {
        // The reserved pair clears the map instead of storing a header: setOption("clearOption",
        // "headers") empties it, while setOption("clearOption", "x") stores clearOption=x.
        if (TextUtils.equals(key, "clearOption") && TextUtils.equals(value, "headers")) {
            headers.clear();
        } else {
            // Empty or null values are ignored, so an existing header with that key keeps its old
            // value rather than being removed.
            if (!TextUtils.isEmpty(value)) {
                this.headers.put(key, value);
            }
        }
    }

    public void setDataSource(String url) {
        setDataSource(url, true);
    }

    public void setDataSource(String path, boolean playWhenReady) {
        // Defaults to no looping, speed 1.0 and unmuted.
        setDataSource(path, false, 1.0f, playWhenReady, false);
    }

    public void setDataSource(String path, boolean looping, float speed, boolean playWhenReady, boolean muted) {
        // An empty or null path is dropped without touching playWhenReady or sending a message, so
        // the current player keeps its source.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Written before the message is queued, so onPrepared for this source sees the new value;
        // a second call before preparation finishes also overwrites it for the earlier source.
        this.playWhenReady = playWhenReady;
        Message message = Message.obtain();
        message.what = MSG_SET_DATA_SOURCE;
        // The current headers go into the config, so setOption calls must come before
        // setDataSource to affect this source.
        message.obj = new PlayerConfig(path, muted, speed, looping, headers);
        handler.sendMessage(message);
    }

    public void stop() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    public void start() {
        // Checked on the calling thread: a start before onPrepared is logged and discarded, not
        // queued; playWhenReady covers starting once preparation ends.
        if (!prepared) {
            log("not prepeared...");
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_START;
        handler.sendMessage(message);
    }

    public void reset() {
        Message message = new Message();
        message.what = MSG_RESET;
        handler.sendMessage(message);
    }

    public void destroy() {
        Message message = Message.obtain();
        message.what = MSG_DESTROY;
        handler.sendMessage(message);
    }

    public void setSurface(Surface surface) {
        Message message = Message.obtain();
        message.what = MSG_SET_SURFACE;
        message.obj = surface;
        handler.sendMessage(message);
    }

    public void pause() {
        Message message = Message.obtain();
        message.what = MSG_PAUSE;
        handler.sendMessage(message);
    }

    public void seekAndStart(long seekTime) {
        Message message = Message.obtain();
        message.what = MSG_SEEK_AND_START;
        // Boxed as a Long; PlayerHandler skips the seek for negative values but still starts
        // playback.
        message.obj = seekTime;
        handler.sendMessage(message);
    }

    public void seekTo(long seekTime) {
        Message message = Message.obtain();
        // seekPlayer drops the seek unless the player is prepared.
        message.what = MSG_SEEK;
        message.obj = seekTime;
        handler.sendMessage(message);
    }

    public void setMute(boolean mute) {
        Message message = Message.obtain();
        message.what = MSG_SET_MUTE;
        message.obj = mute;
        handler.sendMessage(message);
    }

    public void setSpeed2(float speed) {
        // Only IjkMediaPlayer honours this; setPlayerSpeed ignores it for AndroidMediaPlayer.
        Message message = Message.obtain();
        message.what = MSG_SET_SPEED;
        message.obj = speed;
        handler.sendMessage(message);
    }

    public boolean isIjkPlayer() {
        return mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer;
    }

    public boolean isPlaying() {
        try {
            // Any Throwable from the player is logged and reported as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable e) {
            log("ijk isPlaying exception：" + e.getMessage());
            return false;
        }
    }

    public boolean isPrepared() {
        // False until onPrepared, and false again after stop, release, reset or completion clears
        // the flag.
        return mediaPlayer != null && prepared;
    }

    public long getDuration() {
        AbstractMediaPlayer player = mediaPlayer;
        // Returns 0 while no player exists or it is not prepared, for example right after
        // setDataSource.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        AbstractMediaPlayer player = mediaPlayer;
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getTcpSpeed2() {
        // Gives the ijkplayer TCP speed; 0 for AndroidMediaPlayer or when no player exists.
        if (mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) mediaPlayer).getTcpSpeed();
        }
        return 0;
    }

    /**
     * Creates or resets the player (IjkMediaPlayer for player type 0) and prepares it asynchronously.
     *
     * @param message
     */
    private void preparePlayer(Message message) {
        try {

            // Each init method reuses the current player through reset when it has the wanted
            // class, otherwise releases it and builds a new one, then sets the data source.
            if (playerType == 0) {
                initIjkPlayer(message);
            } else {
                initAndroidPlayer(message);
            }

            // This object is registered again for every data source so that a newly created player
            // also routes its events here.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Returns at once; preparation finishes in onPrepared, which may start playback
            // automatically.
            mediaPlayer.prepareAsync();
            log(((PlayerConfig) message.obj).getDebugInfo());
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void initIjkPlayer(Message message) {
        if (mediaPlayer != null && mediaPlayer instanceof IjkMediaPlayer) {
            log("resetPlayer IjkMediaPlayer");
            resetPlayer();
            log("resetPlayer IjkMediaPlayer end");
        } else {
            if (mediaPlayer != null) {
                releasePlayer();
            }

            log("new IjkMediaPlayer");
            this.mediaPlayer = new IjkMediaPlayer();
        }

        IjkMediaPlayer ijk = (IjkMediaPlayer) mediaPlayer;
        ijk.setLogEnabled(Logger.enabled);

        IjkMediaPlayer.native_setLogLevel(8);

        ijk.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // These player options are set before setDataSource; framedrop, reconnect,
            // start-on-prepared and skip_loop_filter follow it, and all of them precede
            // prepareAsync in preparePlayer.
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 2097152);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 15);

            String path = ((PlayerConfig) message.obj).getUrl();
            Map<String, String> customHeaders = ((PlayerConfig) message.obj).getHeaders();
            // Headers go to setDataSource only when the map is non-empty; a value of "1" under
            // dns_cache_clear also turns on that format option, while the key still travels with
            // the other headers.
            if (customHeaders != null && !customHeaders.isEmpty()) {
                if ("1".equals(customHeaders.get("dns_cache_clear"))) {
                    ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                }
                ijk.setDataSource(path, customHeaders);
            } else {
                ijk.setDataSource(path);
            }
            ijk.setLooping(((PlayerConfig) message.obj).isLooping());

            // Applied only when positive and not 1.0: a speed of 1.5 calls setSpeed, while 1.0, 0
            // or -2 skip the call.
            if (((PlayerConfig) message.obj).getSpeed() != 1.0f && ((PlayerConfig) message.obj).getSpeed() > 0) {
                ijk.setSpeed(((PlayerConfig) message.obj).getSpeed());
            }

            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0x05);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 32);

        } catch (IOException e) {
            e.printStackTrace();
        }

        log("initIJKPlayer end...");
    }

    private void initAndroidPlayer(Message message) {
        if (mediaPlayer != null && mediaPlayer instanceof AndroidMediaPlayer) {
            log("resetPlayer AndroidMediaPlayer");
            resetPlayer();
        } else {
            if (mediaPlayer != null) {
                releasePlayer();
            }

            log("new AndroidMediaPlayer");
            this.mediaPlayer = new AndroidMediaPlayer();
            // The stream type is set only when a new AndroidMediaPlayer is created.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            String path = ((PlayerConfig) message.obj).getUrl();
            // Only the URL and looping flag from the config reach AndroidMediaPlayer; headers,
            // speed and mute are not passed on.
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(((PlayerConfig) message.obj).isLooping());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示surface
     *
     * @param message
     */
    private void setPlayerDisplay(Message message) {
        log("on setPlayerDisplay setSurface ");

        // Reference comparison skips the call when the same Surface is set twice; a null after a
        // real Surface counts as a change and is forwarded.
        if (this.surface != message.obj) {
            this.surface = (Surface) message.obj;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setSurface(surface);
            }
        }
    }

    private void stopPlayer() {
        log("stopPlayer ... " + hashCode());
        // Cleared even when stop() is skipped because the player is not playing, for example while
        // paused.
        prepared = false;
        if (isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void releasePlayer() {
        log("releasePlayer ... " + hashCode());

        if (mediaPlayer != null) {
            // stopPlayer runs first so prepared is cleared; mediaPlayer is then nulled so later
            // commands and getters treat the player as absent.
            stopPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void destroyPlayer() {
        log("destroy ... " + hashCode());

        releasePlayer();
        // quitSafely, used on SDK levels above 18, lets messages already due run before the looper
        // stops; quit on the others drops everything pending.
        if (Build.VERSION.SDK_INT > 18) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }

        // Posted rather than set directly, so the flag flips on the callback thread after the
        // worker has released the player.
        mainHandler.post(() -> markDestroyed());
    }

    private void markDestroyed() {
        destroyed = true;
    }

    private void startPlayer() {
        if (mediaPlayer != null) {
            try {
                log("startPlayer... ");
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void pausePlayer() {
        if (mediaPlayer != null) {
            try {
                log("pausePlayer...");
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void seekPlayer(long seekTime) {
        // Seeks before onPrepared, or after stop, reset or completion, are dropped silently.
        if (mediaPlayer != null && isPrepared()) {
            try {
                XrayIjkplayerInstrument.invokeSeekTo((IMediaPlayer)mediaPlayer,seekTime);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void setPlayerMuted(boolean mute) {
        if (mediaPlayer != null) {
            // Mute is volume 0 on both channels; unmuting restores 1, not any earlier volume.
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void resetPlayer() {
        log("resetPlayer ... " + hashCode());
        // Cleared before reset so no getter or seek treats the reset player as ready.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    private void setPlayerSpeed(float speed) {
        if (isIjkPlayer()) {
            ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
        }
    }

    /**
     * monitor interface
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener onInfoListener) {
        this.onVideoSizeChangedListener = onInfoListener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onInfoListener) {
        this.onBufferingUpdateListener = onInfoListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void onBufferingUpdate(final IMediaPlayer iMediaPlayer, final int percent) {
        // Each player callback is re-posted to mainHandler; the listener field is read when the
        // runnable runs, so a listener swapped in between receives the event.
        mainHandler.post(() -> notifyBufferingUpdate(iMediaPlayer, percent));
    }

    private void notifyBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(iMediaPlayer, percent);
        }
    }

    @Override
    public void onCompletion(final IMediaPlayer iMediaPlayer) {
        // Cleared on the player's callback thread, so later start() calls are dropped until a new
        // source is prepared.
        prepared = false;
        // A completion that follows an error is not forwarded, because hasError stays set until
        // the next onPrepared.
        if (!hasError) {
            mainHandler.post(() -> notifyCompletion(iMediaPlayer));
        }
    }

    private void notifyCompletion(IMediaPlayer iMediaPlayer) {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(iMediaPlayer);
        }
    }

    @Override
    public boolean onError(final IMediaPlayer iMediaPlayer, final int i, final int i1) {
        hasError = true;
        mainHandler.post(() -> notifyError(iMediaPlayer, i, i1));
        // Returning false reports the error as not handled by this callback.
        return false;
    }

    private void notifyError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (onErrorListener != null) {
            onErrorListener.onError(iMediaPlayer, what, extra);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Info codes are forwarded unchanged and reported as not handled.
        mainHandler.post(() -> notifyInfo(iMediaPlayer, i, i1));
        return false;
    }

    private void notifyInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(iMediaPlayer, what, extra);
        }
    }

    @Override
    public void onPrepared(final IMediaPlayer iMediaPlayer) {
        prepared = true;
        // Clearing the error flag re-enables completion notifications for the new source.
        hasError = false;

        if (surface != null) {
            // The stored surface is applied again because one set while no player existed, or
            // before this player was created, may not have reached it.
            mediaPlayer.setSurface(surface);
        }

        if (playWhenReady) {
            // Playback starts here directly on the callback thread, not through PlayerHandler, and
            // before the listener hears about preparation.
            startPlayer();
        }

        mainHandler.post(() -> notifyPrepared(iMediaPlayer));
    }

    private void notifyPrepared(IMediaPlayer iMediaPlayer) {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(iMediaPlayer);
        }
    }

    @Override
    public void onSeekComplete(final IMediaPlayer iMediaPlayer) {
        mainHandler.post(() -> notifySeekComplete(iMediaPlayer));
    }

    private void notifySeekComplete(IMediaPlayer iMediaPlayer) {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(iMediaPlayer);
        }
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, final int i, final int i1, int i2, int i3) {
        mainHandler.post(() -> notifyVideoSizeChanged(iMediaPlayer, i, i1, i2, i3));
    }

    private void notifyVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(iMediaPlayer, width, height, sarNum, sarDen);
        }
    }

    private void log(String message) {
        Logger.log(TAG, message);
    }

    /**
     * Runs on handlerThread and is the only place where queued commands touch the player, so they
     * execute in the order they were sent.
     */
    public class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_DATA_SOURCE:
                    preparePlayer(msg);
                    break;
                case MSG_SET_SURFACE:
                    setPlayerDisplay(msg);
                    break;
                case MSG_RELEASE:
                    releasePlayer();
                    break;
                case MSG_START:
                    startPlayer();
                    break;
                case MSG_PAUSE:
                    pausePlayer();
                    break;
                case MSG_STOP:
                    stopPlayer();
                    break;
                case MSG_SEEK:
                    // A null obj skips the seek; a non-null obj must be a Long, as seekTo sends.
                    if (msg.obj != null) {
                        seekPlayer((long) msg.obj);
                    }
                    break;
                case MSG_SEEK_AND_START:
                    // A negative time skips only the seek: seekAndStart(-1) starts from the
                    // current position, while seekAndStart(5000) seeks and then starts. A non-Long
                    // obj also just starts.
                    if (msg.obj != null) {
                        if (msg.obj instanceof Long) {
                            long seekTime = (long) msg.obj;
                            if (seekTime >= 0) {
                                seekPlayer((long) msg.obj);
                            }
                        }
                        startPlayer();
                    }
                    break;
                case MSG_DESTROY:
                    destroyPlayer();
                    break;
                case MSG_RESET:
                    resetPlayer();
                    break;
                case MSG_SET_MUTE:
                    if (msg.obj != null) {
                        setPlayerMuted((boolean) msg.obj);
                    }
                    break;
                case MSG_SET_SPEED:
                    if (msg.obj != null) {
                        setPlayerSpeed((float) msg.obj);
                    }
                    break;
            }
        }
    }

}
