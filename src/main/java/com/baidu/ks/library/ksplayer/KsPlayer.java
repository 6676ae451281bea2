/*
 * Hosts video playback in a FrameLayout that stacks a small-mode controller, a full controller
 * overlay and a small tip view, and creates a VideoPlayerApi view lazily for the model's player
 * type. playModelInternal is the entry point: it stops other players through the shared static
 * listener list, resets state, checks the model and the network, then creates or recreates the
 * view. It then either runs the vip flow or goes through applyHeaders to playVideo, which sets the
 * data source, starts a ProgressTrigger and posts a 30 second timeout. Player callbacks such as
 * onPrepared, onFirstFrame, onError and onCompletion update the shared flags mPrepared,
 * mNeedPauseAfterPrepared and mNeedResumeAfterPrepared, the controller state, the rotation
 * listener and the network receiver. Activity pause, resume and destroy reach the player through a
 * lifecycle observer that is registered while the view is attached.
 */
package com.baidu.ks.library.ksplayer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.library.ksplayer.controller.ControllerSmallTipView;
import com.baidu.ks.library.ksplayer.controller.ControllerSmallView;
import com.baidu.ks.library.ksplayer.controller.KsControllerView;
import com.baidu.ks.library.ksplayer.controller.ProgressTrigger;
import com.baidu.ks.library.ksplayer.b.PlayProgress;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.a.SourceChangeListener;
import com.baidu.ks.library.ksplayer.statistics.PlayerStatistics;
import com.baidu.ks.library.ksplayer.utils.ClarityUtils;
import com.baidu.ks.library.ksplayer.utils.NetWorkStateReceiver;
import com.baidu.ks.library.ksplayer.utils.PlayStateUtils;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.library.ksplayer.utils.PlayerViewFactory;
import com.baidu.ks.library.ksplayer.utils.RotationLockRegistry;
import com.baidu.ks.library.ksplayer.utils.RotationManager;
import com.baidu.ks.library.ksplayer.utils.SmallModeUtils;
import com.baidu.ks.library.ksplayer.utils.PlaybackSpeeds;
import com.baidu.ks.library.ksplayer.utils.VipUtils;
import com.baidu.ks.library.videoview.Logger;
import com.baidu.ks.library.videoview.PlayerEventListener;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.baidu.ks.toast.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器视图。
 */
public class KsPlayer extends FrameLayout implements LifecycleObserver, KsControllerView.FullScreenListener
        , KsControllerView.ReplayListener, KsControllerView.TouchGestureListener
        , KsControllerView.PlayerControlListener, ProgressTrigger.TriggerListener
        , NetWorkStateReceiver.NetworkListener, PlayerEventListener {

    private static final String TAG = "KsPlayer";

    /**
     * Timeout for a load: playVideo posts mTimeoutRunnable with this delay. onFirstFrame,
     * onBufferingStart, onError and a deferred pause in onPrepared cancel it. onFirstFrame also
     * reports a start duration only when it is below this value.
     */
    private static final int PLAY_TIMEOUT_MS = 30 * 1000;

    /**
     * Set by the ON_PAUSE and ON_RESUME observers. While it is true, playModelInternal returns at
     * once and onResumed pauses again.
     */
    private boolean mActivityPaused;
    /**
     * Last saved position, keyed by sourceUrl. updateProgressCache(true) fills it on error and
     * release. onPrepared uses it to seek back when the same URL loads again. Completion, clarity
     * changes and a successful restore clear it.
     */
    private PlayProgress mProgressCache;
    private float mDefaultPlayerHeight;
    private float mDefaultPlayerWidth;
    /**
     * Created lazily in playVideo and set to null in releaseInternal, so each removeCallbacks on
     * it before creation is a no-op.
     */
    private Runnable mTimeoutRunnable;
    /**
     * This instance's own entry in sPlayerWillStopListeners. notifyOtherPlayersStop skips it so a
     * player never stops itself.
     */
    private PlayerWillStopListener mPlayerWillStopListener;
    private TouchUpOrDownListener mTouchUpOrDownListener;
    private FullScreenClickListener mFullScreenBtnClickListener;
    /**
     * Null until playModelInternal first creates it, and null again after every teardown through
     * removeVideoView.
     */
    protected VideoPlayerApi mVideoView;
    private VideoPlayInfo mCurrentVideoModel;
    /**
     * Holds the model that was current before the latest playModelInternal call. It is used to
     * skip reloading when the URL is unchanged and the player is prepared.
     */
    private VideoPlayInfo mPreviousVideoModel;
    private KsControllerView mControllerView;
    private ControllerSmallTipView mSmallTipView;
    private ControllerSmallView mSmallControllerView;
    /**
     * -1 until a view has been created. playModelInternal compares it with the model's playerType
     * to decide whether the view must be rebuilt.
     */
    private int mPlayerType = -1;

    private SmallModeUtils.State mSmallModeState = new SmallModeUtils.State();
    /**
     * Bound to one specific mVideoView. It is replaced in each playVideo and released on
     * completion, error and resetState.
     */
    private ProgressTrigger mPlayingTimeWatcher;
    /**
     * Holds the wall-clock time at which playVideo started until onFirstFrame turns it into an
     * elapsed duration in milliseconds.
     */
    private long mPlayStartTime;
    /**
     * Set by doPause when the controller state is 1 or 2 but nothing is playing yet. onPrepared
     * then pauses right after preparation instead of letting playback run.
     */
    private boolean mNeedPauseAfterPrepared;
    /**
     * True only between onPrepared and the next completion, error, reset or reload. play(),
     * onPaused, onResumed and the rotation listener all depend on it.
     */
    private boolean mPrepared;
    /**
     * Start of the open play-time interval, set by play(), onPrepared and setClarity.
     * reportPlayTime measures from it and sets it back to 0, so 0 means no interval is open.
     */
    private long mPauseStartTime;
    private SourceChangeListener mVipListener;
    /**
     * -1 until setClarity first reads the view's player type. After that it holds the last track
     * passed to selectTrack.
     */
    private int mClarityMode = -1;
    /**
     * Set when doPause pauses a video that was playing. doResume restarts playback only when this
     * flag is set, so a video the user paused stays paused.
     */
    private boolean mNeedResumeAfterPrepared;

    /**
     * Passed to the controller. When true, onPrepared turns the background black as soon as a
     * cached position is restored.
     */
    private boolean mTipBgType;
    /**
     * Non-null exactly while the receiver is registered. updateNetworkReceiver uses it to keep
     * registration single.
     */
    private NetWorkStateReceiver mNetworkReceiver;
    /**
     * Starts at 1 and grows after each reportPlayClick. The first prepare reports 1 and the second
     * reports 2, while error, progress and duration reports use the value already advanced.
     */
    private int mPlayCount = 1;
    private boolean mNeedResetPosition = true;
    private String mDefaultUserAgent;

    /**
     * Shared by all KsPlayer instances. Because it is a CopyOnWriteArrayList,
     * notifyOtherPlayersStop iterates a snapshot, and listeners may add or remove entries during
     * the callback without an exception.
     */
    private static List<PlayerWillStopListener> sPlayerWillStopListeners = new CopyOnWriteArrayList<>();

    /**
     * Process-wide flag. Once allowMobilePlay sets it, every player skips the mobile-network
     * prompt and only shows a toast.
     */
    public static boolean sMobilePlayAllowed;

    /**
     * Registered with RotationLockRegistry through setFullScreenOrientationCallback.
     * updateFullScreenOrientation enables it only while prepared and not full screen.
     */
    private RotationManager.OrientationCallback mFullScreenOrientationCallback;

    public KsPlayer(@NonNull Context context) {
        this(context, null);
    }

    public KsPlayer(@NonNull Context context
            , @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * The small controller, the controller and the tip view are added in this order, and a
     * FrameLayout draws later children on top, so the tip view starts uppermost. The player stays
     * INVISIBLE until a play or reset call makes it visible.
     */
    private void initViews(Context context) {
        initSmallView(context);
        initController(context);
        initSmallTipView(context);
        mDefaultPlayerWidth = PlayerUtils.getScreenWidth(context);
        // Assumes a 16:9 box in float arithmetic; for example, a width of 1080 gives a height of
        // 1080 * 9 / 16 = 607.5.
        mDefaultPlayerHeight = mDefaultPlayerWidth * 9 / 16;
        setVisibility(INVISIBLE);
    }

    /**
     * Assigns mVideoView as well as returning it. The factory receives this layout as the parent.
     * When it returns null, callers show retry tips instead of playing.
     */
    private VideoPlayerApi createVideoView(Context context, int playerType) {
        mVideoView = PlayerViewFactory.createPlayerView(this, playerType);
        if (mVideoView != null) {
            mVideoView.attachContext(context);
            mVideoView.reset();
            mVideoView.setListener(this);
        }
        return mVideoView;
    }

    /**
     * Removes the child whose view matches the player's view, then clears mVideoView so that the
     * next playModelInternal call creates a new one.
     */
    private void removeVideoView() {
        if (mVideoView != null) {
            for (int i = 0; i < getChildCount(); ++i) {
                if (getChildAt(i) == mVideoView.getView()) {
                    removeViewAt(i);
                }
            }
            mVideoView = null;
        }
    }

    /**
     * Fills the parent and registers this as the replay listener, so a replay tap on the
     * controller runs replay() on the current model.
     */
    private void initController(Context context) {
        mControllerView = new KsControllerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mControllerView, params);
        mControllerView.setReplayBtnClickListener(this);
    }

    /**
     * Starts GONE until setSmallMode shows it. Its auto-play callback goes to showControllerTips,
     * which starts the controller's auto-play.
     */
    private void initSmallView(Context context) {
        mSmallControllerView = new ControllerSmallView(context);
        mSmallControllerView.setVisibility(GONE);
        mSmallControllerView.setAutoPlayListener(() -> showControllerTips());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        addView(mSmallControllerView, params);
    }

    /**
     * Starts GONE. It is handed to the controller in each reset and play path.
     */
    private void initSmallTipView(Context context) {
        mSmallTipView = new ControllerSmallTipView(context);
        mSmallTipView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        addView(mSmallTipView, params);
    }

    public void resetPlayer() {
        resetPlayerWithTipBg(false);
    }

    /**
     * Tears the view down with the same release, prepare, detachContext, removeVideoView sequence
     * used by every teardown path here. It then clears both models so the same-URL check in
     * playModelInternal cannot skip the next load, makes the player visible and sets the
     * controller to tap action 1.
     */
    public void resetPlayerWithTipBg(boolean tipBgType) {
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView.prepare();
            mVideoView.detachContext(getContext().getApplicationContext());
            removeVideoView();
        }
        mCurrentVideoModel = null;
        mPreviousVideoModel = null;
        mPrepared = false;
        mTipBgType = tipBgType;
        if (mControllerView != null) {
            mControllerView.setTipBgType(mTipBgType);
        }
        if (!isShown()) {
            setVisibility(VISIBLE);
        }

        if (mControllerView != null) {
            logDebug("prePlay ... ");
            mControllerView.setSmallControllerTipView(mSmallTipView);
            mControllerView.onTapAction(1);
            mControllerView.hideBottomTip();
        }
    }

    public void resetWithCallback(Runnable replayAction) {
        resetWithTitle(null, replayAction);
    }

    /**
     * A null or empty title falls through to the callback-only tip in resetWithTitleAndTipBg.
     */
    public void resetWithTitle(String title, Runnable replayAction) {
        resetWithTitleAndTipBg(title, replayAction, false);
    }

    /**
     * Performs the same teardown and model clearing as resetPlayerWithTipBg but moves the
     * controller to tap action 8. It then shows center tips whose action is replayAction, with the
     * title text only when the title is non-empty.
     */
    public void resetWithTitleAndTipBg(String title, Runnable replayAction, boolean tipBg) {
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView.prepare();
            mVideoView.detachContext(getContext().getApplicationContext());
            removeVideoView();
        }
        mCurrentVideoModel = null;
        mPreviousVideoModel = null;
        mPrepared = false;
        mTipBgType = tipBg;
        if (mControllerView != null) {
            mControllerView.setTipBgType(mTipBgType);
        }
        if (!isShown()) {
            setVisibility(VISIBLE);
        }

        if (mControllerView != null) {
            mControllerView.setSmallControllerTipView(mSmallTipView);
            mControllerView.onTapAction(8);
            mControllerView.hideBottomTip();
            if (TextUtils.isEmpty(title)) {
                mControllerView.showCenterTipsWithCallback(true, replayAction);
            } else {
                mControllerView.showCenterTipsText(true, title, replayAction);
            }
        }
    }

    /**
     * 登录播放 SDK，然后执行回调
     */
    public boolean loginAndPlay(VideoPlayInfo videoModel, Runnable retryRunnable) {
        logDebug("loginSdk... " + mInstanceId);
        // Returns true only when a view exists and the model yields a non-empty vip description,
        // and in that case hands retryRunnable to the view as its pending action.
        // playModelInternal ignores the returned value.
        String vipDesc = VipUtils.getVipDesc(videoModel);
        if (null != mVideoView && !TextUtils.isEmpty(vipDesc)) {
            mVideoView.setPendingAction(vipDesc, retryRunnable);
            return true;
        } else {
            logDebug("openUid or mVideoView is NULL...");
        }
        return false;
    }


    /**
     * Stops the view but keeps it, the models and the flags.
     */
    public void stopPlayback() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    /**
     * Always plays with tipBgType false.
     */
    public void playModel(VideoPlayInfo videoModel, boolean needResetPosition) {
        playModelInternal(videoModel, false, needResetPosition);
    }

    /**
     * Returns early, without changing any state, when the player is detached or the activity is
     * paused. Otherwise the sequence is: stop other players, reset state, validate, check the
     * network, create or rebuild the view, wire the controllers, then take either the vip branch
     * or applyHeaders.
     */
    public void playModelInternal(VideoPlayInfo videoModel, boolean tipBgType, boolean needResetPosition) {
        logDebug("play--- " + mInstanceId);

        if (!isAttachedToWindow()) {
            logDebug("not attached 2 window, return...");
            return;
        }

        if (mActivityPaused) {
            logDebug("activityPaused, return...");
            return;
        }

        // Runs before any state changes, so every other registered player is told to stop before
        // this one loads.
        notifyOtherPlayersStop();
        resetState();
        // An invalid model tears the view down and clears the current model, so later retries see
        // an invalid model and do nothing.
        if (VideoPlayInfo.isInvalid(videoModel)) {
            if (mVideoView != null) {
                mVideoView.release();
                mVideoView.prepare();
                mVideoView.detachContext(getContext().getApplicationContext());
                removeVideoView();
            }
            mCurrentVideoModel = null;
            return;
        }
        // The old current model is shifted into mPreviousVideoModel before the new one is stored,
        // which feeds the same-URL check below.
        mPreviousVideoModel = mCurrentVideoModel;
        mCurrentVideoModel = videoModel;
        mTipBgType = tipBgType;
        mNeedResetPosition = needResetPosition;
        if (mControllerView != null) {
            mControllerView.setTipBgType(mTipBgType);
        }

        if (!isShown()) {
            setVisibility(VISIBLE);
        }
        mSmallControllerView.setVideoModel(mCurrentVideoModel);
        // 网络检查
        if (checkNetworkAndShow(mCurrentVideoModel, new Runnable() {
            @Override
            public void run() {
                replayCurrentModel();
            }
        })) {
            // Stops any running view and marks it unprepared, so onPaused and onResumed ignore it
            // until the next prepare.
            if (mVideoView != null) {
                mVideoView.stop();
            }
            mPrepared = false;
            return;
        }

        // 创建播放器 VideoView
        if (mVideoView == null) {
            mVideoView = createVideoView(getContext(), mCurrentVideoModel.playerType);
            if (mVideoView == null) {
                if (mControllerView != null) {
                    mControllerView.onTapAction(8);
                    mControllerView.showCenterTipsMulti(true, new Runnable[]{new Runnable() {
                        @Override
                        public void run() {
                            replayAfterCreateFailure();
                        }
                    }});
                }
                return;
            }
        } else {
            // A different playerType needs a different view implementation, so the old one is torn
            // down and a new one is created. Pending hide messages are removed first.
            if (mCurrentVideoModel.playerType != mPlayerType) {
                if (mControllerView != null) {
                    mControllerView.removeHideMessages();
                }
                // 播放器类型变化，需要重新创建播放器实例
                mVideoView.release();
                mVideoView.prepare();
                mVideoView.detachContext(getContext().getApplicationContext());
                removeVideoView();
                mVideoView = createVideoView(getContext(), mCurrentVideoModel.playerType);
                if (mVideoView == null) {
                    if (mControllerView != null) {
                        mControllerView.onTapAction(8);
                        mControllerView.showCenterTipsMulti(true, new Runnable[]{new Runnable() {
                            @Override
                            public void run() {
                                replayAfterPlayerChange();
                            }
                        }});
                    }
                    return;
                }
            } else {

                // With the same playerType and the same URL as the previous model while prepared,
                // the call does nothing. For example, a second playModel with an equal sourceUrl
                // keeps the current playback.
                if (mPrepared && !VideoPlayInfo.isInvalid(mPreviousVideoModel)
                        && TextUtils.equals(mCurrentVideoModel.sourceUrl, mPreviousVideoModel.sourceUrl)) {
                    return;
                }
            }
        }

        // Cleared before the new source loads so that a pause or resume request from the old
        // source is not applied to the new one.
        mPrepared = false;
        mNeedResumeAfterPrepared = false;
        // Records the type of the view in use, which the next call compares against.
        mPlayerType = mCurrentVideoModel.playerType;

        if (mControllerView != null) {
            mControllerView.setMediaPlayer(mVideoView);
            mControllerView.setVideoModel(mCurrentVideoModel);
            mControllerView.setPlayerControlListener(this);
            mControllerView.setSmallControllerView(mSmallControllerView);
            mControllerView.setSmallControllerTipView(mSmallTipView);
        }
        mSmallControllerView.setMediaPlayer(mVideoView);
        mSmallControllerView.setControllerView(mControllerView);

        // vip 检查
        if (mVideoView != null && VipUtils.isLocalVideo(mCurrentVideoModel)) {
            // 需要先登录再播放
            if (VipUtils.isVipStatusPending(mCurrentVideoModel)) {
                loginAndPlay(mCurrentVideoModel, new Runnable() {
                    @Override
                    public void run() {
                        playAfterAuth();
                    }
                });
            } else {
                if (mVideoView.isPlaying()) {
                    mVideoView.stop();
                }
                if (mControllerView != null) {
                    mControllerView.onTapAction(8);
                }
                int vipStatus = VipUtils.getVipStatus(mCurrentVideoModel);
                if (vipStatus > 0 && mControllerView != null) {
                    mControllerView.showCenterTipsCoded(true, vipStatus
                            , VipUtils.getVipTitle(mCurrentVideoModel)
                            , VipUtils.createVipRunnables(vipStatus, mCurrentVideoModel, mVipListener));
                    logDebug("vip not valid ============= vipStatus = " + vipStatus + " " + mInstanceId);
                }
            }
        } else {
            applyHeaders();
        }
    }

    /**
     * This helper and the three like it below replay only a valid current model, always with
     * needResetPosition false.
     */
    private void replayCurrentModel() {
        if (!VideoPlayInfo.isInvalid(mCurrentVideoModel)) {
            playModelInternal(mCurrentVideoModel, mTipBgType, false);
        }
    }

    private void replayAfterCreateFailure() {
        if (!VideoPlayInfo.isInvalid(mCurrentVideoModel)) {
            playModelInternal(mCurrentVideoModel, mTipBgType, false);
        }
    }

    private void replayAfterPlayerChange() {
        if (!VideoPlayInfo.isInvalid(mCurrentVideoModel)) {
            playModelInternal(mCurrentVideoModel, mTipBgType, false);
        }
    }

    /**
     * Loads the source and then shows the vip title as a toast when it is non-empty.
     */
    private void playAfterAuth() {
        applyHeaders();
        if (!TextUtils.isEmpty(VipUtils.getVipTitle(mCurrentVideoModel))) {
            ToastUtils.showMessage(getContext(), VipUtils.getVipTitle(mCurrentVideoModel));
        }
    }

    /**
     * Clears the previous header options first so that a User-Agent or Cookie set for an earlier
     * model does not carry over. Player types 1 and 2 read sourceUrl as JSON. For example,
     * {"url":"u","ua":"X"} sets User-Agent X, sets no Cookie because optString returns an empty
     * string for a missing key, and plays u.
     */
    private void applyHeaders() {
        if (mVideoView == null) {
            return;
        }

        mVideoView.setOption("clearOption", "headers");
        String videoUrl = null;
        if (mPlayerType == 1 || mPlayerType == 2) {
            JSONObject videoJson = null;
            try {
                videoJson = new JSONObject(mCurrentVideoModel.sourceUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (videoJson != null) {
                String userAgent = videoJson.optString("ua");
                // The model's ua wins, and mDefaultUserAgent is used only when the model gives
                // none.
                if (TextUtils.isEmpty(userAgent) && !TextUtils.isEmpty(mDefaultUserAgent)) {
                    userAgent = mDefaultUserAgent;
                }
                if (!TextUtils.isEmpty(userAgent)) {
                    mVideoView.setOption("User-Agent", userAgent);
                }

                String cookie = videoJson.optString("cookie");
                if (!TextUtils.isEmpty(cookie)) {
                    mVideoView.setOption("Cookie", cookie);
                }

                mVideoView.setOption("dns_cache_clear", "1");
                videoUrl = videoJson.optString("url");
            } else {
                // A sourceUrl that is not valid JSON stops playback and shows retry tips instead
                // of loading.
                if (mVideoView != null) {
                    mVideoView.stop();
                }
                mControllerView.onTapAction(8);
                mControllerView.showCenterTipsMulti(true, new Runnable[]{new Runnable() {
                    @Override
                    public void run() {
                        replayAfterInvalidSource();
                    }
                }});
                return;
            }
        } else {
            // Other player types use sourceUrl directly, apply the default User-Agent, and pass
            // any clarityMap entries as integer options.
            videoUrl = mCurrentVideoModel.sourceUrl;
            if (!TextUtils.isEmpty(mDefaultUserAgent)) {
                mVideoView.setOption("User-Agent", mDefaultUserAgent);
            }
            if (mCurrentVideoModel.clarityMap != null && mCurrentVideoModel.clarityMap.size() > 0) {
                mVideoView.setIntOptions(mCurrentVideoModel.clarityMap);
            }
        }
        playVideo(videoUrl);
    }

    private void replayAfterInvalidSource() {
        if (!VideoPlayInfo.isInvalid(mCurrentVideoModel)) {
            playModelInternal(mCurrentVideoModel, mTipBgType, false);
        }
    }

    /**
     * Without a chosen clarity (ClarityUtils.currentClarity is -1), it picks 1 on a mobile network
     * and 3 otherwise. When setDataSourceAt returns false, it reports error -20000 instead of
     * starting the watcher or the timeout.
     */
    private void playVideo(String videoUrl) {
        logDebug("playVideo ========");
        int currentClarity = ClarityUtils.currentClarity;
        if (currentClarity == -1) {
            Context context = getContext().getApplicationContext();
            if (NetworkUtils.isMobileNetwork(context)) {
                currentClarity = 1;
            } else {
                currentClarity = 3;
            }
        }
        // Taken before the data source is set, so the start duration reported in onFirstFrame
        // includes setup time.
        mPlayStartTime = System.currentTimeMillis();
        if (mVideoView.setDataSourceAt(videoUrl, currentClarity)) {
            if (mPlayingTimeWatcher != null) {
                mPlayingTimeWatcher.release();
            }
            // A new watcher is created for each source because it is bound to the current view.
            // Releasing the old one first stops stale triggers from reaching onTrigger.
            mPlayingTimeWatcher = new ProgressTrigger(mVideoView, this);
            if (mControllerView != null) {
                mControllerView.setPlayingTimeWatcher(mPlayingTimeWatcher);
                mControllerView.onTapAction(2);
            }
            if (mTimeoutRunnable == null) {
                mTimeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        onPlayTimeout();
                    }
                };
            }
            // Removing before posting keeps at most one pending timeout, even when playVideo runs
            // repeatedly.
            removeCallbacks(mTimeoutRunnable);
            postDelayed(mTimeoutRunnable, PLAY_TIMEOUT_MS);
        } else {
            onError(-20000);
        }
    }

    /**
     * Fires when no first frame, buffering start or error has cancelled the timeout within 30 s.
     * It stops the view and goes through onError with code -20001.
     */
    private void onPlayTimeout() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
        onError(-20001);
    }

    /**
     * When this player has no listener of its own, every non-null registered listener is notified.
     */
    private void notifyOtherPlayersStop() {
        if (sPlayerWillStopListeners != null) {
            for (PlayerWillStopListener listener : sPlayerWillStopListeners) {
                if (listener != null && mPlayerWillStopListener != listener) {
                    listener.onPlayerWillStop();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is registered only when the context is a FragmentActivity; in any other
        // context the lifecycle methods below are never called by the framework.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observer on detach stops lifecycle events from reaching a view that is no
        // longer in the window.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void lifecyclePause() {
        logDebug("OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) ---" + mInstanceId);
        mActivityPaused = true;
        doPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void lifecycleResume() {
        logDebug("OnLifecycleEvent(Lifecycle.Event.ON_RESUME) ---" + mInstanceId);
        // Clears the flag before scheduling, so that a playModelInternal call after resume is no
        // longer rejected.
        mActivityPaused = false;
        scheduleResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void lifecycleDestory() {
        logDebug("OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) ---" + mInstanceId);
        // Performs a full release, including removing this player from the shared stop-listener
        // list.
        release();
    }

    /**
     * Resumes after 350 ms, and only when the view is VISIBLE. doPause removes this runnable, so a
     * pause arriving within the delay cancels the resume.
     */
    public void scheduleResume() {
        if (getVisibility() == View.VISIBLE) {
            postDelayed(mResumeRunnable, 350);
        }
    }

    private Runnable mResumeRunnable = new Runnable() {
        @Override
        public void run() {
            doResume();
        }
    };

    /**
     * A pause that was deferred while loading is dropped when preparation has not finished.
     * Playback restarts only if prepared, not playing, and paused earlier by doPause. The rotation
     * listener and network receiver are turned back on only when prepared.
     */
    private void doResume() {
        final String TAG_RES = "doResume -> ";
        if (!mPrepared && mNeedPauseAfterPrepared) {
            logDebug(TAG_RES + "mNeedPauseAfterPrepared = false");
            mNeedPauseAfterPrepared = false;
        }
        if (mVideoView != null && mPrepared
                && !mVideoView.isPlaying() && mNeedResumeAfterPrepared) {
            mNeedResumeAfterPrepared = false;
            play();
            mControllerView.updateTouchRect();
            if (mPlayingTimeWatcher != null) {
                mPlayingTimeWatcher.resume();
            }
        }
        if (mPrepared) {
            updateFullScreenOrientation(true);
            updateNetworkReceiver(true);
        }
    }

    /**
     * Cancels any pending resume first. A playing video is paused and flagged for resume. If the
     * controller state is 1 or 2 with nothing playing yet, the pause is deferred to onPrepared. In
     * every case rotation, the watcher and the network receiver are turned off.
     */
    public void doPause() {
        removeCallbacks(mResumeRunnable);
        final String TAG = "doOnPause -> ";
        if (mVideoView != null && mVideoView.isPlaying()) {
            mNeedResumeAfterPrepared = true;
            pause();
            mControllerView.recycleVelocityTracker();
            mNeedPauseAfterPrepared = false;
        } else {
            if (mControllerView != null && (2 == mControllerView.getCurrentPlayingState()
                    || 1 == mControllerView.getCurrentPlayingState())) {
                logDebug(TAG + "mNeedPauseAfterPrepared = true " + mControllerView.getCurrentPlayingState());
                mNeedPauseAfterPrepared = true;
            }
        }
        updateFullScreenOrientation(false);
        if (mPlayingTimeWatcher != null) {
            mPlayingTimeWatcher.pause();
        }
        updateNetworkReceiver(false);
    }

    /**
     * Closes the current play-time interval through reportPlayTime, but only when something was
     * actually playing.
     */
    @Override
    public void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            reportPlayTime(false);
        }
    }

    /**
     * Does nothing before onPrepared. Each start opens a new play-time interval.
     */
    @Override
    public void play() {
        if (mVideoView != null && mPrepared && !mVideoView.isPlaying()) {
            mVideoView.start();
            mPauseStartTime = System.currentTimeMillis();
        }
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * 播放器是否处于激活状态
     *
     * @return 是否处于激活状态
     */
    public boolean isPlaybackActive() {
        // Because && binds tighter than ||, this is true when prepared, or when a controller
        // exists and its state is 2 or 7.
        return mPrepared || mControllerView != null && (2 == mControllerView.getCurrentPlayingState()
                || 7 == mControllerView.getCurrentPlayingState());
    }

    /**
     * releaseInternal alone keeps the listeners so the player can be reused. release also drops
     * them and removes this player from the shared list.
     */
    public void release() {
        releaseInternal();
        clearListeners();
    }

    private void clearListeners() {
        if (sPlayerWillStopListeners != null) {
            sPlayerWillStopListeners.remove(mPlayerWillStopListener);
            mPlayerWillStopListener = null;
        }
        RotationLockRegistry.removeListener(mFullScreenOrientationCallback);
        mFullScreenOrientationCallback = null;
        setFullScreenBtnClkListener(null);
        setPlayerControllerListener(null);
        setPlayerVipListener(null);
    }

    /**
     * The progress is cached before the view is removed, because getCurrentPlayPosition reads the
     * live view and returns 0 once mVideoView is null. reportPlayTime runs last, while
     * mCurrentVideoModel is still set.
     */
    public void releaseInternal() {
        logDebug("release ----------");
        removeCallbacks(mTimeoutRunnable);
        mTimeoutRunnable = null;
        updateProgressCache(true);
        setVisibility(INVISIBLE);
        // The background returns to transparent here and becomes black again at the next first
        // frame.
        setBackgroundColor(getResources().getColor(R.color.transparent));
        mNeedResumeAfterPrepared = false;
        mPrepared = false;
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView.prepare();
            mVideoView.detachContext(getContext().getApplicationContext());
            removeVideoView();
        }
        resetState();
        reportPlayTime(false);
    }

    /**
     * Shared by playModelInternal and releaseInternal. It releases the watcher, resets the
     * controller's progress, tip and keep-screen-on state to tap action 0, and turns off rotation
     * and the network receiver.
     */
    private void resetState() {
        if (mPlayingTimeWatcher != null) {
            mPlayingTimeWatcher.release();
            mPlayingTimeWatcher = null;
        }
        if (mControllerView != null) {
            mControllerView.removeHideMessages();
            mControllerView.resetProgress();
            mControllerView.hideBottomTip();
            mControllerView.setPlayerKeepScreenOn(false);
            mControllerView.onTapAction(0);
        }
        updateFullScreenOrientation(false);
        updateNetworkReceiver(false);
    }

    /**
     * 播放器控制界面监听事件
     *
     * @param playerControllerListener 播放器控制界面点击监听事件
     */
    public void setPlayerControllerListener(com.baidu.ks.library.ksplayer.a.PlayerEventListener playerControllerListener) {
        // Sets the same listener on both the full controller and the small controller.
        mControllerView.setPlayerControllerListener(playerControllerListener);
        if (mSmallControllerView != null) {
            mSmallControllerView.setPlayerControllerListener(playerControllerListener);
        }
    }

    /**
     * 视频触摸监听
     *
     * @param listener 视频控制界面触摸监听事件
     */
    public void setTouchUpOrDownListener(TouchUpOrDownListener listener) {
        this.mTouchUpOrDownListener = listener;
        // The controller gets this object as its listener only when a listener is supplied.
        // onTouchGesture then forwards unless the controller is locked.
        mControllerView.setTouchUpOrDownLisListener(listener == null ? null : this);
    }

    /**
     * 全屏按钮点击监听
     *
     * @param listener 全屏按钮点击监听事件
     */
    public void setFullScreenBtnClkListener(FullScreenClickListener listener) {
        this.mFullScreenBtnClickListener = listener;
        // As with touch, the controller calls back into onFullScreenChanged, which forwards to
        // this listener.
        mControllerView.setFullScreenBtnClkLisListener(listener != null ? this : null);
    }

    /**
     * 控制器显示或者隐藏
     */
    public void setControllerVisible(boolean locked) {
        // Forwards to the controller's setLocked.
        if (mControllerView != null) {
            mControllerView.setLocked(locked);
        }
    }

    /**
     * 设置 controller 锁定状态
     */
    public void setControllerLocked(boolean locked) {
        mControllerView.setControllerLocked(locked);
    }

    public void setFullScreenOrientationCallback(RotationManager.OrientationCallback callback) {
        // Adds the callback to RotationLockRegistry and keeps the last one for enabling, disabling
        // and removal in clearListeners.
        mFullScreenOrientationCallback = callback;
        RotationLockRegistry.addListener(getContext(), callback);
    }

    public void setPlayerWillStopListener(PlayerWillStopListener listener) {
        // Joins the shared list; clearListeners removes this entry again on release.
        mPlayerWillStopListener = listener;
        if (sPlayerWillStopListeners != null) {
            sPlayerWillStopListeners.add(mPlayerWillStopListener);
        }
    }

    /**
     * 进度圈显示或者隐藏
     */
    public void setProgressVisible(boolean visible) {
        if (mControllerView != null) {
            mControllerView.setProgressVisible(visible);
        }
    }

    public void setPlayerVipListener(SourceChangeListener vipListener) {
        this.mVipListener = vipListener;
    }

    public boolean isLocked() {
        return mControllerView.isLocked();
    }

    /**
     * 是否全屏模式
     *
     * @return 是否是全屏状态
     */
    public boolean isFullScreen() {
        return mControllerView.isFullScreen();
    }

    /**
     * Enables the rotation callback only when asked to, not full screen and prepared; every other
     * combination disables it.
     */
    private void updateFullScreenOrientation(boolean shouldEnable) {
        if (shouldEnable && !isFullScreen() && mPrepared) {
            RotationLockRegistry.enableListener(mFullScreenOrientationCallback);
        } else {
            RotationLockRegistry.disableListener(mFullScreenOrientationCallback);
        }
    }

    public float getDefaultPlayerHeight() {
        return mDefaultPlayerHeight;
    }

    public float getDefaultPlayerWidth() {
        return mDefaultPlayerWidth;
    }

    /**
     * Returns the raw status last passed to setSmallMode.
     */
    public int getSmallModeState() {
        return mSmallModeState.status;
    }

    /**
     * 是否在小屏模式下
     *
     * @return 是否在小屏模式下
     */
    public boolean isSmallMode() {
        return SmallModeUtils.isSmallMode(mSmallModeState);
    }

    /** Preparing, buffering or loading (controller states 1, 2, 4, 9). */
    public boolean isLoading() {
        int state = mControllerView.getCurrentPlayingState();
        return state == 1 || state == 2 || state == 4 || state == 9;
    }

    public boolean isControllerShowing() {
        return mControllerView.isAnyControlShown();
    }

    private boolean checkNetworkAndShow(VideoPlayInfo videoPlayInfo, Runnable dialogCallback) {
        // Returns true when playback must stop. An invalid model or empty URL gives retry tips, no
        // network gives callback tips, and a mobile network without permission gives the
        // lock-hiding prompt. The caller passes mCurrentVideoModel, so the parameter and the field
        // name the same model.
        if (!VideoPlayInfo.isInvalid(videoPlayInfo) && !TextUtils.isEmpty(mCurrentVideoModel.sourceUrl)) {
            Context context = getContext().getApplicationContext();
            if (NetworkUtils.isNetworkUnavailable(context)) {
                mControllerView.onTapAction(8);
                mControllerView.showCenterTipsWithCallback(true, dialogCallback);
                return true;
            } else if (NetworkUtils.isMobileNetwork(context)) {
                // Once allowed, a mobile network only shows a toast and playback continues.
                if (sMobilePlayAllowed) {
                    ToastUtils.showResMessage(getContext().getApplicationContext(), R.string.vv_tip_mobile_playing);
                    return false;
                } else {
                    mControllerView.onTapAction(8);
                    mControllerView.showCenterTipsAndHideLock(true, dialogCallback);
                    return true;
                }
            } else {
                return false;
            }
        } else {
            mControllerView.onTapAction(8);
            mControllerView.showCenterTipsMulti(true, new Runnable[]{dialogCallback});
            return true;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * The start position is taken from the model's startTime when it is above 0. Otherwise a
     * cached position for the same URL is used. For example, a cache of videoKey u and position
     * 42000, with current URL u and startTime 0, seeks to 42000 and clears the cache.
     */
    @Override
    public void onPrepared() {
        logDebug("onPrepared ---------- " + mInstanceId);
        mPrepared = true;
        long startPosition = 0;
        if (!VideoPlayInfo.isInvalid(mCurrentVideoModel) && mCurrentVideoModel.startTime > 0) {
            startPosition = mCurrentVideoModel.startTime;
        } else if (mVideoView != null && mProgressCache != null && !TextUtils.isEmpty(mProgressCache.videoKey)
                && (mProgressCache.position > 0) && !VideoPlayInfo.isInvalid(mCurrentVideoModel)
                && TextUtils.equals(mCurrentVideoModel.sourceUrl, mProgressCache.videoKey)) {
            if (mTipBgType) {
                setBackgroundColor(getResources().getColor(R.color.black));
            }
            startPosition = mProgressCache.position;
            updateProgressCache(false);
        }

        if (startPosition > 0 && mVideoView != null) {
            mVideoView.seekTo((int) startPosition);
        }

        // A pause requested while loading is applied now. The timeout is removed so that the
        // paused load is not turned into error -20001 by onPlayTimeout.
        if (mNeedPauseAfterPrepared) {
            doPause();
            removeCallbacks(mTimeoutRunnable);
            logDebug("onPrepared -> onPause");
        }

        // Always cleared here, whether or not the deferred pause ran, so it cannot affect a later
        // source.
        mNeedPauseAfterPrepared = false;
        updateClarityList();
        updateSpeedList();
        updateFullScreenOrientation(true);
        reportPlayerSpeed();
        updateNetworkReceiver(true);
        if (mPlayingTimeWatcher != null) {
            // A TYPE_ALWAYS trigger at 0 drives the progress, tip and statistics updates in
            // onTrigger.
            mPlayingTimeWatcher.addTrigger(ProgressTrigger.TYPE_ALWAYS, 0);
            // A retryCount of at least 1000 enables a near-end countdown at that many milliseconds
            // before the end.
            if (!VideoPlayInfo.isInvalid(mCurrentVideoModel) && mCurrentVideoModel.retryCount >= 1000) {
                mPlayingTimeWatcher.addTrigger(ProgressTrigger.TYPE_NEAR_END_TOGGLE, mCurrentVideoModel.retryCount);
            }
        }
        // Reports the current play count and then advances it, so the next prepare reports one
        // more.
        PlayerStatistics.reportPlayClick(mCurrentVideoModel, mPlayCount++, mInstanceId, mNeedResetPosition);
        mPauseStartTime = System.currentTimeMillis();
    }

    /**
     * Clears the cache so the same URL next starts from 0. The controller moves to tap action 1
     * when startAutoPlay returns true, otherwise 7. The play-time interval is reported with
     * completion true.
     */
    @Override
    public void onCompletion() {
        logDebug("onCompletion ----------");
        updateProgressCache(false);
        mPrepared = false;
        updateFullScreenOrientation(false);
        if (mControllerView != null) {
            if (mControllerView.startAutoPlay(false, false)) {
                mControllerView.onTapAction(1);
            } else {
                mControllerView.onTapAction(7);
            }
        }
        if (mPlayingTimeWatcher != null) {
            mPlayingTimeWatcher.release();
            mPlayingTimeWatcher = null;
        }
        updateNetworkReceiver(false);
        reportPlayTime(true);
    }

    @Override
    public void onBufferingUpdate(int mode) {
        mControllerView.onVisibilityChanged(mode);
    }

    @Override
    public void onBufferingEnd() {
        mControllerView.onTapAction(5);
    }


    /**
     * Caches the position so a retry of the same URL resumes there through onPrepared. It cancels
     * the timeout, shows retry tips, releases the watcher and reports the code. The codes -20000
     * and -20001 come from playVideo and onPlayTimeout.
     */
    @Override
    public void onError(int what) {
        logDebug("onError ---------- " + what);
        removeCallbacks(mTimeoutRunnable);
        updateProgressCache(true);
        mPrepared = false;
        mControllerView.onTapAction(8);
        updateFullScreenOrientation(false);
        mControllerView.showCenterTipsMulti(true, new Runnable[]{new Runnable() {
            @Override
            public void run() {
                replayAfterError();
            }
        }});
        if (mPlayingTimeWatcher != null) {
            mPlayingTimeWatcher.release();
            mPlayingTimeWatcher = null;
        }
        updateNetworkReceiver(false);
        PlayerStatistics.reportError(mCurrentVideoModel, mPlayCount, mInstanceId, String.valueOf(what));
        reportPlayTime(false);
    }

    private void replayAfterError() {
        // Unlike the other retry helpers, this one has no validity check; playModelInternal tears
        // down and returns for an invalid model.
        playModelInternal(mCurrentVideoModel, mTipBgType, false);
    }

    @Override
    public void onPaused() {
        // Pause and resume callbacks from the view are ignored until onPrepared, so a pause during
        // loading does not change the controller.
        if (mPrepared) {
            mControllerView.onTapAction(6);
            if (mPlayingTimeWatcher != null) {
                mPlayingTimeWatcher.pause();
            }
        }
    }

    @Override
    public void onResumed() {
        if (mPrepared) {
            mControllerView.onTapAction(3);
            if (mPlayingTimeWatcher != null) {
                mPlayingTimeWatcher.resume();
            }
            // If playback resumes while the activity is paused, it is paused again so the video
            // does not keep running while mActivityPaused is set.
            if (mActivityPaused) {
                doPause();
            }
        }
    }

    @Override
    public void onFirstFrame() {
        logDebug("onFirstFrame ---------- " + mInstanceId);
        // Turns the start timestamp into elapsed time; for example, a start at 1000 and a first
        // frame at 3500 give 2500 ms, which is reported because it is below 30000.
        mPlayStartTime = System.currentTimeMillis() - mPlayStartTime;
        setBackgroundColor(getResources().getColor(R.color.black));
        removeCallbacks(mTimeoutRunnable);
        mControllerView.isGestureEnabled();
        mControllerView.onTapAction(3);
        if (mPlayStartTime < PLAY_TIMEOUT_MS) {
            PlayerStatistics.reportStartDuration(mCurrentVideoModel, mPlayStartTime);
        }
    }

    @Override
    public void onBufferingStart() {
        // Once buffering begins the load timeout is cancelled, so a slow buffering phase never
        // turns into error -20001.
        removeCallbacks(mTimeoutRunnable);
        mControllerView.onTapAction(4);
    }

    @Override
    public void onClaritySwitched() {
        // Updates the global clarity from the view's player type, then refreshes the clarity
        // button text, the bottom tip and the speed list.
        if (mControllerView != null && mVideoView != null) {
            int playerType = mVideoView.getPlayerType();
            ClarityUtils.updateCurrentClarity(mCurrentVideoModel, playerType);
            mControllerView.setClarityBtnText(playerType);
            mControllerView.showBottomTip(false, playerType);
            updateSpeedList();
        }
    }

    @Override
    public void onTouchGesture(int state, float x, float y, float deltaY) {
        // Gestures are dropped while the controller is locked, and when no TouchUpOrDownListener
        // is set.
        if (!mControllerView.isLocked()) {
            if (mTouchUpOrDownListener != null) {
                mTouchUpOrDownListener.onTouchUpOrDown(state, x, y, deltaY);
            }
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (mFullScreenBtnClickListener != null) {
            mFullScreenBtnClickListener.onFullScreenClick(isFullScreen);
        }
    }

    @Override
    public void replay() {
        // Replays even after completion, because onCompletion cleared mPrepared and the same-URL
        // shortcut therefore does not apply.
        playModelInternal(mCurrentVideoModel, mTipBgType, false);
    }

    @Override
    public void onTrigger(int tag, long sourcePosition, long sourceDuration) {
        switch (tag) {
            case ProgressTrigger.TYPE_ALWAYS:
                if (mControllerView != null) {
                    mControllerView.updateProgress(sourcePosition, sourceDuration);
                }
                if (mSmallTipView != null) {
                    mSmallTipView.setSeekProgress(sourcePosition, sourceDuration);
                }
                PlayerStatistics.reportProgress(mCurrentVideoModel, mPlayCount, mInstanceId, sourcePosition, sourceDuration);
                break;
            // When the ad is showable, this trigger adds a TYPE_PERIODIC trigger at the ad
            // position, which then drives updateAutoPlay on the small controller.
            case ProgressTrigger.TYPE_BEFORE_END:
                if (mControllerView != null) {
                    mControllerView.showAutoPlayTip(true);
                }
                if (mSmallControllerView != null && mVideoView != null
                        && !VideoPlayInfo.isInvalid(mCurrentVideoModel)
                        && mCurrentVideoModel.adInfo != null
                        && mCurrentVideoModel.adInfo.isShowable()
                        && mPlayingTimeWatcher != null) {
                    mPlayingTimeWatcher.addTrigger(ProgressTrigger.TYPE_PERIODIC, mCurrentVideoModel.adInfo.position);
                }
                break;
            case ProgressTrigger.TYPE_PERIODIC:
                if (mSmallControllerView != null && mVideoView != null
                        && !VideoPlayInfo.isInvalid(mCurrentVideoModel)
                        && mCurrentVideoModel.adInfo != null
                        && mCurrentVideoModel.adInfo.isShowable()
                        && mPlayingTimeWatcher != null) {
                    mSmallControllerView.updateAutoPlay(true, sourcePosition, sourceDuration);
                }
                break;
            case ProgressTrigger.TYPE_NEAR_END_TOGGLE:
                if (mControllerView != null && !VideoPlayInfo.isInvalid(mCurrentVideoModel)
                        && mCurrentVideoModel.retryCount >= 1000) {
                    // Remaining milliseconds; for example, duration 60000, position 52000 and
                    // retryCount 10000 give 8000, which is within the threshold, so the countdown
                    // shows 8 seconds.
                    int viewTime = (int) (sourceDuration - sourcePosition);
                    mControllerView.onCountdownNotify(viewTime <= mCurrentVideoModel.retryCount, viewTime / 1000);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds clarity modes from the view's track info and stores them in the model's playerConfig.
     * It passes the view's getPlayerType() value as the current entry, and a selection goes to
     * onClarityChanged.
     */
    private void updateClarityList() {
        if (mControllerView != null && mVideoView != null && !VideoPlayInfo.isInvalid(mCurrentVideoModel)) {
            int currentClarity = mVideoView.getPlayerType();
            mCurrentVideoModel.playerConfig.clarityModeList
                    = ClarityUtils.buildClarityModes(getContext(), mVideoView.getTrackInfo(), currentClarity);
            mControllerView.setClarityList(mCurrentVideoModel.playerConfig.clarityModeList, currentClarity
                    , clarity -> onClarityChanged(clarity));
            mControllerView.showBottomTip(false, mVideoView.getPlayerType());
        }
    }

    /**
     * Toggles the controller's clarity panel, applies the track and reports the label chosen by
     * ClarityUtils.
     */
    private void onClarityChanged(int clarity) {
        mControllerView.toggleClarity();
        setClarity(clarity);
        PlayerStatistics.reportClick(mCurrentVideoModel, "player_clarity", "clarity_label"
                , String.valueOf(ClarityUtils.getClarityLabel(getContext(), clarity)));
    }

    /**
     * Only for views that can seek backward. It marks 100 as current, which setSpeed's division by
     * 100 maps to a rate of 1.0.
     */
    private void updateSpeedList() {
        if (mVideoView != null && mVideoView.canSeekBackward() && !VideoPlayInfo.isInvalid(mCurrentVideoModel)
                && mCurrentVideoModel.playerConfig != null) {
            List<PlayerModes.SpeedMode> speedModes = PlaybackSpeeds.getSpeeds();
            PlaybackSpeeds.markCurrentSpeed(speedModes, 100);
            mCurrentVideoModel.playerConfig.speedModeList = speedModes;
        }
    }

    /**
     * When the model's ad is showable, adds a TYPE_BEFORE_END trigger at the ad's position;
     * onTrigger handles it.
     */
    private void reportPlayerSpeed() {
        if (mVideoView != null
                && !VideoPlayInfo.isInvalid(mCurrentVideoModel)
                && mCurrentVideoModel.adInfo != null
                && mCurrentVideoModel.adInfo.isShowable()
                && mPlayingTimeWatcher != null) {
            mPlayingTimeWatcher.addTrigger(ProgressTrigger.TYPE_BEFORE_END, mCurrentVideoModel.adInfo.position);
        }
    }

    /**
     * Ignores the value equal to the current mode and any negative value. Otherwise it resumes a
     * paused player when the controller state allows, clears the progress cache, selects the track
     * and stores it globally for the next playVideo.
     */
    public void setClarity(int playerQuality) {
        if (mClarityMode == -1 && mVideoView != null) {
            mClarityMode = mVideoView.getPlayerType();
        }
        if (playerQuality == mClarityMode) {
            return;
        }
        if (mVideoView != null && playerQuality > -1) {
            if (mControllerView != null && !mVideoView.isPlaying()
                    && PlayStateUtils.canResume(mControllerView.getCurrentPlayingState())) {
                play();
                mControllerView.onTapAction(3);
            }

            if (mProgressCache != null) {
                mProgressCache.reset();
            }
            mVideoView.selectTrack(playerQuality);
            mClarityMode = playerQuality;
            if (mControllerView != null) {
                mControllerView.showBottomTip(true, playerQuality);
            }
            ClarityUtils.currentClarity = playerQuality;
            // Closes the play-time interval at the switch. If that zeroed the start time while
            // playing, it is reopened now, so the time after the switch is counted separately.
            reportPlayTime(false);
            if (mPauseStartTime == 0 && mVideoView.isPlaying()) {
                mPauseStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 变速设置
     */
    public void setSpeed(int speedValue) {
        if (mVideoView != null && mVideoView.canSeekBackward()) {
            // Converts a percentage to a rate; for example, 150 becomes 1.5f. The call is ignored
            // for views that cannot seek backward.
            float value = speedValue * 1.0f / 100;
            mVideoView.setSpeed(value);
            if (!VideoPlayInfo.isInvalid(mCurrentVideoModel) && mCurrentVideoModel.playerConfig != null) {
                mCurrentVideoModel.playerConfig.speedModeList = PlaybackSpeeds.markCurrentSpeed(mCurrentVideoModel.playerConfig.speedModeList, speedValue);
            }
        }
    }

    public void setSelectionView(View selectionView) {
        if (mControllerView != null) {
            mControllerView.setSelectionView(selectionView);
        }
    }

    public void setExtraTitleView(View view) {
        if (mControllerView != null) {
            mControllerView.setExtraTitleView(view);
        }
    }

    public void setExtraStartView(View view) {
        if (mControllerView != null) {
            mControllerView.setExtraStartView(view);
        }
    }

    /**
     * In mini mode it brings the small controller, the video view and the tip view to the front in
     * that order, so the tip ends on top. In small mode it shows the small controller. In all
     * other cases the full controller comes to the front and the small one is hidden. Scale mode
     * is 1 in mini and small mode and 0 otherwise.
     */
    public void setSmallMode(int smallMode, boolean isVideoMode) {
        mSmallModeState.status = smallMode;
        mSmallModeState.enabled = isVideoMode;
        if (SmallModeUtils.isMiniMode(mSmallModeState)) {
            mSmallControllerView.bringToFront();
            if (mVideoView != null && mVideoView.getView() != null) {
                mVideoView.getView().bringToFront();
                mVideoView.setScaleMode(1);
            }
            if (mSmallTipView != null) {
                mSmallTipView.bringToFront();
            }
        } else if (SmallModeUtils.isSmallMode(mSmallModeState)) {
            mSmallControllerView.setVisibility(View.VISIBLE);
            if (mVideoView != null) {
                mVideoView.setScaleMode(1);
            }
        } else if (!SmallModeUtils.isSmallMode(mSmallModeState)) {
            if (mControllerView != null) {
                mControllerView.bringToFront();
            }
            mSmallControllerView.setVisibility(View.GONE);
            if (mVideoView != null) {
                mVideoView.setScaleMode(0);
            }
        }
        // Both overlays receive the same state object, so they share status and enabled.
        if (mControllerView != null) {
            mControllerView.setScreenState(mSmallModeState);
        }
        if (mSmallTipView != null) {
            mSmallTipView.setTipState(mSmallModeState);
        }
    }

    public void setSmallViewVisibility(boolean visible) {
        if (mSmallControllerView != null) {
            mSmallControllerView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setDisplayParams(int width, int height, boolean keepRatio) {
        // Resizes the video view through the factory and sizes the tip view to match. Without a
        // video view only the tip is resized.
        if (mVideoView != null) {
            PlayerViewFactory.resizePlayerView(mVideoView, width, height, keepRatio);
        }
        if (mSmallTipView != null) {
            mSmallTipView.setTipSize(width, height, keepRatio);
        }
    }

    public void setDefaultUserAgent(String userAgent) {
        mDefaultUserAgent = userAgent;
    }

    /**
     * 小窗触发的自动播放
     */
    private void showControllerTips() {
        if (mControllerView != null) {
            // Starts the controller's auto-play with both flags true when the small view asks for
            // it.
            mControllerView.startAutoPlay(true, true);
        }
    }

    /**
     * 获取当前播放位置
     */
    public long getCurrentPlayPosition() {
        // Returns 0 when there is no view, which updateProgressCache treats as nothing to save.
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * With true, it stores the live position keyed by sourceUrl, or resets the cache when the
     * position is 0; an invalid model or empty URL leaves the cache as it was. With false, it
     * always resets the cache.
     */
    private void updateProgressCache(boolean cacheProgress) {
        if (cacheProgress) {
            if (VideoPlayInfo.isInvalid(mCurrentVideoModel)
                    || TextUtils.isEmpty(mCurrentVideoModel.sourceUrl)) {
                return;
            }
            long currentPosition = getCurrentPlayPosition();
            if (currentPosition > 0) {
                if (mProgressCache == null) {
                    mProgressCache = new PlayProgress();
                }
                mProgressCache.videoKey = mCurrentVideoModel.sourceUrl;
                mProgressCache.position = currentPosition;
            } else if (mProgressCache != null) {
                mProgressCache.reset();
            }
        } else if (mProgressCache != null) {
            mProgressCache.reset();
        }
    }

    /**
     * Registration happens only once and unregistration only when registered, so repeated calls
     * from pause, resume and errors are harmless.
     */
    private void updateNetworkReceiver(boolean register) {
        if (register) {
            if (mNetworkReceiver == null) {
                mNetworkReceiver = new NetWorkStateReceiver();
                mNetworkReceiver.register(getContext(), true, this);
            }
        } else {
            if (mNetworkReceiver != null) {
                mNetworkReceiver.register(getContext(), false, null);
                mNetworkReceiver = null;
            }
        }
    }

    @Override
    public void onNetworkAvailable() {
        logDebug("onMobilePlaying...");
        // Whenever the network becomes available, the mobile-network rule is checked again.
        checkMobileNetwork();
    }

    @Override
    public void onNetworkUnavailable() {
        logDebug("onNetworkDisconnected...");
        if (mControllerView != null) {
            // Connectivity is re-checked before pausing, so a spurious callback while connected
            // changes nothing.
            if (!NetworkUtils.isNetworkConnected(getContext().getApplicationContext())) {
                pause();
                mControllerView.showCenterTipsWithCallback(true, new Runnable() {
                    @Override
                    public void run() {
                        retryOnNetworkLost();
                    }
                });
            }
        }
    }

    /**
     * Resumes only when a view and a controller exist, the network is back and the controller
     * state allows a resume; otherwise the tip stays shown.
     */
    private void retryOnNetworkLost() {
        if (mVideoView != null && mControllerView != null
                && NetworkUtils.isNetworkConnected(getContext().getApplicationContext())
                && PlayStateUtils.canResume(mControllerView.getCurrentPlayingState())) {
            mControllerView.showCenterTipsAndHideLock(false, null);
            play();
            mControllerView.onTapAction(3);
        }
    }

    @Override
    public void onNetworkChanged() {
        logDebug("onNetworkConnected...");
        // Hides the tip and resumes only when nothing is playing, the network is connected and the
        // controller state allows a resume.
        if (!isPlaying() && mVideoView != null && mControllerView != null
                && NetworkUtils.isNetworkConnected(getContext().getApplicationContext())
                && PlayStateUtils.canResume(mControllerView.getCurrentPlayingState())) {
            mControllerView.showCenterTipsWithCallback(false, null);
            play();
            mControllerView.onTapAction(3);
        }
    }

    /**
     * Does nothing on Wi-Fi or with no connection. On mobile it resumes with a toast when allowed
     * and prepared, and otherwise pauses and prompts, with allowMobilePlay as the confirm action.
     */
    private void checkMobileNetwork() {
        if (NetworkUtils.isNetworkConnected(getContext().getApplicationContext())) {
            // 是否移动网络情况
            if (NetworkUtils.isMobileNetwork(getContext().getApplicationContext())) {
                if (sMobilePlayAllowed) {
                    if (mVideoView != null && mPrepared
                            && PlayStateUtils.canResume(mControllerView.getCurrentPlayingState())) {
                        play();
                        mControllerView.onTapAction(3);
                        ToastUtils.showResMessage(getContext().getApplicationContext(), R.string.vv_tip_mobile_playing);
                    }
                } else {
                    pause();
                    mControllerView.showCenterTipsAndHideLock(true, new Runnable() {
                        @Override
                        public void run() {
                            allowMobilePlay();
                        }
                    });
                }
            }
        }
    }

    private void allowMobilePlay() {
        // Setting the static flag lifts the mobile prompt for every player instance, not only this
        // one.
        sMobilePlayAllowed = true;
        if (mVideoView != null) {
            mControllerView.showCenterTipsAndHideLock(false, null);
            play();
            mControllerView.onTapAction(3);
        }
    }

    /**
     * Reports only an open interval older than 500 ms. For example, a start at 10000 and a check
     * at 10400 reports nothing and keeps the interval open, while a check at 12000 reports 2000
     * and closes it.
     */
    private void reportPlayTime(boolean playCompletion) {
        if (!VideoPlayInfo.isInvalid(mCurrentVideoModel) && mPauseStartTime > 0
                && mPauseStartTime + 500 < System.currentTimeMillis()) {
            long duration = System.currentTimeMillis() - mPauseStartTime;
            PlayerStatistics.reportPlayDuration(mCurrentVideoModel, mPlayCount, mInstanceId, duration, playCompletion);
            mPauseStartTime = 0;
        }
    }

    private void logDebug(String msg) {
        Logger.log(TAG, msg);
    }

    /**
     * The hash code tags logs and statistics so that events from several players can be told
     * apart.
     */
    private final int mInstanceId = hashCode();

    public interface TouchUpOrDownListener {
        /**
         * 视频区域触摸监听
         */
        void onTouchUpOrDown(int state, float toggle, float x, float y);
    }

    public interface FullScreenClickListener {
        void onFullScreenClick(boolean isFullScreen);
    }

    /**
     * Called on every other registered player when one passes the attach and paused checks in
     * playModelInternal.
     */
    public interface PlayerWillStopListener {
        void onPlayerWillStop();
    }
}
