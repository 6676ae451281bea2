package com.baidu.ks.videosearch.page.play;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.a.PlayerEventListener;
import com.baidu.ks.library.ksplayer.a.SourceChangeListener;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.utils.RotationManager;
import com.baidu.ks.library.ksplayer.utils.VipUtils;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetUserVipInfoV1;
import com.baidu.ks.network.RechargeVipV1;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.page.common.base.BaseKsFragment;
import com.baidu.ks.videosearch.page.play.utils.PlayerInfoConverter;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * The play page's player: it drives the page's KsPlayer (field player, set by the subclass's
 * view), plays a source, passes a VIP source through the viewer's VIP state first, and turns the
 * player's events (settings, share, episode switch, full screen, VIP tip buttons) into the
 * subclass's hooks.
 */
public abstract class VideoPlayerFragment extends BaseKsFragment {

    protected KsPlayer player;
    /** Where the next start begins, in ms (a source switch keeps the position). */
    protected long playPosition;
    /** Set when playback was stopped; onResume starts it again from playPosition. */
    protected boolean resumeAfterStop;
    /** The page is an overlay of another screen (small mode), which can hide it. */
    protected boolean inlineEnabled;
    private VideoPlayInfo currentInfo;

    private final PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onModesLoaded(PlayerModes modeData) {
            onVideoSelected(modeData);
        }

        @Override
        public void onVideoSwitched(String playerId, String videoId, int cutType) {
            onPlayEvent(cutType, playerId, videoId);
        }

        @Override
        public void onControlsVisibilityChanged(boolean isVisible) {
            setControlsVisible(isVisible);
        }

        @Override
        public void onShare(String title) {
            showShareMenu();
        }
    };

    /** The VIP tip's buttons: recharge, login, and again. */
    private final SourceChangeListener vipListener = new SourceChangeListener() {
        @Override
        public void onSourceSelected(VideoPlayInfo videoInfo) {
            playEpisode((int) player.getCurrentPlayPosition(), videoInfo);
        }

        @Override
        public void onSourceChanged(VideoPlayInfo videoInfo) {
            if (AccountManager.getInstance().isLoggedIn()) {
                playVideo(videoInfo, player.isFullScreen());
                return;
            }
            AccountManager.getInstance().login(new WebAuthListener() {
                @Override
                public void onSuccess(WebAuthResult result) {
                    playVideo(videoInfo, player.isFullScreen());
                }

                @Override
                public void onFailure(WebAuthResult result) {
                }
            });
        }

        @Override
        public void onSourceRetry() {
            if (currentInfo != null) {
                playVideo(currentInfo, player.isFullScreen());
            }
        }
    };

    private final RotationManager.OrientationCallback orientationCallback = orientation -> {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setFullScreen(true, orientation);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && player.isFullScreen()) {
            setFullScreen(false, orientation);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (player != null) {
            player.setPlayerControllerListener(playerListener);
            player.setPlayerVipListener(vipListener);
            player.setFullScreenBtnClkListener(isFullScreen -> setFullScreen(isFullScreen,
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            player.setFullScreenOrientationCallback(orientationCallback);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onPlayerHiddenChanged(hidden);
    }

    /**
     * The page was hidden or shown again inside its host.
     */
    public void onPlayerHiddenChanged(boolean hidden) {
    }

    /**
     * Plays a source: a source that needs VIP first asks the viewer's VIP state (playVideo), and
     * the player then shows the VIP tip or plays.
     */
    protected void startPlayback(VideoPlayInfo info) {
        resumeAfterStop = false;
        if (VipUtils.isLocalVideo(info)) {
            playVideo(info, player.isFullScreen());
        } else {
            play(info);
        }
    }

    /**
     * Hands the source to the player as it is, once the player is attached (KsPlayer drops a
     * model given while it is detached, as it is while the page is still being shown).
     */
    public void play(VideoPlayInfo info) {
        currentInfo = info;
        if (player != null && info != null) {
            player.setVisibility(View.VISIBLE);
            player.post(() -> player.playModel(info, info.startTime <= 0));
        }
    }

    /**
     * Stops playback and keeps its position, so onResume can start it again there.
     */
    protected void stopPlayback() {
        if (player != null) {
            playPosition = player.getCurrentPlayPosition();
            player.stopPlayback();
            resumeAfterStop = true;
        }
    }

    /**
     * The viewer's VIP state arrived: the source carries it and goes to the player, which plays
     * it or shows the VIP tip. A failed request offers a retry.
     */
    protected void onUserVipInfoLoaded(GetUserVipInfoV1 userVipInfo, VideoPlayInfo info, boolean landscape, ErrorCode code) {
        if (code == ErrorCode.SUCCESS && userVipInfo != null && userVipInfo.userVipInfo != null) {
            info.extra = PlayerInfoConverter.toVipInfo(userVipInfo.userVipInfo);
            play(info);
        } else if (player != null) {
            player.resetWithTitleAndTipBg(null, () -> playVideo(info, landscape), true);
        }
    }

    /**
     * A recharge answered: a bought VIP plays the source; a refused one leaves the VIP tip and
     * says why.
     */
    protected void onRechargeResult(RechargeVipV1 recharge, VideoPlayInfo info, ErrorCode code) {
        if (code == ErrorCode.SUCCESS && recharge != null && recharge.userVipInfo != null) {
            info.extra = PlayerInfoConverter.toVipInfo(recharge.userVipInfo);
            play(info);
        } else if (getContext() != null && code != null) {
            ToastUtils.show(getContext(), code.getErrorInfo());
        }
    }

    /**
     * Enters or leaves full screen: the activity turns to the orientation, the player fills the
     * page or goes back to its own height, and the page's list shows only outside full screen.
     */
    protected void setFullScreen(boolean fullScreen, int orientation) {
        if (getActivity() == null || player == null) {
            return;
        }
        getActivity().setRequestedOrientation(fullScreen ? orientation : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams params = player.getLayoutParams();
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : (int) player.getDefaultPlayerHeight();
        player.setLayoutParams(params);
        if (getFrameContainer() != null) {
            getFrameContainer().setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        onFullScreenOrientation(fullScreen);
        setOrientation(fullScreen, orientation);
    }

    protected void scheduleResumeAction() {
        if (player != null) {
            player.scheduleResume();
        }
    }

    protected void pauseAction() {
        if (player != null) {
            player.doPause();
        }
    }

    /**
     * Small mode: the page is an overlay that its host shows and hides (the search page).
     */
    protected void setSmallMode(boolean smallMode) {
        inlineEnabled = smallMode;
    }

    /**
     * The page is hidden in its host while its player keeps its place.
     */
    public boolean isMinimized() {
        return inlineEnabled && isHidden();
    }

    /** The episode picker shown in the player's full-screen controls (null: none). */
    protected void setSelectionView2(View selectionView) {
        if (player != null) {
            player.setSelectionView(selectionView);
        }
    }

    /**
     * Shows or hides the player's controls and what the page shows with them.
     */
    protected void updateControllerState(boolean visible, int state) {
        setControlsVisible(visible);
    }

    /**
     * Back: full screen is left first; an overlay page closes; otherwise the host handles it.
     */
    public boolean handleBackPressed() {
        if (player != null && player.isFullScreen()) {
            setFullScreen(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (inlineEnabled && isVisible()) {
            releasePlayer();
            return true;
        }
        return false;
    }

    /** action 2 loads another video; any other plays another player of this video. */
    protected abstract void onPlayEvent(int action, String playerId, String videoId);

    protected abstract void showShareMenu();

    /** landscape: the page is turned to full screen in orientation angle. */
    protected abstract void setOrientation(boolean landscape, int angle);

    protected abstract ViewGroup getPlayerParent();

    protected abstract FrameLayout getFrameContainer();

    /** Whether the video is a short one. */
    protected abstract boolean isPaused();

    /** Whether the source is played by its web page (no native player). */
    public abstract boolean canPlayNext();

    protected abstract void setControlsVisible(boolean visible);

    protected abstract void releasePlayer();

    /** Asks the viewer's VIP state for the source, then onUserVipInfoLoaded plays it. */
    protected abstract void playVideo(VideoPlayInfo info, boolean landscape);

    /** Recharges VIP for the source, then onRechargeResult plays it from position. */
    protected abstract void playEpisode(int position, VideoPlayInfo info);

    /** The player's settings button (clarity, speed, timer, report). */
    protected abstract void onVideoSelected(PlayerModes modes);

    public abstract void onFullScreenOrientation(boolean enterFullScreen);
}
