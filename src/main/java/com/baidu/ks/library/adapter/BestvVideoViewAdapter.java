/*
 * Adapts the VideoViewShell player view to the VideoPlayerApi interface. Playback calls go to the
 * shell, and the shell's VideoViewListener callbacks are turned into PlayerEventListener events.
 * The shell SDK needs an asynchronous one-time initialization before login or playback, so earlier
 * calls are queued in pendingTasks and replayed in order by runPendingTasks once initSdk sees the
 * SDK ready. The loggedIn flag gates the action passed to setPendingAction and is cleared by a
 * successful logout in onViewDetached. Rate preferences and track lists go through
 * VideorateConverter to map between caller rate numbers and shell videorate indices.
 */
package com.baidu.ks.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;

import com.baidu.ks.library.videoview.Logger;
import com.baidu.ks.library.videoview.PlayerEventListener;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.bestv.app.view.InitShellApplicationContextListener;
import com.bestv.app.view.ThirdPartyResult;
import com.bestv.app.view.VideoViewListener;
import com.bestv.app.view.VideoViewShell;
import com.bestv.app.view.VideorateInfo;
import com.bestv.tracker.Entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class BestvVideoViewAdapter implements VideoPlayerApi {

    private Context context;
    private VideoViewShell videoViewShell;
    /**
     * Set only from a login result and cleared only by a logout result with retCode 0; a null
     * result leaves it unchanged.
     */
    private boolean loggedIn;
    private PlayerEventListener listener;
    // 是否初始化中
    private boolean initializing;
    // sdk初始化完成后执行缓存的任务
    private SdkInitCallback sdkInitCallback = this::runPendingTasks;
    // 延迟执行的任务列表
    private SparseArray<Runnable> pendingTasks = new SparseArray<>();

    /**
     * context stays null until attachContext, and initSdk dereferences it, so attachContext must
     * come before any login or play call that triggers initialization.
     */
    public BestvVideoViewAdapter(VideoViewShell videoViewShell) {
        this.videoViewShell = videoViewShell;
    }

    /**
     * Keys are assigned as pendingTasks.size() when a task is queued, so they are 0, 1, 2 and
     * valueAt walks them in queue order. The list is cleared afterwards so each task runs once.
     */
    private void runPendingTasks() {
        log("onInitSdkCompleted... " + Thread.currentThread().getId());
        if (pendingTasks != null) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                Runnable task = pendingTasks.valueAt(i);
                if (task != null) {
                    task.run();
                }
            }
            pendingTasks.clear();
        }
    }

    @Override
    public View getView() {
        return videoViewShell;
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        initSdk();
    }

    // 初始化sdk，初始化进行中时不重复初始化，已初始化则直接执行缓存的任务
    private void initSdk() {
        log("doInitSdk... " + Thread.currentThread().getId());
        // The tracker Entry is initialized on first start whatever state the shell SDK is in.
        if (Entry.isFirstStart) {
            Entry.init(context.getApplicationContext());
        }
        if (!VideoViewShell.IsInitializedComplete()) {
            // While an earlier initialization is still running, the call just returns; tasks
            // queued meanwhile wait for that same onInitComplete.
            if (!initializing) {
                initializing = true;
                VideoViewShell.InitShellApplicationContext(context.getApplicationContext(), new InitShellApplicationContextListener() {
                    @Override
                    public void onInitFailed() {
                        log("onInitFailed...");
                        initializing = false;
                        // Queued login and play requests are dropped rather than retried, and the
                        // caller gets error 1001. Because initializing is reset, the next initSdk
                        // call starts a fresh attempt.
                        if (pendingTasks != null && pendingTasks.size() > 0) {
                            // 清空任务缓存
                            pendingTasks.clear();
                        }
                        if (listener != null) {
                            listener.onError(1001);
                        }
                    }

                    @Override
                    public void onInitComplete() {
                        log("onInitComplete... " + Thread.currentThread().getId());
                        initializing = false;
                        if (sdkInitCallback != null) {
                            sdkInitCallback.onInitSdkCompleted();
                        }
                    }
                });
            }
        } else {
            // The SDK is already initialized, so queued tasks run synchronously inside this call.
            if (sdkInitCallback != null) {
                sdkInitCallback.onInitSdkCompleted();
            }
        }
    }

    @Override
    public void detachContext(Context context) {
        // The passed context is ignored; detaching only logs out through onViewDetached, and
        // this.context keeps its earlier value.
        onViewDetached();
    }

    @Override
    public void reset() {
        // Rebinds the shell to the attached Activity; nothing happens when the attached context is
        // not an Activity.
        if (videoViewShell != null && context instanceof Activity) {
            videoViewShell.initActivity((Activity) context);
        }
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        // The shell always gets the same internal videoViewListener, which forwards to whatever
        // listener is current, so setListener(null) silences events without unregistering from the
        // shell.
        if (videoViewShell != null) {
            videoViewShell.setPlayerEventListner(videoViewListener);
        }
    }

    @Override
    public void setPendingAction(String userId, Runnable action) {
        log("login...");
        // There are three paths. If already logged in, action runs at once. If the SDK is ready,
        // login runs now and action runs only on success. Otherwise the login is queued and
        // replayed after initialization.
        if (!loggedIn) {
            if (VideoViewShell.IsInitializedComplete()) {
                doLogin(userId, action);
            } else {
                if (pendingTasks != null) {
                    // 缓存登录操作，在sdk初始化完成后执行
                    pendingTasks.put(pendingTasks.size(), () -> loginAfterInit(userId, action));
                }
                // 初始化sdk
                initSdk();
            }
        } else {
            // 若已经登录，则直接执行action
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public void onViewDetached() {
        // loggedIn stays true until the asynchronous logout result reports retCode 0.
        if (loggedIn && VideoViewShell.IsInitializedComplete()) {
            // 若已经登录则登出
            VideoViewShell.ThirdPartyLogout(this::onLogoutResult);
        }
    }

    private void onLogoutResult(ThirdPartyResult result) {
        if (result != null) {
            log("ThirdPartyLogin : retCode = " + result.retCode + " " + result.retMsg);
            if (result.retCode == 0) {
                loggedIn = false;
            }
        }
    }

    private void loginAfterInit(String userId, Runnable action) {
        doLogin(userId, action);
    }

    private void doLogin(String userId, Runnable action) {
        log("doLogin...");
        // An empty userId ends here, so the action given to setPendingAction never runs in that
        // case.
        if (TextUtils.isEmpty(userId)) {
            // userId为空时直接返回
            return;
        }
        // Builds nested JSON; for example, userId "42" gives
        // {"accessData":{"uid":"42","type":...}} with the fixed type string set below.
        JSONStringer userJson = new JSONStringer();
        try {
            userJson.object();
            userJson.key("accessData");
            userJson.object();
            userJson.key("uid");
            userJson.value(userId);
            userJson.key("type");
            userJson.value("BAIDU_KS");
            userJson.endObject();
            userJson.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoViewShell.ThirdPartyLogin(userJson.toString(), result -> onLoginResult(action, result));
    }

    private void onLoginResult(Runnable action, ThirdPartyResult result) {
        if (result != null) {
            log("ThirdPartyLogin : retCode = " + result.retCode + " " + result.retMsg);
            // Any non-zero retCode marks the adapter logged out, even if it was logged in before.
            loggedIn = result.retCode == 0;
            if (loggedIn && action != null) {
                action.run();
            }
        }
    }

    @Override
    public boolean setDataSource(String dataInfo) {
        // -1 means no rate preference, so the shell's current rate is left as is.
        return setDataSourceAt(dataInfo, -1);
    }

    @Override
    public boolean setDataSourceAt(String dataInfo, int ratePrefer) {
        log("play...");
        if (VideoViewShell.IsInitializedComplete()) {
            if (videoViewShell != null && !TextUtils.isEmpty(dataInfo)) {
                // 设置首选码率
                if (ratePrefer >= 0) {
                    int videoRate = VideorateConverter.toInternalRate(ratePrefer);
                    if (videoRate >= 0) {
                        videoViewShell.SetVideorate(videoRate);
                    }
                }
                // dataInfo must be a JSON object with id and fdncode. optString turns missing keys
                // into empty strings, and text that fails to parse starts nothing.
                JSONObject videoJsonObj = null;
                try {
                    videoJsonObj = new JSONObject(dataInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (videoJsonObj != null) {
                    String id = videoJsonObj.optString("id");
                    String fdncode = videoJsonObj.optString("fdncode");
                    videoViewShell.StartPlay(id, fdncode);
                }
            }
        } else {
            if (pendingTasks != null) {
                // 缓存播放操作，在sdk初始化完成后重新执行
                pendingTasks.put(pendingTasks.size(), () -> playDeferred(dataInfo, ratePrefer));
            }
            initSdk();
        }
        // true is returned on every branch, including when playback was only queued or dataInfo
        // was empty.
        return true;
    }

    // 延后进行播放的方法
    private void playDeferred(String dataInfo, int ratePrefer) {
        setDataSourceAt(dataInfo, ratePrefer);
    }

    @Override
    public void prepare() {
        // do nothing...
    }

    @Override
    public void start() {
        if (videoViewShell != null) {
            videoViewShell.play();
            if (listener != null) {
                // onResumed fires right after play() without waiting for any shell callback.
                listener.onResumed();
            }
        }
    }

    @Override
    public void pause() {
        if (videoViewShell != null) {
            videoViewShell.pause();
        }
    }

    @Override
    public void stop() {
        if (videoViewShell != null) {
            videoViewShell.stop();
        }
    }

    @Override
    public void release() {
        if (videoViewShell != null) {
            videoViewShell.release();
        }
    }

    @Override
    public boolean isPlaying() {
        return videoViewShell != null && videoViewShell.IsPlaying();
    }

    @Override
    public long getDuration() {
        return videoViewShell != null ? videoViewShell.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return videoViewShell != null ? videoViewShell.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int positionInMs) {
        if (videoViewShell != null) {
            videoViewShell.seekTo(positionInMs);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (videoViewShell != null) {
            videoViewShell.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void setOption(String key, String value) {

    }

    @Override
    public int getPlayerType() {
        // The current videorate index is mapped back to a caller rate number. The result is -1
        // when there is no shell, no current rate, or no mapping for the index.
        if (videoViewShell != null) {
            VideorateInfo currentVideorate = videoViewShell.getCurrentVideorate();
            if (currentVideorate != null) {
                return VideorateConverter.toExternalRate(currentVideorate.index);
            }
        }
        return -1;
    }

    @Override
    public List<Integer> getTrackInfo() {
        if (videoViewShell == null) return null;
        // toExternalRates sorts the shell indices ascending and drops unmapped ones; for example,
        // indices [3,0,1] become [2,3,5].
        List<VideorateInfo> videorateInfos = videoViewShell.getAvailableVideorates();
        if (videorateInfos != null) {
            List<Integer> videorates = new ArrayList<>();
            for (VideorateInfo videorateInfo : videorateInfos) {
                videorates.add(videorateInfo.index);
            }
            return VideorateConverter.toExternalRates(videorates);
        }
        return null;
    }

    @Override
    public void selectTrack(int track) {
        if (videoViewShell != null) {
            // An unknown track number gives -1 and leaves the current rate unchanged.
            int videorate = VideorateConverter.toInternalRate(track);
            if (videorate >= 0) {
                videoViewShell.SetVideorate(videorate);
            }
        }
    }

    @Override
    public void setScaleMode(int mode) {
        if (videoViewShell != null) {
            // Mode 1 selects shell layout 3, and every other mode selects layout 1.
            int videoScaleMode = (mode == 1) ? 3 : 1;
            videoViewShell.SetVideoLayout(videoScaleMode, 0);
        }
    }

    @Override
    public long getDownloadSpeed() {
        return -1;
    }

    @Override
    public void setIntOptions(ArrayMap<Integer, Integer> options) {
    }

    @Override
    public void setMute(boolean muted) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public Long[] getBufferedRanges() {
        return null;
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

    private void log(String message) {
        Logger.log("BestvVideoViewAdapter", message);
    }

    /**
     * Single shell listener shared across setListener calls; each forwarding callback checks for a
     * null listener first.
     */
    private final VideoViewListener videoViewListener = new VideoViewListener() {
        @Override
        public void onAdBegin() {
            // The shell's ad start and end are reported to the caller as buffering start and end.
            log("onAdBegin...");
            if (listener != null) {
                listener.onBufferingStart();
            }
        }

        @Override
        public void onAdEnd() {
            log("onAdEnd...");
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }

        @Override
        public void onAdCountDown(int countDown) {

        }

        @Override
        public void onAdCancel() {

        }

        @Override
        public void onPreAdClick() {

        }

        @Override
        public void onPauseAdClick() {

        }

        @Override
        public void onPausingAdCloseButtonClick() {

        }

        @Override
        public void onPausingAdShow(boolean show) {

        }

        @Override
        public void onPlayerClick() {

        }

        @Override
        public void onCloseBtnShow() {

        }

        @Override
        public void onPaused() {
            if (listener != null) {
                listener.onPaused();
            }
        }

        @Override
        public void onPrepared(long duration, int width, int height) {
            log("onPrepared...");
            // Buffering end, video size and prepared are sent in that order, so the caller has the
            // size before onPrepared.
            if (listener != null) {
                listener.onBufferingEnd();
                listener.onVideoSizeChanged(width, height);
                listener.onPrepared();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            log("onBufferingUpdate...");
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onBufferStart() {
            log("onBufferStart...");
            if (listener != null) {
                listener.onBufferingStart();
            }
        }

        @Override
        public void onBufferEnd() {
            log("onBufferEnd...");
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }

        @Override
        public void onSeekComplete() {
            log("onSeekComplete...");
            if (listener != null) {
                listener.onSeekComplete();
            }
        }

        @Override
        public void onCompletion() {
            log("onCompletion...");
            if (listener != null) {
                listener.onCompletion();
            }
        }

        @Override
        public boolean onError(int what, int errorCode, String errorString) {
            log("onError... what = " + what + " msg = " + errorString);
            if (listener != null) {
                listener.onError(what);
            }
            return false;
        }

        @Override
        public void onVideoRateOver() {
            // The end of a videorate switch is reported as onClaritySwitched.
            if (listener != null) {
                listener.onClaritySwitched();
            }
        }

        @Override
        public boolean onNetStreamingReport(int code) {
            return false;
        }
    };

    /**
     * Implemented by runPendingTasks through the method reference stored in sdkInitCallback.
     */
    private interface SdkInitCallback {
        void onInitSdkCompleted();
    }
}
