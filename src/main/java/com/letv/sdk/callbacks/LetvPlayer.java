/*
 * Singleton entry point that drives playback for the host app. The caller sets a LetvPlayerMonitor
 * and a LetvPlayerView, then calls playVideo, which builds an AlbumPlayFlow through FlowFactory
 * and wires it to the view and to a shared observable whose error notices reach
 * LetvErrorController. Controls such as play, pause, seek and definition delegate to the view or
 * the current flow. The host forwards its activity lifecycle: onCreate registers the error
 * observer and the home-key receiver, onResume and onStop record environment statistics and handle
 * the return from a home press, and onDestroy releases flow, view and handler and clears the
 * singleton.
 */
package com.letv.sdk.callbacks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.fragment.SmallUpScreenFragment;
import com.letv.sdk.entity.AlbumStreamSupporter;
import com.letv.sdk.entity.PlayItem;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.exception.PlayerException;
import com.letv.sdk.receiver.HomeKeyEventReceiver;
// import com.letv.sdk.request.CacheManager;
import com.letv.sdk.utils.EnvStatUtils;
import com.letv.sdk.utils.FlowFactory;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.NetworkUtils;
import com.letv.sdk.utils.PreferencesManager;
import com.letv.sdk.utils.UIsUtils;
import com.letv.sdk.watermark.PlayingHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器框架入口
 **/
public class LetvPlayer implements LetvPlayerListener {

    private static final String TAG = "LetvPlayer";

    /**
     * Holds only the application context, which the constructor takes, and is set back to null by
     * onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    private static LetvPlayer instance;
    /**
     * Created by registerHomeKeyEventReceiver; its home-clicked flag decides in onResume and
     * onStop whether the return-from-home statistics branch runs.
     */
    public static HomeKeyEventReceiver mHomeKeyEventReceiver;
    private static final String REQUEST_MONGO_VIP_INFO = "request_mongo_vip_info";
    public Context mContext;
    private LetvPlayerMonitor playerMonitor;
    public int adJustPlayerType = PARAM_PLAYER_SIZE_AUTO;
    public static final int PARAM_PLAYER_SIZE_INIT = -1;
    public static final int PARAM_PLAYER_SIZE_AUTO = 0;
    public static final int PARAM_PLAYER_SIZE_STRETCH = 1;
    public static final int PARAM_PLAYER_SIZE_CROP = 2;
    public int mLaunchMode;
    public LetvPlayerView mPlayerView;
    public LetvErrorController mLetvErrorController;
    public PlayingHandler mPlayingHandler;
    public boolean mShouldDoChangeStreamWhenPlayed;
    /**
     * Set by onCreate, onStart and onResume and cleared by onDestroy; onPause and onStop do
     * nothing while it is false.
     */
    private boolean isActive = false;
    /**
     * Passed to every flow that playVideo creates; onCreate adds the error controller as its
     * observer.
     */
    private SmallUpScreenFragment mFlowObservable = new SmallUpScreenFragment();
    private AlbumPlayFlow mPlayAlbumFlow;
    private int mFrom;

    private LetvPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context of the first call is kept; later calls ignore their argument until onDestroy
     * clears the instance.
     */
    public static LetvPlayer getInstance(Context context) {
        if (instance == null)
            instance = new LetvPlayer(context);
        return instance;
    }

    public LetvPlayerMonitor getPlayerMonitor() {
        if (playerMonitor == null) {
            throw new PlayerException("set LetvPlayerMonitor first...");
        }
        return playerMonitor;
    }

    public AlbumPlayFlow getFlow() {
        return mPlayAlbumFlow;
    }

    @Override
    public void setLetvPlayerMonitor(LetvPlayerMonitor monitor) {
        // A null monitor throws rather than being stored, so getPlayerMonitor never hands back
        // null once this has succeeded.
        if (monitor == null)
            throw new PlayerException("monitor in the method of setLetvPlayerMonitor  cannot be null  ");
        this.playerMonitor = monitor;
    }

    @Override
    public void setLetvScreenView(LetvPlayerView playerView) {
        this.mPlayerView = playerView;
        // The view gets a reference back to this player, so it must be assigned before init runs.
        this.mPlayerView.init(this);
    }

    @Override
    public void playVideo(long vid, long aid, long startPos, String localPath) {
        // An unvalidated SDK only shows a toast and plays nothing.
        if (!LetvPlayerSDK.getInstance().isValidated()) {
            Toast.makeText(mContext, "您使用的为开发版SDK,如需要继续使用，请联系开发者，索取正式版SDK,继续使用", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("seek", startPos);
        // While the view is already playing, the existing flow is reused: a PlayItem carrying only
        // the vid is played from startPos, and aid and localPath are ignored.
        if (null != mPlayAlbumFlow
                && mPlayerView != null
                && mPlayerView.isPlaying()) {
            PlayItem playList = new PlayItem();
            playList.vid = vid;
            mPlayAlbumFlow.play(playList, startPos);
            return;
        }
        AlbumPlayFlow flow;
        // A non-empty local path takes priority and builds flow type 1 from the uri; otherwise
        // type 2 is built from vid and aid. Both bundles carry the seek position.
        if (!TextUtils.isEmpty(localPath)) {
            bundle.putString("uri", localPath);
            flow = FlowFactory.createFlow(mContext, 1, bundle, this);
        } else {
            bundle.putLong("vid", vid);
            bundle.putLong("aid", aid);
            flow = FlowFactory.createFlow(mContext, 2, bundle, this);
        }

        // Assigned before the null check, so a failed creation also drops the previous flow.
        mPlayAlbumFlow = flow;

        if (null == flow) {
            return;
        }
        flow.setVideoListener(mPlayerView);
        flow.setObservable(mFlowObservable);
        // With no network the flow only shows its no-network state and is not started.
        if (NetworkUtils.isAvailable()) {
            flow.format(false);
            flow.start();
        } else {
            flow.showNoNet();
        }
    }

    @Override
    public void retryPlayWhenError() {
        if (mPlayAlbumFlow != null) {
            mPlayAlbumFlow.retryPlay(false, false);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when no view is set; getDuration behaves the same way.
        return mPlayerView != null ? mPlayerView.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return mPlayerView != null ? mPlayerView.getDuration() : 0L;
    }

    @Override
    public int getCurrentDefinition() {
        if (mPlayAlbumFlow != null) {
            Logger.log(TAG, "获取当前的清晰度  getCurrentDefinition mPlayAlbumFlow.mStreamLevel = " + mPlayAlbumFlow.mStreamLevel + "\n mCurrentRate =" + mPlayAlbumFlow.mCurrentRate);
            // Maps the stream name to the level index shared with getSupportDefinitions and
            // changeDefinition, e.g. "mp4_800" gives 2. An unknown rate, or no flow, falls back to
            // the saved preference level.
            if (TextUtils.equals(mPlayAlbumFlow.mCurrentRate, "mp4_180"))
                return 0;
            else if (TextUtils.equals(mPlayAlbumFlow.mCurrentRate, "mp4_350"))
                return 1;
            else if (TextUtils.equals(mPlayAlbumFlow.mCurrentRate, "mp4_800"))
                return 2;
            else if (TextUtils.equals(mPlayAlbumFlow.mCurrentRate, "mp4_1300"))
                return 3;
            else if (TextUtils.equals(mPlayAlbumFlow.mCurrentRate, "mp4_720p"))
                return 4;
        }
        return PreferencesManager.getInstance().getPlayLevel();
    }

    @Override
    public List<Integer> getSupportDefinitions() {
        // Levels come out in ascending order, e.g. a supporter with only standard and HD gives [1,
        // 2]. With no flow or supporter the result is null, not an empty list.
        if (mPlayAlbumFlow != null && mPlayAlbumFlow.mStreamSupporter != null) {
            AlbumStreamSupporter supporter = mPlayAlbumFlow.mStreamSupporter;
            List<Integer> definitions = new ArrayList<>();
            if (supporter.hasLow) definitions.add(0);
            if (supporter.hasStandard) definitions.add(1);
            if (supporter.hasHd) definitions.add(2);
            if (supporter.hasSuperHd) definitions.add(3);
            if (supporter.has720p) definitions.add(4);
            return definitions;
        }
        return null;
    }

    @Override
    public void play() {
        // Calls start only when the view is not already playing.
        if (mPlayerView != null && !mPlayerView.isPlaying()) {
            mPlayerView.start();
        }
    }

    @Override
    public void pause() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void stop() {
        if (mPlayerView != null) {
            // Stops and then destroys the view's playback, but keeps the view reference.
            mPlayerView.stopPlayback();
            mPlayerView.onDestroy();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (mPlayerView != null) {
            // After the seek, the playing handler is told about it if one is set.
            mPlayerView.seekTo(pos, false);
            if (mPlayingHandler != null)
                mPlayingHandler.onSeekTo();
        }
    }

    @Override
    public void changeDefinition(int level) {
        boolean canChangeLevel;
        if (getFlow() == null || getFlow().mStreamSupporter == null) {
            return;
        }
        AlbumStreamSupporter supporter = getFlow().mStreamSupporter;
        // A level outside 0 to 4, or one the stream does not offer, leaves everything unchanged; a
        // downloaded file also returns early below.
        switch (level) {
            case 0:
                canChangeLevel = supporter.hasLow;
                break;
            case 1:
                canChangeLevel = supporter.hasStandard;
                break;
            case 2:
                canChangeLevel = supporter.hasHd;
                break;
            case 3:
                canChangeLevel = supporter.hasSuperHd;
                break;
            case 4:
                canChangeLevel = supporter.has720p;
                break;
            default:
                canChangeLevel = false;
        }
        if (!canChangeLevel) {
            return;
        }
        if (getFlow().mIsDownloadFile) {
            return;
        }
        if (getFlow() != null) {
            // Saves the level in the flow and in preferences and sets the SDK's setting flag,
            // stores it as the memory level only when the flow may decline streams, then restarts
            // playback. Example: level 2 with hasHd set gives mPlayLevel 2, mSelectStream 2 and
            // retryPlay(false, true).
            getFlow().mPlayLevel = level;
            PreferencesManager.getInstance().setPlayLevel(level);
            LetvPlayerSDK.getInstance().setSettingPlayLevel(true);
            if (getFlow().mShouldDeclineStream)
                LetvPlayerSDK.getInstance().setMemoryPlayLevel(level);
            getFlow().mSelectStream = level;
            getFlow().addPlayInfo("重走播放流程", "切换码流");
            getFlow().retryPlay(false, true);
        } else {
            PreferencesManager.getInstance().setPlayLevel(level);
        }
    }

    @Override
    public void changeDirection() {
        mPlayerView.onDirectionChange();
    }

    @Override
    public boolean isPlaybackState() {
        // True while the view is playing or paused.
        return mPlayerView != null && (mPlayerView.isPlaying() || mPlayerView.isPaused());
    }

    @Override
    public void setDefaultDefinition(int level) {
        // Only the preference changes; the current flow is untouched, but getCurrentDefinition
        // falls back to this value.
        PreferencesManager.getInstance().setPlayLevel(level);
    }

    @Override
    public boolean isPlayingInState() {
        return mPlayerView != null && mPlayerView.isPlaying();
    }

    protected void registerHomeKeyEventReceiver() {
        try {
            mHomeKeyEventReceiver = new HomeKeyEventReceiver();
            // Listens for ACTION_CLOSE_SYSTEM_DIALOGS on the application context. Each call
            // replaces the static receiver, and any exception is printed and swallowed.
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.getApplicationContext().registerReceiver(mHomeKeyEventReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unRegisterHomeKeyEventReceiver() {
        try {
            // Resets the home flag before unregistering and then nulls the field, so a second call
            // returns at once.
            if (mHomeKeyEventReceiver == null)
                return;
            mHomeKeyEventReceiver.setHomeClicked(false);
            mContext.getApplicationContext().unregisterReceiver(mHomeKeyEventReceiver);
            mHomeKeyEventReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------------- 系统生命周期回调 ---------------------------*/

    public void onCreate() {
        Logger.log(TAG, "   onCreate    ");
        isActive = true;
        // The controller is made only once per player, so the same instance is added to the
        // observable on each onCreate.
        if (mLetvErrorController == null)
            mLetvErrorController = new LetvErrorController(this);
        mFlowObservable.addObserver(mLetvErrorController);
        registerHomeKeyEventReceiver();
        EnvStatUtils.init();
    }

    public void onStart() {
        isActive = true;
        Logger.log(TAG, "   onStart    ");
        // Keeps the screen on while the player is started.
        UIsUtils.enableScreenAlwaysOn(mContext);

    }


    public void onPause() {
        Logger.log(TAG, "   onPause   ");
        // Ignored before any start callback or after onDestroy.
        if (!isActive) {
            return;
        }
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.onPause();
    }

    public void onResume() {
        isActive = true;
        Logger.log(TAG, "   onResume    ");
        // Skipped when there is no view or flow, or when the view is already playing; otherwise
        // the view resumes and type 0 is recorded for both statistics flags.
        if (mPlayerView == null || mPlayerView.isPlaying() || getFlow() == null)
            return;
        mPlayerView.onResume();
        Logger.log("yangkai", "onResume 统计:env和lg:0");
        EnvStatUtils.record(mContext, 0, false);
        EnvStatUtils.record(mContext, 0, true);
        // After a home press, launch statistics are sent again, plus a "play" statistic if this
        // play has not sent one yet.
        if (mHomeKeyEventReceiver != null && mHomeKeyEventReceiver.isHomeClicked()) {
            getFlow().statisticsLaunch();
            if (getFlow().mPlayInfo != null && !getFlow().mPlayInfo.mIsStatisticsPlay) {
                getFlow().updatePlayDataStatistics("play", -1L);
            }
        }
        // Cleared after use, so the home branch runs only once per home press.
        if (mHomeKeyEventReceiver != null)
            mHomeKeyEventReceiver.setHomeClicked(false);
    }

    public void onStop() {
        if (!isActive)
            return;
        if (mPlayerView != null) {
            // For a home press with a flow and a playing handler, the count in mGlsbNum rises, the
            // view stops with true and the replay type becomes 3; every other case stops the view
            // with false.
            if (mPlayAlbumFlow != null && mPlayingHandler != null && mHomeKeyEventReceiver != null && mHomeKeyEventReceiver.isHomeClicked()) {
                if (mPlayAlbumFlow.mPlayInfo != null)
                    mPlayAlbumFlow.mPlayInfo.mGlsbNum++;
                Logger.log(TAG, "   onStop    isHomeClicked = " + mHomeKeyEventReceiver.isHomeClicked());
                mPlayerView.onStop(true);

                if (getFlow().mPlayInfo != null)
                    getFlow().mPlayInfo.mReplayType = 3;
            } else {
                mPlayerView.onStop(false);
            }
        }
        // Type 1 statistics are recorded even when no view is set.
        EnvStatUtils.record(mContext, 1, false);
        EnvStatUtils.record(mContext, 1, true);
        Logger.log("yangkai", "onStop 统计:env和lg:1");
    }

    public void onDestroy() {
        Logger.log(TAG, "   onDestroy    ");
        // Cleared first so that later onPause and onStop calls do nothing.
        isActive = false;
        // The request queue (request/CacheManager) is left out of the build with the watermark's
        // requests, so the play path has no queue to release (README).
        // CacheManager.getInstance().release();
        unRegisterHomeKeyEventReceiver();
        if (mPlayAlbumFlow != null) {
            mPlayAlbumFlow.format(false);
            mPlayAlbumFlow.onDestroy();
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        if (mPlayingHandler != null) {
            mPlayingHandler.release();
        }
        if (LetvPlayerSDK.getInstance() != null) {
            LetvPlayerSDK.getInstance().stopCde();
        }
        mPlayAlbumFlow = null;
        mPlayerView = null;
        playerMonitor = null;
        mPlayingHandler = null;
        // With the instance nulled, the next getInstance builds a new player with a fresh
        // observable and no monitor, view or flow.
        instance = null;
    }

    /*--------------------------- 辅助方法，扩展功能 ----------------------*/

    /**
     * 程序内部修改屏幕亮度（从0.1到1）
     */
    public void setBrightness(Activity activity, float value) {
        // Clamps to the range 0.1 to 1, e.g. 1.5 becomes 1 and 0.05 becomes 0.1, and saves the
        // clamped value in preferences.
        if (value > 1) {
            value = 1;
        }
        if (value < 0.1f) {
            value = 0.1f;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
        PreferencesManager.getInstance().setBritness(value);
    }

    /**
     * 获取屏幕亮度
     *
     */
    public void getBritness() {
        PreferencesManager.getInstance().getBritness();
    }

    public boolean setPlaybackSpeed(float speed) {
        if (mPlayerView != null && mPlayerView.getVideoView() != null) {
            // Returns false when there is no view or video view; otherwise it returns the video
            // view's own result.
            return mPlayerView.getVideoView().setSpeed(speed);
        }
        return false;
    }

    public float getCurrentPlaySpeed() {
        if (mPlayerView != null && mPlayerView.getVideoView() != null) {
            return mPlayerView.getVideoView().getSpeed();
        }
        // Returns 0 when there is no view or video view.
        return 0;
    }

    @Override
    public boolean isAdvertInPlayback() {
        return false;
    }

    @Override
    public void muteOrUnmuteAudio(boolean shouldMuted) {
        if (mPlayerView != null)
            mPlayerView.muteOrUnmuteAudio(shouldMuted);
    }

    @Override
    public void skipHeadAndTail(boolean skip) {
        // Only the preference is stored; the current flow is not touched here.
        PreferencesManager.getInstance().setSkip(skip);
    }

    @Override
    public Long[] getHeadAndTailTime() {
        // Returns null when no flow exists; otherwise the flow supplies the times.
        if (mPlayAlbumFlow == null)
            return null;
        return mPlayAlbumFlow.getHeadAndTailTime();
    }

}
