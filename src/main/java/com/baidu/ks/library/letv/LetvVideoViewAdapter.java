/*
 * Adapts the Letv SDK player to the app's VideoPlayerApi by forwarding calls to a LetvPlayer
 * obtained in attachContext and relaying SDK callbacks to a PlayerEventListener through one
 * monitor object. Every forwarding method checks player for null, so calls made before
 * attachContext, or after detachContext or prepare, do nothing or return a default. The data
 * source is a numeric video id. lastPlayState lets a repeated request for an id that just failed
 * retry instead of starting over. needsReattach makes the next play after stop rebind the view
 * first. Definition codes pass through DefinitionMapper in both directions.
 */
package com.baidu.ks.library.letv;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.library.videoview.Logger;
import com.baidu.ks.library.videoview.PlayerEventListener;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.callbacks.LetvPlayerMonitor;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.letv.sdk.utils.PreferencesManager;

import java.util.List;

public class LetvVideoViewAdapter implements VideoPlayerApi {

    /**
     * Null until attachContext, and null again once detachContext or prepare destroys it.
     */
    private LetvPlayer player;
    private PlayerEventListener listener;
    private LetvPlayerView playerView;
    /**
     * Last requested video id, paired with whether onError fired since it was requested.
     */
    private Pair<Long, Boolean> lastPlayState;
    /**
     * Set by stop and cleared by the next accepted setDataSourceAt, which calls reset before
     * playing.
     */
    private boolean needsReattach;
    public LetvVideoViewAdapter(LetvPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public View getView() {
        return playerView;
    }

    @Override
    public void attachContext(Context context) {
        // The SDK is initialised with the application context rather than the context passed in.
        LetvPlayerSDK lesdk = LetvPlayerSDK.getInstance();
        lesdk.init(context.getApplicationContext());
        // A debug build with a debug host asks it for the SDK's video info too.
        PreferencesManager.getInstance().setApiHost(GlobalConfig.DEBUG
                ? ConfigManager.getInstance().getString(PreferenceKey.DEBUG_HOST) : "");
        player = LetvPlayer.getInstance(context.getApplicationContext());
    }

    @Override
    public void detachContext(Context context) {
        // After this, attachContext must run again before any other call has an effect.
        if (player != null) {
            player.onDestroy();
            player = null;
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            // Binds the held view as the SDK's screen view; setDataSourceAt repeats this after a
            // stop.
            player.setLetvScreenView(playerView);
        }
    }

    @Override
    public void prepare() {
        // Destroys the player the same way detachContext does, so later calls are no-ops until
        // attachContext runs again.
        if (player != null) {
            player.onDestroy();
            player = null;
        }
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        // The monitor is registered only when a player exists, so this must follow attachContext
        // for SDK events to reach the listener.
        if (player != null) {
            player.setLetvPlayerMonitor(playerMonitor);
        }
    }

    @Override
    public void setIntOptions(ArrayMap<Integer, Integer> options) {
        // nothing done
    }

    @Override
    public void setOption(String key, String value) {
        // nothing done
    }

    @Override
    public void setScaleMode(int scale) {
        // nothing done
    }

    @Override
    public boolean setDataSource(String path) {
        // -1 means no preferred definition.
        return setDataSourceAt(path, -1);
    }

    @Override
    public boolean setDataSourceAt(String path, int type) {
        if (player == null || TextUtils.isEmpty(path)) {
            return false;
        }
        // type is an app definition code; an unmapped one, such as 5, leaves the SDK's default
        // definition unchanged.
        if (type >= 0) {
            int definition = DefinitionMapper.toLetvDefinition(type);
            if (definition >= 0) {
                player.setDefaultDefinition(definition);
            }
        }
        // A path that is not a valid long leaves vuId at -1, and the call returns false; a path of
        // "-1" is rejected the same way.
        long vuId = -1;
        try {
            vuId = Long.valueOf(path);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (vuId != -1) {
            if (needsReattach) {
                needsReattach = false;
                reset();
            }
            // For example, request 42, then onError marks it as (42, true), then request 42 again:
            // retryPlayWhenError runs. A different id, or 42 without an error, goes through
            // playVideo.
            if (lastPlayState != null
                    && lastPlayState.first == vuId
                    && lastPlayState.second) {
                player.retryPlayWhenError();
            } else {
                player.playVideo(vuId, 0, 0, null);
            }
            // Clears the failure flag, so only an error after this request triggers a retry next
            // time.
            lastPlayState = new Pair<>(vuId, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
            // Marks the view for rebinding on the next play.
            needsReattach = true;
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // Unlike stop, this keeps the player and does not set needsReattach.
            player.stop();
        }
    }

    @Override
    public long getDownloadSpeed() {
        return -1; // Unsupported
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlayingInState();
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (player != null) {
            player.muteOrUnmuteAudio(mute);
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public int getPlayerType() {
        if (player != null) {
            int definition = player.getCurrentDefinition();
            // Returns the SDK's current definition as an app code, or -1 when it has no mapping.
            return DefinitionMapper.fromLetvDefinition(definition);
        } else {
            return -1;
        }
    }

    @Override
    public List<Integer> getTrackInfo() {
        if (player == null) {
            return null;
        } else {
            List<Integer> letvDefinitions = player.getSupportDefinitions();
            // normalizeDefinitions sorts and removes entries from the SDK's list in place.
            return DefinitionMapper.normalizeDefinitions(letvDefinitions);
        }
    }

    @Override
    public void selectTrack(int trackIndex) {
        if (player != null) {
            // trackIndex is treated as an app definition code, not as a position in getTrackInfo's
            // list.
            int definition = DefinitionMapper.toLetvDefinition(trackIndex);
            if (definition >= 0) {
                player.changeDefinition(definition);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) {
            // The looping flag is passed straight to the SDK's head-and-tail skip switch.
            player.skipHeadAndTail(looping);
        }
    }

    @Override
    public Long[] getBufferedRanges() {
        // Returns the SDK's head and tail times, or null without a player.
        return player != null ? player.getHeadAndTailTime() : null;
    }

    /**
     * Single monitor shared across plays and registered in setListener. Each callback reads
     * listener at call time, so a later setListener takes effect without re-registering. Events
     * with no listener counterpart are only logged.
     */
    private final LetvPlayerMonitor playerMonitor = new LetvPlayerMonitor() {

        @Override
        public void onPrepared() {
            log("onPrepared...");
            if (listener != null) {
                listener.onPrepared();
            }
        }

        @Override
        public void onStop() {
            log("onStop...");
        }

        @Override
        public void onComplete() {
            log("onComplete...");
            if (listener != null) {
                listener.onCompletion();
            }
        }

        @Override
        public void onPlay() {
            log("onPlay...");
            if (listener != null) {
                listener.onResumed();
            }
        }

        @Override
        public void onLoadSuccess() {
            log("onLoadSuccess...");
        }

        @Override
        public void onStartLoading() {
            log("onStartLoading...");
        }

        @Override
        public void onSeekComplete() {
            log("onSeekComplete...");
            if (listener != null) {
                listener.onSeekComplete();
            }
        }

        @Override
        public void updateProgress(int progress, int buffer) {
            log("updateProgress ...  progress = " + progress + "   buffer = " + buffer);
            if (listener != null) {
                // Only the buffer value is forwarded; progress is just logged.
                listener.onBufferingUpdate(buffer);
            }
        }

        @Override
        public void initProcess(int duration, int progress, int cache) {
            log("initProcess 初始化seekbar进度 ：max =" + duration
                    + " progress = " + progress + " 缓存 ： " + cache);
        }

        @Override
        public void onError(String err) {
            log("onError..." + err);
            // Flags the last id as failed, so the next setDataSourceAt for that id calls
            // retryPlayWhenError.
            if (lastPlayState != null) {
                long vuid = lastPlayState.first;
                lastPlayState = new Pair<>(vuid, true);
            }
            if (listener != null) {
                int type;
                try {
                    // Error text that is not a number is reported as type 0.
                    type = Integer.parseInt(err);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    type = 0;
                }
                listener.onError(type);
            }
        }

        @Override
        public void onBlock(int blockinfo) {
            log("onBlock... blockinfo = " + blockinfo);
        }

        @Override
        public void onPause() {
            log("onPause...");
            if (listener != null) {
                listener.onPaused();
            }
        }

        @Override
        public void onPlayToTail() {
            log("onPlayToTail...");
        }

        @Override
        public void onDefinitionChanged(boolean isSuccess) {
            log("码流切换  " + (isSuccess ? "成功" : "失败"));
            // Failed switches are only logged.
            if (isSuccess && listener != null) {
                listener.onClaritySwitched();
            }
        }

        @Override
        public void onFirstFramePlay() {
            log("onFirstFramePlay...");
            if (listener != null) {
                listener.onFirstFrame();
            }
        }

        @Override
        public void onVideoBufferingStart() {
            if (listener != null) {
                listener.onBufferingStart();
            }
        }

        @Override
        public void onVideoBufferingEnd() {
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height);
            }
        }

    };

    private void log(String message) {
        // Uses a fixed tag for every message from this adapter.
        Logger.log("LetvVideoViewAdapter", message);
    }

}
