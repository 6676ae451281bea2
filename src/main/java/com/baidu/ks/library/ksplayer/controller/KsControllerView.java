/*
 * Acts as the overlay on top of the video surface, turning player state codes, taps and drag
 * gestures into what is shown: control bars, center tips, the lock button and side panels. State
 * codes enter through onTapAction, which lays out the bars through applyState, forwards the code
 * to the center, top and small views, and tracks the current and previous code in playingState and
 * lastState. Taps and gestures from the base class arrive in onChildClick, onHorizontalGesture,
 * onVerticalGesture and onDoubleTap2; these seek, pause or resume through the media player and
 * PlayerControlListener, then feed a new state code back in. Showing the bottom bar schedules a
 * message on WeakMessageHandler that hides every bar three seconds later if the video is still
 * playing. Settings, clarity, selection and bottom-tip panels are created on first use and
 * attached to one shared KsExtraView.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.extraview.BottomTipExtraView;
import com.baidu.ks.library.ksplayer.extraview.CenterTipsExtraView;
import com.baidu.ks.library.ksplayer.extraview.ClarityExtraView;
import com.baidu.ks.library.ksplayer.extraview.KsExtraView;
import com.baidu.ks.library.ksplayer.extraview.SettingsExtraView;
import com.baidu.ks.library.ksplayer.a.PlayerEventListener;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.statistics.PlayerStatistics;
import com.baidu.ks.library.ksplayer.utils.ClarityUtils;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.library.ksplayer.utils.ScreenStateUtils;
import com.baidu.ks.library.ksplayer.utils.PlaybackSpeeds;
import com.baidu.ks.library.ksplayer.utils.StateUtils;
import com.baidu.ks.library.videoview.Logger;
import com.baidu.ks.library.videoview.VideoPlayerApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class KsControllerView extends BasePlayerControllerView {
    private static final boolean DEBUG = true;
    private static final int DEFAULT_STYLE = 0;
    private static final String TAG = "ShortPlayerControllerView";
    /**
     * Receives visibility changes, small-mode clicks, menu, share, switch and countdown callbacks;
     * every use checks it for null first.
     */
    private PlayerEventListener playerControllerListener;
    private ControllerTopView topView;
    private ControllerSmallView smallView;
    private ControllerSmallTipView smallTipView;
    private ControllerBottomView bottomView;
    private ControllerCenterView centerView;
    private KsExtraView extraView;
    private CenterTipsExtraView centerTipsView;
    private VideoPlayerApi mediaPlayer;
    /**
     * While set, vertical drag detection is on, and drags made outside landscape or while locked
     * are handed to it.
     */
    private TouchGestureListener touchGestureListener;
    private FullScreenListener fullScreenListener;
    private ClarityListener clarityListener;
    private ReplayListener replayListener;
    private ProgressTrigger playingTimeWatcher;
    private PlayerControlListener playerControlListener;
    /**
     * Appears only in landscape and toggles the locked flag, which blocks seek, brightness, volume
     * and double-tap gestures.
     */
    private ImageView lockBtn;
    /**
     * Thin progress line used when the bottom bar is not shown; updateProgress scales its value to
     * the bottom bar's range.
     */
    private ProgressBar bottomProgress;
    /**
     * Posted on the lock button with a five-second delay whenever the lock is on and the button is
     * shown; any other call to setLockBtnVisible removes it.
     */
    private Runnable hideLockRunnable = () -> hideLockBtn();
    private VideoPlayInfo videoModel;
    /**
     * Optional view that isGestureEnabled attaches; it is removed after five seconds, when the
     * bottom bar shows, or by recycleVelocityTracker.
     */
    private View startView;
    /**
     * Cleared by the stop, pause, play, complete and error layouts; flipped by the lock button and
     * set by setControllerLocked.
     */
    private boolean locked;
    private boolean tipBgType;
    private SettingsExtraView settingsView;
    private ClarityExtraView clarityView;
    private BottomTipExtraView bottomTipView;
    private View selectionView;
    private ScreenStateUtils.ScreenState screenState;
    /**
     * False while one of the showCenterTips variants has a tip up, which keeps the lock button
     * hidden; action 3 sets it back to true.
     */
    private boolean tipsVisible = true;
    /**
     * Code most recently stored by onTapAction; starts at 0 and drives the seekable, controls and
     * completion checks.
     */
    private int playingState = 0;
    /**
     * Previous code, kept so playback can resume after buffering: action 4 forces it to 3, and
     * action 5 reads it back.
     */
    private int lastState;
    /**
     * Carries only message 0, the delayed hide-all request scheduled by setBottomVisible and
     * setProgressVisible.
     */
    private WeakMessageHandler handler;

    public KsControllerView(@NonNull Context context) {
        this(context, null);
    }

    public KsControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE);
    }

    /**
     * Every constructor ends here, so the layout and the handler exist before any setter can run.
     */
    public KsControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.setId(KsPlayerResources.Id.player_controller_view);
        // Must be created before inflateLayout, because onTapAction(0) there reaches
        // setBottomVisible, which uses the handler.
        this.handler = new WeakMessageHandler(this);
        this.inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Inflates into this view, so findViewById below searches the inflated children.
        inflate(context, KsPlayerResources.Layout.layout_ks_player_controller_view, this);
        this.topView = this.findViewById(KsPlayerResources.Id.layout_top);
        this.bottomView = this.findViewById(KsPlayerResources.Id.layout_bottom);
        this.centerView = this.findViewById(KsPlayerResources.Id.layout_center);
        this.lockBtn = this.findViewById(KsPlayerResources.Id.lock_btn);
        this.bottomProgress = this.findViewById(KsPlayerResources.Id.bottom_progress_skb);
        this.topView.setControllerView(this);
        this.bottomView.setControllerView(this);
        this.centerView.setControllerView(this);
        this.lockBtn.setOnClickListener(this);
        // Added after the inflated layout; FrameLayout draws later children on top, so panels and
        // tips cover the bars. A value of -1 is MATCH_PARENT.
        this.extraView = new KsExtraView(context);
        this.addView(this.extraView, new FrameLayout.LayoutParams(-1, -1));
        this.centerTipsView = new CenterTipsExtraView(this.getContext());
        this.addView(this.centerTipsView, new FrameLayout.LayoutParams(-1, -1));
        this.centerTipsView.setVisibility(View.GONE);
        // Starts in state 0, which hides every bar and empties the extra view. All lookups above
        // must already be done, since the state methods use these views without null checks.
        this.onTapAction(0);
    }

    /**
     * Replays action 3, which hides the center tip, shows the controls and resumes the
     * playing-time watcher.
     */
    public void updateTouchRect() {
        this.onTapAction(3);
    }

    /**
     * Drops the start view, applies action 6 (keep-screen-on off) and then hides every bar, so
     * nothing stays on screen whatever action 6 drew.
     */
    public void recycleVelocityTracker() {
        if (this.extraView != null) {
            if (startView != null && this.extraView.hasView(startView)) {
                this.extraView.removeView(startView);
            }
        }
        this.onTapAction(6);
        this.hideAllControls();
    }

    public void setPlayerControllerListener(PlayerEventListener playerControllerListener) {
        this.playerControllerListener = playerControllerListener;
    }

    public void setTouchUpOrDownLisListener(TouchGestureListener touchGestureListener) {
        this.touchGestureListener = touchGestureListener;
        // Vertical drag detection is switched on only while a listener is set.
        this.setVerticalEnabled(touchGestureListener != null);
    }

    public void setFullScreenBtnClkLisListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
        if (this.bottomView != null) {
            // The fullscreen button appears only when a listener exists to handle it.
            this.bottomView.setFullscreenButtonVisible(fullScreenListener != null);
        }
    }

    public void setReplayBtnClickListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    public void setPlayerControlListener(PlayerControlListener playerControlListener) {
        this.playerControlListener = playerControlListener;
    }

    /**
     * Only passes the flag to the top view's menu; the locked field is changed by
     * setControllerLocked and the lock button, not here.
     */
    public void setLocked(boolean locked) {
        if (this.topView != null) {
            this.topView.setMenuEnabled(locked);
        }
    }

    public void notifyFullScreen(boolean isFullScreen) {
        if (this.fullScreenListener != null) {
            this.fullScreenListener.onFullScreenChanged(isFullScreen);
            // The click is reported only when a listener received the change.
            PlayerStatistics.reportClickWithExtras(videoModel, "player_fullscreen", null);
        }
    }

    public void setScreenState(ScreenStateUtils.ScreenState screenState) {
        this.screenState = screenState;
        // Hidden and small screen states make the controller fully transparent, hide every bar,
        // and stop taps and horizontal seeks. The small state also marks the touch rect invalid.
        if (ScreenStateUtils.isHiddenState(screenState)) {
            this.setAlpha(0F);
            // Outside landscape the listener is told the controls are gone.
            if (playerControllerListener != null && !this.canHandleTouch()) {
                playerControllerListener.onControlsVisibilityChanged(false);
            }
            this.hideAllControls();
            this.setClickEnabled(false);
            this.setHorizontalEnabled(false);
        } else if (ScreenStateUtils.isSmallState(screenState)) {
            this.setAlpha(0F);
            if (playerControllerListener != null && !this.canHandleTouch()) {
                playerControllerListener.onControlsVisibilityChanged(false);
            }
            this.hideAllControls();
            this.setClickEnabled(false);
            this.setHorizontalEnabled(false);
            this.setTouchRectValid(false);
        } else if (!ScreenStateUtils.isSmallState(screenState)) {
            // Any other state restores full opacity. If the video had completed (7), that state is
            // applied again so the end-of-video bars return.
            this.setAlpha(1F);
            if (this.playingState == 7) {
                onTapAction(playingState);
            }
            if (playerControllerListener != null && !this.canHandleTouch()) {
                playerControllerListener.onControlsVisibilityChanged(false);
            }
            this.setClickEnabled(true);
            this.setHorizontalEnabled(true);
            this.setTouchRectValid(false);
        }
    }

    /**
     * Only the top and center views take the model; this class keeps it for statistics, menus,
     * sharing and auto-play.
     */
    public void setVideoModel(VideoPlayInfo videoModel) {
        this.videoModel = videoModel;
        if (this.topView != null) {
            this.topView.setVideoModel(this.videoModel);
        }
        if (this.centerView != null) {
            this.centerView.setVideoModel(videoModel);
        }
    }

    @Override
    public void setMediaPlayer(VideoPlayerApi mediaPlayer) {
        // The center and bottom views share this player. WeakMessageHandler ignores its hide
        // message while the player is null.
        this.mediaPlayer = mediaPlayer;
        if (this.centerView != null) {
            this.centerView.setMediaPlayer(mediaPlayer);
        }
        if (this.bottomView != null) {
            this.bottomView.setMediaPlayer(mediaPlayer);
        }
    }

    public void setTipBgType(boolean tipBgType) {
        // Passed unchanged to every center-tip call as its background flag.
        this.tipBgType = tipBgType;
    }

    public void setSmallControllerView(ControllerSmallView smallView) {
        this.smallView = smallView;
    }

    public void setSmallControllerTipView(ControllerSmallTipView tipView) {
        this.smallTipView = tipView;
    }

    public void setPlayingTimeWatcher(ProgressTrigger playingTimeWatcher) {
        // Action 3 calls resume on the watcher; the bottom view gets it as well.
        this.playingTimeWatcher = playingTimeWatcher;
        if (this.bottomView != null) {
            this.bottomView.setPlayingTimeWatcher(playingTimeWatcher);
        }
    }

    public void setExtraTitleView(View titleView) {
        if (this.topView != null) {
            this.topView.setExtraTitleView(titleView);
        }
    }

    public void setExtraStartView(View startView) {
        // A null argument is ignored, so a start view that has been set cannot be cleared through
        // this method.
        if (startView != null) {
            this.startView = startView;
        }
    }

    public void isGestureEnabled() {
        // Attaches the start view at slot 1 of the extra view, makes it visible, and schedules
        // hideStartView five seconds later; it does nothing without a start view.
        if (this.extraView != null && this.startView != null) {
            this.extraView.attachView(this.startView, 1);
            this.startView.setVisibility(View.VISIBLE);
            this.postDelayed(() -> hideStartView(), 5000L);
        }
    }

    private void hideStartView() {
        // Removes the view only if it is still on screen; setBottomVisible may already have taken
        // it out.
        if (this.extraView != null && this.startView != null && this.startView.isShown()) {
            this.extraView.removeView(this.startView);
        }
    }

    @Override
    public void onTapAction(int action) {
        logDebug("onPlayerStateChanged 000 = " + action + " " + lastState);
        // A buffering end (5) that follows state 2, or a replayed 2 that follows a buffering end,
        // skips applyState, so the play-state layout is not drawn again. The sub views below still
        // receive the code.
        if (action == 2 && lastState == 5 || action == 5 && lastState == 2) {
            logDebug("onPlayerStateChanged 111 ----- ");
        } else {
            this.applyState(action);
        }
        // The center, top and small views always get the raw code, even when applyState was
        // skipped.
        if (this.centerView != null) {
            this.centerView.applyPlayerState(action);
        }
        if (this.topView != null) {
            this.topView.applyPlayerState(action);
        }
        if (this.smallView != null) {
            this.smallView.applyPlayerState(action);
        }
        // Example: playing (3) then buffering start (4) leaves lastState 3 and playingState 4.
        // Buffering end (5) sets playingState to 3 and lastState to 5, then recurses with 3. There
        // applyPlayingTips sees lastState 5 and leaves the bars alone, and the inner call ends
        // with both fields at 3. Because 4 always stores 3, a buffering end always resumes as
        // state 3.
        if (action == 4) {
            lastState = 3;
            playingState = action;
        } else if (action == 5) {
            // Restore the state that was current before buffering started
            playingState = lastState;
            lastState = action;
            this.onTapAction(playingState);
        } else {
            lastState = playingState;
            playingState = action;
        }
        // The small tip view gets the code only after the recursion and the bookkeeping above are
        // done.
        if (this.smallTipView != null) {
            this.smallTipView.handleEvent(action);
        }
        // The dim background follows whether any of the three bars is still visible once
        // everything above has run.
        this.setBackgroundResource(isControlsShown() ? KsPlayerResources.Color2.black_50 : 0);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // Each play or pause change shows the controls. These views are set in inflateLayout and
        // used here without null checks.
        this.bottomView.setControlsVisible(isPlaying);
        this.topView.updateShareVisibility(isPlaying);
        if (this.extraView != null) {
            this.extraView.hideOnClickViews();
        }
        this.showControls();
        if (this.playerControllerListener != null) {
            // The listener hears true when outside landscape or when the top bar is actually
            // shown.
            this.playerControllerListener.onControlsVisibilityChanged(!this.canHandleTouch() || this.topView.isShown());
        }

        // The touch rect counts as valid only while playing.
        this.setTouchRectValid(isPlaying);
    }

    @Override
    public boolean canHandleTouch() {
        // Landscape is what this class treats as full screen; the lock button, settings panel,
        // clarity panel and brightness or volume drags all depend on it.
        return PlayerUtils.isLandscape();
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Locks or unlocks the controls from outside, as the lock button does.
     */
    public void setControllerLocked(boolean locked) {
        // Unlike the lock button, this updates only the flag and icon and leaves the bars'
        // visibility as it is.
        this.locked = locked;
        this.lockBtn.setImageResource(locked ? KsPlayerResources.Drawable.video_icon_locked : KsPlayerResources.Drawable.video_icon_unlocked);
    }

    /**
     * The player is full screen while the screen is landscape.
     */
    public boolean isFullScreen() {
        return this.canHandleTouch();
    }

    public boolean isControlsShown() {
        // Uses View.isShown, which is also false when this controller or one of its ancestors is
        // not visible.
        return this.topView.isShown() || this.centerView.isShown() || this.bottomView.isShown();
    }

    public boolean isAnyControlShown() {
        // Also counts a visible lock button, so a locked screen with just the button still counts
        // as shown for the tap toggle.
        return this.isControlsShown() || this.lockBtn.isShown();
    }

    @Override
    public void onSingleTap() {
        // A single tap lets the bottom view run its hidden-controller handling.
        if (this.bottomView != null) {
            this.bottomView.onControllerHidden();
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (this.bottomView != null) {
            // Passes the visibility value straight to the bottom view's secondary progress.
            this.bottomView.setSecProgress(visibility);
        }
    }

    @Override
    public void onChildClick(View clickedView) {
        logDebug("onClicked()...");
        // A tap on the controller itself toggles the bars in normal mode, except that at
        // completion (7) they are never hidden. In small mode the tap goes to the listener
        // instead.
        if (clickedView == this) {
            KsPlayer playerView = this.getKsPlayer();
            if (playerView != null) {
                if (!playerView.isSmallMode()) {
                    if (this.isAnyControlShown()) {
                        if (playingState != 7) {
                            this.hideAllControls();
                        }
                    } else {
                        this.showControls();
                    }
                } else if (playerControllerListener != null) {
                    playerControllerListener.onSmallModeClick();
                }
            }
        } else if (clickedView == this.lockBtn) {
            // Locking hides the bars but keeps the button, which then hides itself after five
            // seconds; unlocking shows the controls again.
            this.locked = !this.locked;
            this.lockBtn.setImageResource(this.locked ? KsPlayerResources.Drawable.video_icon_locked : KsPlayerResources.Drawable.video_icon_unlocked);
            if (this.locked) {
                this.hideAllControls();
                this.setLockBtnVisible(true);
            } else {
                this.showControls();
            }

            // The label is "1" when the tap has just locked the controls and "0" when it unlocked
            // them.
            PlayerStatistics.reportClick(videoModel, "player_lock", "will_lock", this.locked ? "1" : "0");
        }
    }

    @Override
    public void onHorizontalGesture(int gestureStatus, float value, float extra) {
        // Seek drags need a player, a seekable current state and no lock; otherwise the gesture is
        // dropped.
        if (this.mediaPlayer != null && StateUtils.isSeekable(this.playingState) && !this.isLocked()) {
            if (gestureStatus == PHASE_START) {
                this.hideAllControls();
                // At the start of a drag the bars go away and the seek tip opens with the current
                // position and duration.
                this.centerTipsView.setVisibilityWithSeek(VISIBLE,
                        CenterTipsExtraView.TYPE_TOUCH_SEEK, this.mediaPlayer.getCurrentPosition(),
                        this.mediaPlayer.getDuration(), null);
            } else if (gestureStatus == PHASE_UPDATE) {
                // Each update moves the tip's target by extra, with the landscape flag passed
                // along.
                this.centerTipsView.seekBy(extra, this.canHandleTouch());
            } else if (gestureStatus == PHASE_END) {
                // At the end the tip closes and hands its final position to seekTo.
                this.centerTipsView.setVisibilityWithSeek(GONE,
                        CenterTipsExtraView.TYPE_TOUCH_SEEK, 0, 0, value1 -> seekTo(value1));
            }
        }
    }

    private void seekTo(long position) {
        if (this.mediaPlayer != null) {
            long duration = this.mediaPlayer.getDuration();
            if (duration > 0) {
                long seekTo;
                // Targets closer than three seconds to the end are pulled back. Example: duration
                // 100000 and position 98500 leave 1500, so the seek goes to 97000. With duration
                // 2000 the result is clamped to 0, and a duration of 0 or less skips the seek.
                if (duration - position < 3000) {
                    seekTo = Math.max(0L, duration - 3000);
                } else {
                    seekTo = position;
                }

                // Keep the seek target at least 3 seconds before the end
                this.mediaPlayer.seekTo((int) seekTo);
            }

            // After the seek, a video that is not playing but in a playable state is resumed and
            // state 3 applied.
            if (!this.mediaPlayer.isPlaying() && StateUtils.isPlayable(this.getCurrentPlayingState())) {
                this.playVideo();
                this.onTapAction(3);
            }
        }
    }

    @Override
    public void onVerticalGesture(int gestureStatus, float value, float extra, float extra2, boolean isLeftPart) {
        // In landscape and unlocked, the left half drives brightness with value and the right half
        // drives volume with extra. The left half uses the tip type just below TYPE_VOLUME.
        // Otherwise the raw gesture goes to the touch listener, if one is set.
        if (this.canHandleTouch() && !this.isLocked()) {
            int tipType;
            if (gestureStatus == PHASE_START) {
                this.hideAllControls();
                tipType = CenterTipsExtraView.TYPE_VOLUME;
                this.centerTipsView.setState(VISIBLE, isLeftPart ? tipType - 1 : tipType, this.tipBgType);
            } else if (gestureStatus == PHASE_UPDATE) {
                if (isLeftPart) {
                    this.centerTipsView.adjustBrightness(value);
                } else {
                    this.centerTipsView.adjustVolume(extra);
                }
            } else if (gestureStatus == PHASE_END) {
                tipType = CenterTipsExtraView.TYPE_VOLUME;
                this.centerTipsView.setState(GONE, isLeftPart ? tipType - 1 : tipType, this.tipBgType);
            }
        } else if (this.touchGestureListener != null) {
            this.touchGestureListener.onTouchGesture(gestureStatus, value, extra, extra2);
        }

    }

    @Override
    public void onDoubleTap2() {
        logDebug("onDoubleTap()...");
        // A double tap pauses a playing video and applies state 6. It resumes only when the
        // current state is 6, so other stopped states such as completion are ignored, and it does
        // nothing while locked.
        if (this.mediaPlayer != null && !this.isLocked()) {
            if (this.mediaPlayer.isPlaying()) {
                this.pauseVideo();
                this.onTapAction(6);
            } else if (6 == this.playingState) {
                this.playVideo();
                this.onTapAction(3);
            }
        }
    }

    public void setProgressVisible(boolean isVisible) {
        // For a seek driven from outside: while visible, the center bar is hidden and any pending
        // auto-hide is cancelled; on hide, a hide-all is scheduled three seconds out.
        if (isVisible) {
            this.setCenterVisible(false);
            this.handler.removeMessages(0);
        } else {
            this.handler.sendEmptyMessageDelayed(0, 3000L);
        }

        // The tip is touched only with a player, since the position and duration come from it.
        if (this.mediaPlayer != null) {
            this.centerTipsView.setVisibilityWithSeek(isVisible ? VISIBLE : GONE, CenterTipsExtraView.TYPE_TOUCH_SEEK, isVisible ? this.mediaPlayer.getCurrentPosition() : 0, isVisible ? this.mediaPlayer.getDuration() : 0,
                    null);
        }
    }

    public void setSeekProgress(long seekPos) {
        if (this.mediaPlayer != null) {
            // Updates only the tip text; the actual seek happens elsewhere.
            this.centerTipsView.updateSeekText(seekPos);
        }
    }

    public int getCurrentPlayingState() {
        return this.playingState;
    }

    private void applyState(int action) {
        // Maps each state code to a bar layout and a keep-screen-on flag; unknown codes do
        // nothing. It does not store the code, because onTapAction does that after this returns,
        // so helpers called from here still see the previous playingState.
        switch (action) {
            case 0:
                this.applyStopState();
                this.locked = false;
                break;
            case 1:
                this.applyPauseState();
                this.locked = false;
                this.setLockBtnVisible(false);
                break;
            case 2:
                this.applyPlayState();
                this.setPlayerKeepScreenOn(true);
                break;
            case 3:
                // Action 3 first lifts the lock-button suppression that a center tip may have set,
                // then shows the controls and resumes the watcher.
                this.tipsVisible = true;
                this.applyPlayingTips(true);
                this.setPlayerKeepScreenOn(true);
                if (this.playingTimeWatcher != null) {
                    this.playingTimeWatcher.resume();
                }
                break;
            case 4:
                this.applyBufferingTips(true);
                break;
            case 5:
                this.applyBufferingTips(false);
                break;
            case 6:
                this.applyPlayingTips(false);
                this.setPlayerKeepScreenOn(false);
                break;
            case 7:
                // The completion layout is drawn only when there is no listener or the listener
                // allows playing; keep-screen-on is turned off either way.
                if (this.playerControllerListener == null || this.playerControllerListener.shouldAllowPlay()) {
                    this.applyCompleteState();
                }
                this.setPlayerKeepScreenOn(false);
                break;
            case 8:
                this.applyErrorState();
                this.setPlayerKeepScreenOn(false);
                break;
            case 9:
                this.applyLoadingState();
                this.setPlayerKeepScreenOn(true);
                break;
            default:
                break;
        }

    }

    /**
     * Stop and error share one layout: tips gone, bars hidden, every extra panel removed, and the
     * icon set to unlocked.
     */
    private void applyStopState() {
        this.locked = false;
        this.showCenterTips(false, -1);
        this.hideAllControls();
        if (this.extraView != null) {
            this.extraView.removeAllViews();
        }

        this.lockBtn.setImageResource(KsPlayerResources.Drawable.video_icon_unlocked);
    }

    /**
     * Pause and play differ only in the center tip type, 0 for pause and 1 for play; both clear
     * the lock and hide the bars.
     */
    private void applyPauseState() {
        this.locked = false;
        this.hideAllControls();
        this.showCenterTips(true, 0);
        this.lockBtn.setImageResource(KsPlayerResources.Drawable.video_icon_unlocked);
    }

    private void applyPlayState() {
        this.locked = false;
        this.hideAllControls();
        this.showCenterTips(true, 1);
        this.lockBtn.setImageResource(KsPlayerResources.Drawable.video_icon_unlocked);
    }

    private void applyPlayingTips(boolean isVisible) {
        // The type-2 center tip is always hidden. Right after a buffering end (lastState 5) the
        // bars stay as they are; otherwise they are hidden while the start view is on screen, or
        // else forced visible.
        this.showCenterTips(false, 2);
        if (lastState != 5) {
            if (this.startView != null && this.startView.isShown()) {
                this.hideAllControls();
            } else {
                this.updateControls(true);
            }
        }
    }

    private void applyBufferingTips(boolean isVisible) {
        // Buffering hides the bars. The type-2 tip is shown for action 4 and hidden for action 5.
        this.hideAllControls();
        this.showCenterTips(isVisible, 2);
    }

    private void applyCompleteState() {
        this.showCenterTips(false, -1);
        // At completion the top and center bars are shown without the bottom bar, extra panels are
        // cleared and the lock is turned off and hidden.
        this.setTopVisible(true);
        this.setBottomVisible(false);
        this.setCenterVisible(true);

        if (this.extraView != null) {
            this.extraView.removeAllViews();
        }

        this.locked = false;
        this.setLockBtnVisible(false);
        this.lockBtn.setImageResource(KsPlayerResources.Drawable.video_icon_unlocked);
    }

    private void applyErrorState() {
        this.locked = false;
        this.showCenterTips(false, -1);
        this.hideAllControls();
        if (this.extraView != null) {
            this.extraView.removeAllViews();
        }

        this.lockBtn.setImageResource(KsPlayerResources.Drawable.video_icon_unlocked);
    }

    private void applyLoadingState() {
        // Loading hides all tips and bars but leaves the extra panels and the lock flag alone.
        this.showCenterTips(false, -1);
        this.hideAllControls();
    }

    private void hideAllControls() {
        this.setTopVisible(false);
        this.setCenterVisible(false);
        this.setBottomVisible(false);
        this.setLockBtnVisible(false);
        // The background is cleared here and put back by updateControls or at the end of
        // onTapAction.
        this.setBackgroundResource(0);
    }

    private void updateControls(boolean force) {
        // force skips the controls-state check on playingState. When locked, the bars stay as they
        // are but the lock button is still updated. State 4 hides the bottom bar, state 7 leaves
        // it untouched, and states 7 and 8 leave the lock button untouched.
        if (StateUtils.isControlsState(this.playingState) || force) {
            if (!this.isLocked()) {
                this.setTopVisible(true);
                this.setCenterVisible(true);
                this.setBackgroundResource(KsPlayerResources.Color2.black_50);
                if (this.playingState != 7) {
                    this.setBottomVisible(this.playingState != 4);
                }
            }

            if (this.playingState != 7 && this.playingState != 8) {
                this.setLockBtnVisible(this.canHandleTouch());
            }
        }

    }

    private void showControls() {
        // Unforced, so the bars show only when playingState passes StateUtils.isControlsState.
        this.updateControls(false);
    }

    private void setTopVisible(boolean visible) {
        // INVISIBLE keeps the bar's space in the layout. The listener then gets the top bar's
        // actual isShown result.
        this.topView.setVisibility(visible ? VISIBLE : INVISIBLE);
        if (this.playerControllerListener != null) {
            this.playerControllerListener.onControlsVisibilityChanged(this.topView.isShown());
        }

    }

    private void setCenterVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, as the other bars do, so the layout does not shift when
        // bars toggle.
        this.centerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void setBottomVisible(boolean visible) {
        // In the small screen state the bottom bar stays invisible even when asked to show.
        boolean tipHideOpt = visible && !ScreenStateUtils.isSmallState(this.screenState);
        this.bottomView.setVisibility(tipHideOpt ? VISIBLE : INVISIBLE);
        // Outside landscape, the thin progress line takes the bottom bar's place whenever the bar
        // is not shown.
        if (!this.canHandleTouch()) {
            this.bottomProgress.setVisibility(this.bottomView.isShown() ? GONE : VISIBLE);
        }

        // Every call cancels the pending hide, and only a request to show schedules a new one;
        // WeakMessageHandler then hides all bars three seconds later if still playing.
        this.handler.removeMessages(0);
        if (visible) {
            this.handler.sendEmptyMessageDelayed(0, 3000L);
        }

        // Extra-view children tied to the player UI follow the bottom bar's requested visibility.
        this.extraView.setChildVisibilityWhenPlayerUI(visible ? VISIBLE : INVISIBLE);
        if (!visible) {
            // A drag on the seek bar paused the progress updates until the bar hides.
            this.bottomView.onControllerHidden();
        }

        // A shown bottom bar replaces the start view.
        if (this.bottomView.isShown() && this.startView != null) {
            this.extraView.removeView(this.startView);
        }
    }

    void pauseVideo() {
        // Pausing and playing go only through the listener; without one these calls do nothing.
        if (this.playerControlListener != null) {
            this.playerControlListener.pause();
        }

    }

    void playVideo() {
        if (this.playerControlListener != null) {
            this.playerControlListener.play();
        }

    }

    private void setLockBtnVisible(boolean visible) {
        logDebug("showLockBtn ------------ > " + tipsVisible + " " + visible + " " + canHandleTouch());
        // The button appears only when requested, when no center tip suppresses it, and in
        // landscape.
        this.lockBtn.setVisibility(tipsVisible && visible && this.canHandleTouch() ? VISIBLE : GONE);
        // In landscape the thin progress line shows only while locked with the button visible;
        // when unlocked it stays hidden because the bottom bar is used.
        if (this.canHandleTouch()) {
            if (this.isLocked()) {
                this.bottomProgress.setVisibility(!this.lockBtn.isShown() ? GONE : VISIBLE);
            } else {
                this.bottomProgress.setVisibility(GONE);
            }
        }

        // While locked, a visible button is hidden after five seconds by hideLockRunnable; every
        // other outcome removes pending runs.
        if (this.isLocked() && this.lockBtn.isShown()) {
            this.lockBtn.postDelayed(this.hideLockRunnable, 5000L);
        } else {
            this.lockBtn.removeCallbacks(this.hideLockRunnable);
        }

    }

    private void hideLockBtn() {
        if (this.lockBtn != null && this.lockBtn.isShown()) {
            // After hiding the button, the thin progress line is hidden too, even though
            // setLockBtnVisible may have just set it.
            this.setLockBtnVisible(false);
            this.bottomProgress.setVisibility(GONE);
        }

    }

    public void removeHideMessages() {
        // Cancels a pending hide-all so the bars stay until shown or hidden again.
        this.handler.removeMessages(0);
    }

    public void resetProgress() {
        if (this.bottomView != null) {
            // Resets both the bottom bar's progress and the thin progress line, which is also
            // hidden.
            this.bottomView.resetProgress();
        }

        if (this.bottomProgress != null) {
            this.bottomProgress.setProgress(0);
            this.bottomProgress.setVisibility(GONE);
        }

    }

    /**
     * Type -1 with show false clears every tip. The center tip view and the small tip view always
     * get the same request.
     */
    private void showCenterTips(boolean show, int type) {
        if (this.centerTipsView != null) {
            this.centerTipsView.setState(show ? VISIBLE : GONE, type, this.tipBgType);
        }

        if (this.smallTipView != null) {
            this.smallTipView.showTip(show, type);
        }

    }

    public void showCenterTipsWithCallback(boolean show, Runnable hiddenCallback) {
        // While a tip is shown, tipsVisible is false, so later setLockBtnVisible calls keep the
        // lock hidden. This variant also pushes state 8 to the small view but, unlike the ones
        // below, does not hide the lock button itself.
        this.tipsVisible = !show;
        this.centerTipsView.setState(show ? VISIBLE : GONE, CenterTipsExtraView.TYPE_NO_NETWORK, this.tipBgType, hiddenCallback);
        if (this.smallTipView != null) {
            this.smallTipView.showTip(show, ControllerSmallTipView.STATE_WARNING);
        }

        if (this.smallView != null) {
            this.smallView.applyPlayerState(8);
        }

    }

    public void showCenterTipsAndHideLock(boolean show, Runnable hiddenCallback) {
        // Same suppression as above, and the lock button is hidden at once when the tip appears.
        this.tipsVisible = !show;
        if (show) {
            this.setLockBtnVisible(false);
        }

        this.centerTipsView.setState(show ? VISIBLE : GONE, CenterTipsExtraView.TYPE_NOT_WIFI_CONTINUE, this.tipBgType, hiddenCallback);
        if (this.smallTipView != null) {
            this.smallTipView.showTip(show, ControllerSmallTipView.STATE_NOT_WIFI);
        }

    }

    public void showCenterTipsMulti(boolean show, Runnable... hiddenCallback) {
        // Uses the retry tip type; any number of callbacks is passed to the tip view as given.
        this.tipsVisible = !show;
        if (show) {
            this.setLockBtnVisible(false);
        }

        this.centerTipsView.setState(show ? VISIBLE : GONE, CenterTipsExtraView.TYPE_ERROR_RETRY, this.tipBgType, hiddenCallback);
        if (this.smallTipView != null) {
            this.smallTipView.showTip(show, ControllerSmallTipView.STATE_WARNING);
        }

    }

    public void showCenterTipsText(boolean show, String text, Runnable... hiddenCallback) {
        // Shows free text in the error-message tip; -1 is passed in the code slot.
        this.tipsVisible = !show;
        if (show) {
            this.setLockBtnVisible(false);
        }

        this.centerTipsView.showTip(show ? VISIBLE : GONE, CenterTipsExtraView.TYPE_ERROR_MESSAGE, -1, text, this.tipBgType, hiddenCallback);
        if (this.smallTipView != null) {
            this.smallTipView.showTip(show, ControllerSmallTipView.STATE_WARNING);
        }

    }

    public void showCenterTipsCoded(boolean show, int errorCode, String errorMsg, Runnable... hiddenCallback) {
        this.tipsVisible = !show;
        if (show) {
            this.setLockBtnVisible(false);
        }

        // 0 and 8 are View.VISIBLE and View.GONE; the other numbers go to the tip views as given.
        this.centerTipsView.showTip(show ? 0 : 8, 10, errorCode, errorMsg, this.tipBgType, hiddenCallback);
        if (this.smallTipView != null) {
            this.smallTipView.showTip(show, 3);
        }

    }

    public void setClarityList(List<PlayerModes.ClarityMode> clarityList, int currentIndex, ClarityListener clarityListener) {
        if (this.bottomView != null) {
            // With fewer than two qualities, or none, the clarity button is hidden and the
            // listener dropped. Otherwise the panel is built on first use, and item clicks go
            // through onClarityClicked to whichever listener is current.
            if (clarityList != null && clarityList.size() >= 2) {
                this.bottomView.setClarityVisible(true, currentIndex);
                this.clarityListener = clarityListener;
                if (this.extraView != null) {
                    this.ensureClarityView().setClarityItems(clarityList, currentIndex, (clarityIndex) -> onClarityClicked(clarityIndex));
                }
            } else {
                this.bottomView.setClarityVisible(false, -1);
                this.clarityListener = null;
            }

        }
    }

    private void onClarityClicked(int clarityIndex) {
        // Reads the field at click time, so a later setClarityList with a short list silences
        // panels built earlier.
        if (this.clarityListener != null) {
            this.clarityListener.onClarityItemClicked(clarityIndex);
        }

    }

    public void setClarityBtnText(int clarity) {
        if (this.bottomView != null) {
            this.bottomView.setClarityBtnText(clarity);
        }

    }

    public void setSelectionView(View view) {
        // A non-null view is hidden, attached on the right and enables the selection button. Null
        // detaches any previous view and hides the button.
        if (view != null && this.extraView != null) {
            this.selectionView = view;
            this.selectionView.setVisibility(GONE);
            this.extraView.attachView(this.selectionView, KsExtraView.POSITION_RIGHT);
            if (this.bottomView != null) {
                this.bottomView.setSelectionBtnVisibility(true);
            }
        } else {
            if (this.selectionView != null && this.extraView != null) {
                this.extraView.removeView(this.selectionView);
                this.selectionView = null;
            }

            if (this.bottomView != null) {
                this.bottomView.setSelectionBtnVisibility(false);
            }
        }

    }

    public void showSettings() {
        // In landscape, the button toggles the in-player settings panel; in portrait, the current
        // config goes to the listener instead. Statistics use "1" and "0" for the two paths.
        if (this.canHandleTouch()) {
            if (this.extraView != null) {
                SettingsExtraView view = this.ensureSettingsView();
                if (view != null) {
                    if (view.isShown()) {
                        view.hide();
                    } else if (!VideoPlayInfo.isInvalid(this.videoModel)) {
                        this.hideAllControls();
                        view.show(this.videoModel.playerConfig, new SettingsExtraView.SettingsListener() {
                            @Override
                            public void onSpeedSelected(int selected) {
                                // The panel reports percent; for example 125 becomes a speed of
                                // 1.25.
                                float speed = (float) selected / 100.0F;
                                if (KsControllerView.this.mediaPlayer != null) {
                                    KsControllerView.this.mediaPlayer.setSpeed(speed);
                                }

                                if (!VideoPlayInfo.isInvalid(KsControllerView.this.videoModel) && KsControllerView.this.videoModel.playerConfig != null) {
                                    // The model's speed list is rebuilt so the chosen speed is
                                    // marked as current.
                                    KsControllerView.this.videoModel.playerConfig.speedModeList = PlaybackSpeeds.markCurrentSpeed(KsControllerView.this.videoModel.playerConfig.speedModeList, selected);
                                }

                                PlayerStatistics.reportClick(KsControllerView.this.videoModel, "player_speed", "speed_label", String.valueOf(selected));
                            }

                            @Override
                            public void onTimingSelected(int selected) {
                            }
                        });
                        this.extraView.setViewVisibility(view, VISIBLE);
                        this.extraView.setVisibility(VISIBLE);
                        PlayerStatistics.reportClick(this.videoModel, "player_menu", "type", "1");
                    }
                }
            }
        } else if (this.playerControllerListener != null && !VideoPlayInfo.isInvalid(this.videoModel)) {
            this.playerControllerListener.onModesLoaded(this.videoModel.playerConfig);
            PlayerStatistics.reportClick(this.videoModel, "player_menu", "type", "0");
        }

    }

    public void share() {
        // Shares only when there is a listener and a valid model, passing the video name.
        if (this.playerControllerListener != null && !VideoPlayInfo.isInvalid(this.videoModel)) {
            this.playerControllerListener.onShare(this.videoModel.videoName);
            PlayerStatistics.reportClickWithExtras(this.videoModel, "player_share", null);
        }

    }

    public void toggleClarity() {
        // Works only in landscape. A shown panel is hidden; otherwise the bars go away and the
        // panel opens for the current player type, or -1 without a player.
        if (this.canHandleTouch() && this.extraView != null) {
            if (this.ensureClarityView().isShown()) {
                this.ensureClarityView().hide();
                this.extraView.setViewVisibility(this.ensureClarityView(), GONE);
            } else {
                this.hideAllControls();
                this.ensureClarityView().showClarity(this.mediaPlayer == null ? -1 : this.mediaPlayer.getPlayerType());
                this.extraView.setViewVisibility(this.ensureClarityView(), VISIBLE);
            }
        }

    }

    public void onPlayerMessage(String msg) {
        if (this.playerControllerListener != null) {
            this.playerControllerListener.onMessage(msg);
        }

    }

    public void updateProgress(long currentPosition, long duration) {
        if (this.bottomView != null) {
            this.bottomView.updateProgress(currentPosition, duration);
            if (this.bottomProgress != null) {
                // Example: position 30000 of 120000 with a range of 1000 gives 0.25 × 1000 = 250.
                // A zero duration is replaced by 1 to avoid dividing by zero.
                int progress = (int) ((float) currentPosition / (float) (duration == 0L ? 1L : duration) * (float) this.bottomView.getProgressbarMaxRange());
                this.bottomProgress.setProgress(progress);
            }
        }

    }

    public void showBottomTip(boolean isShow, int clarity) {
        if (this.extraView != null) {
            BottomTipExtraView tipView;
            // Showing hides the bars and puts up the changing tip with the target quality's label.
            if (isShow) {
                tipView = this.ensureBottomTipView();
                if (tipView != null) {
                    this.hideAllControls();
                    tipView.showTip(BottomTipExtraView.STATE_CHANGING, ClarityUtils.getClarityLabel(this.getContext(), clarity));
                    this.extraView.setViewVisibility(tipView, VISIBLE);
                }
            } else if (this.bottomTipView != null && this.bottomTipView.isAttached() && this.bottomTipView.getCurrentViewType() == BottomTipExtraView.STATE_CHANGING) {
                tipView = this.ensureBottomTipView();
                tipView.showTip(BottomTipExtraView.STATE_COMPLETED, ClarityUtils.getClarityLabel(this.getContext(), clarity));
            }
        }

    }

    public void showAutoPlayTip(boolean isShow) {
        if (this.extraView != null) {
            if (isShow) {
                // The auto-play tip needs a valid model with a showable ad entry; it hides the
                // bars and shows the entry's link.
                if (!VideoPlayInfo.isInvalid(this.videoModel) && this.videoModel.adInfo != null && this.videoModel.adInfo.isShowable()) {
                    BottomTipExtraView tipView = this.ensureBottomTipView();
                    if (tipView != null) {
                        this.hideAllControls();
                        tipView.showTip(BottomTipExtraView.STATE_AUTO_PLAY, this.videoModel.adInfo.link);
                        this.extraView.setViewVisibility(tipView, VISIBLE);
                        // The tip is taken down five seconds later through hideBottomTipTimer.
                        this.extraView.postDelayed(() -> hideBottomTipTimer(), 5000L);
                    }
                }
            } else if (this.bottomTipView != null && this.bottomTipView.isAttached()) {
                // Hiding only acts on an attached tip and passes the auto-play type to
                // detachIfType.
                this.ensureBottomTipView().detachIfType(BottomTipExtraView.STATE_AUTO_PLAY);
            }
        }

    }

    private void hideBottomTipTimer() {
        this.showAutoPlayTip(false);
    }

    public void showPrevious() {
        // Both switch methods hide the bars and ask the listener to switch, each passing a
        // different triple of streamInfo fields. They do nothing without streamInfo.
        if (this.playerControllerListener != null && !VideoPlayInfo.isInvalid(this.videoModel) && this.videoModel.streamInfo != null) {
            this.hideAllControls();
            this.playerControllerListener.onVideoSwitched(this.videoModel.streamInfo.host, this.videoModel.streamInfo.path, this.videoModel.streamInfo.port);
        }

    }

    public void showNext() {
        if (this.playerControllerListener != null && !VideoPlayInfo.isInvalid(this.videoModel) && this.videoModel.streamInfo != null) {
            this.hideAllControls();
            this.playerControllerListener.onVideoSwitched(this.videoModel.streamInfo.user, this.videoModel.streamInfo.password, this.videoModel.streamInfo.timeout);
        }

    }

    public void replayVideo() {
        if (this.replayListener != null) {
            // Attaches the current selection view again, since the completion layout emptied the
            // extra view; with no selection view, this hides the selection button instead.
            this.replayListener.replay();
            this.setSelectionView(this.selectionView);
        }

    }

    public void showSelection() {
        // Shows the attached selection panel over hidden bars and reports the click.
        if (this.extraView != null && this.selectionView != null) {
            this.hideAllControls();
            this.extraView.setViewVisibility(this.selectionView, VISIBLE);
            PlayerStatistics.reportClickWithExtras(this.videoModel, "player_selection", null);
        }

    }

    public void onCountdownNotify(boolean isShow, int countdown) {
        logDebug("onCountdown2PlayEndNotify = " + countdown + " " + isShow);
        // The countdown goes only to the listener; nothing is shown here.
        if (this.playerControllerListener != null) {
            this.playerControllerListener.onCountdown(isShow, countdown);
        }

    }

    private ClarityExtraView ensureClarityView() {
        // Created once, hidden, on the right, and attached again if a state change emptied the
        // extra view. Returns null only when the extra view is null and the panel was never made.
        if (this.extraView != null) {
            if (this.clarityView == null) {
                this.clarityView = new ClarityExtraView(this.getContext());
                this.clarityView.setVisibility(GONE);
                this.extraView.attachView(this.clarityView, KsExtraView.POSITION_RIGHT);
            } else if (!this.extraView.hasView(this.clarityView)) {
                this.extraView.attachView(this.clarityView, KsExtraView.POSITION_RIGHT);
            }
        }

        return this.clarityView;
    }

    private BottomTipExtraView ensureBottomTipView() {
        // A new tip view gets onBottomTipTimeout; a detached one being attached again gets
        // onBottomTipHidden. Both lead to startAutoPlay(false, true).
        if (this.extraView != null) {
            if (this.bottomTipView == null) {
                this.bottomTipView = new BottomTipExtraView(this.getContext());
                this.bottomTipView.setVisibility(GONE);
                this.bottomTipView.setListener(this::onBottomTipTimeout);
                this.bottomTipView.attachTo(this.extraView);
            } else if (!this.bottomTipView.isAttached()) {
                this.bottomTipView.setListener(this::onBottomTipHidden);
                this.bottomTipView.attachTo(this.extraView);
            }
        }

        return this.bottomTipView;
    }

    private void onBottomTipTimeout() {
        this.startAutoPlay(false, true);
    }

    private void onBottomTipHidden() {
        this.startAutoPlay(false, true);
    }

    public void hideBottomTip() {
        // Dismisses only an attached tip; otherwise nothing happens.
        if (this.bottomTipView != null && this.bottomTipView.isAttached()) {
            this.bottomTipView.dismiss();
        }

    }

    private SettingsExtraView ensureSettingsView() {
        // Same lazy create-or-reattach pattern as the clarity panel.
        if (this.extraView != null) {
            if (this.settingsView == null) {
                this.settingsView = new SettingsExtraView(this.getContext());
                this.settingsView.setVisibility(GONE);
                this.extraView.attachView(this.settingsView, KsExtraView.POSITION_RIGHT);
            } else if (!this.extraView.hasView(this.settingsView)) {
                this.extraView.attachView(this.settingsView, KsExtraView.POSITION_RIGHT);
            }
        }

        return this.settingsView;
    }

    public boolean startAutoPlay(boolean isClick, boolean report) {
        // Returns true only when a listener, a valid model and a showable ad entry exist and the
        // switch was requested. report decides whether the click is logged, and isClick picks "1"
        // or "0".
        if (this.playerControllerListener != null && !VideoPlayInfo.isInvalid(this.videoModel) && this.videoModel.adInfo != null && this.videoModel.adInfo.isShowable()) {
            this.playerControllerListener.onVideoSwitched(this.videoModel.adInfo.title, this.videoModel.adInfo.url, this.videoModel.adInfo.duration);
            if (report) {
                PlayerStatistics.reportClick(this.videoModel, "player_autoplay", "type", isClick ? "1" : "0");
            }

            return true;
        } else {
            return false;
        }
    }

    private KsPlayer getKsPlayer() {
        // Null when the parent is not a KsPlayer, in which case taps on the controller do nothing.
        View parentView = PlayerUtils.getParentView(this);
        return parentView instanceof KsPlayer ? (KsPlayer) parentView : null;
    }

    public void setPlayerKeepScreenOn(boolean keepScreenOn) {
        // Keep-screen-on is set on the player's view; without a player or view the call is
        // ignored.
        if (this.mediaPlayer != null && this.mediaPlayer.getView() != null) {
            this.mediaPlayer.getView().setKeepScreenOn(keepScreenOn);
        }

    }

    private void logDebug(String msg) {
        Logger.log("KsControllerView", msg);
    }

    /**
     * Implemented by the owner; pauseVideo and playVideo call it, and it is the only way this
     * class starts or stops playback.
     */
    public interface PlayerControlListener {
        void play();

        void pause();
    }

    /**
     * Called from replayVideo before the selection view is attached again.
     */
    public interface ReplayListener {
        void replay();
    }

    /**
     * Receives the index chosen in the clarity panel.
     */
    public interface ClarityListener {
        void onClarityItemClicked(int clarityIndex);
    }

    /**
     * Its presence also decides whether the fullscreen button is visible.
     */
    public interface FullScreenListener {
        void onFullScreenChanged(boolean isFullScreen);
    }

    /**
     * Gets vertical drags that this class does not handle itself.
     */
    public interface TouchGestureListener {
        void onTouchGesture(int status, float value, float extra, float extra2);
    }

    /**
     * Holds the controller weakly, so queued hide messages do not keep a detached view alive.
     * Messages are dropped once the controller is gone or has no player.
     */
    private static class WeakMessageHandler extends Handler {
        private final WeakReference<KsControllerView> controllerRef;

        WeakMessageHandler(KsControllerView controllerView) {
            this.controllerRef = new WeakReference<>(controllerView);
        }

        @Override
        public void handleMessage(Message msg) {
            KsControllerView controller = controllerRef.get();
            if (controller == null || controller.mediaPlayer == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // Clears any duplicate hide request queued behind this one.
                    this.removeMessages(0);
                    // Bars are hidden only while the video plays, so a paused video keeps its
                    // controls.
                    if (controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
                        controller.hideAllControls();
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
