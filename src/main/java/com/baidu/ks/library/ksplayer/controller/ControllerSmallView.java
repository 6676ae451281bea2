/*
 * Drives the small-window player bar: a title and hint line, a play button, a close button and a
 * circular countdown for auto-playing the next item. updateAutoPlay works out, from the playback
 * position and the video's ad info, whether a countdown is running; while one is, the play button
 * shows a "next" icon and a tap asks the AutoPlayListener to advance at once instead of playing or
 * pausing. autoPlaying is compared with lastAutoPlaying so that the title, hint and icon are only
 * swapped when the countdown starts or stops. applyPlayerState maps player state codes to the
 * button's icon and clickability, always deferring to the countdown icon while it runs.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.a.AutoPlayListener;
import com.baidu.ks.library.ksplayer.a.PlayerEventListener;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.statistics.PlayerStatistics;
import com.baidu.ks.library.ksplayer.widget.CircularProgressBar;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class ControllerSmallView extends LinearLayout implements View.OnClickListener {
    private TextView titleText;
    private TextView hintText;
    private ImageView playButton;
    private ImageView closeButton;
    private CircularProgressBar autoPlayProgress;
    private VideoPlayerApi mediaPlayer;
    private KsControllerView controllerView;
    private VideoPlayInfo videoModel;
    private PlayerEventListener playerControllerListener;
    private AutoPlayListener autoPlayListener;
    /**
     * autoPlaying is the countdown state from the latest updateAutoPlay call; lastAutoPlaying is
     * the state the views were last updated for, so a change between them triggers the view swap.
     */
    private boolean autoPlaying = false;
    private boolean lastAutoPlaying = false;

    public ControllerSmallView(Context context) {
        this(context, null);
    }

    public ControllerSmallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, KsPlayerResources.layout.layout_ks_player_controller_small_view, this);
        bindViews();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(KsPlayerResources.id.small_title_tv);
        hintText = (TextView) findViewById(KsPlayerResources.id.small_hint_tv);
        playButton = (ImageView) findViewById(KsPlayerResources.id.small_play_btn);
        closeButton = (ImageView) findViewById(KsPlayerResources.id.small_close_btn);
        autoPlayProgress = (CircularProgressBar) findViewById(KsPlayerResources.id
                .small_auto_play_progressbar);

        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setControllerView(KsControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void setMediaPlayer(VideoPlayerApi mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setVideoModel(VideoPlayInfo videoModel) {
        this.videoModel = videoModel;
        // An invalid model is still stored, but the title and hint keep their previous text.
        if (!VideoPlayInfo.isInvalid(videoModel)) {
            setTitleAndHint(videoModel.videoName, videoModel.referer);
        }
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        this.autoPlayListener = listener;
    }

    /**
     * The hint is trimmed and shown only when non-empty; null or "" hides its view entirely.
     */
    private void setTitleAndHint(String title, String hint) {
        titleText.setText(title);
        if (!TextUtils.isEmpty(hint)) {
            hintText.setText(hint.trim());
            hintText.setVisibility(VISIBLE);
        } else {
            hintText.setVisibility(GONE);
        }
    }

    /**
     * autoPlaying ends true only if there is a next video, the model is valid, its ad info exists
     * and is showable, the ad info's position is positive, and calcProgress returns a fraction.
     * With duration 60000, position 55000 and position field 10000, the remaining 5000 gives
     * progress 0.5. Every other path leaves it false.
     */
    public void updateAutoPlay(boolean hasNextVideo, long currentPosition, long seekDuration) {
        if (hasNextVideo) {
            autoPlaying = false;
            if (!VideoPlayInfo.isInvalid(videoModel) && videoModel.adInfo != null
                    && videoModel.adInfo.isShowable()) {
                int endWaitTime = videoModel.adInfo.position;
                if (endWaitTime > 0) {
                    float progress = calcProgress(currentPosition, seekDuration, endWaitTime);
                    if (progress != -1) {
                        autoPlaying = true;
                        autoPlayProgress.setProgress(progress);
                    }
                }
            }
        } else {
            autoPlaying = false;
        }
        // Views change only on a transition, so repeated calls with the same outcome just update
        // the progress value above.
        if (lastAutoPlaying != autoPlaying) {
            if (autoPlaying) {
                playButton.setImageResource(KsPlayerResources.drawable.video_icon_small_next);
                autoPlayProgress.setVisibility(VISIBLE);
                //更新小屏的视频标题
                setTitleAndHint(videoModel.adInfo.link, getResources().getString(KsPlayerResources
                        .string.vv_small_tip_waiting));
            } else {
                // Leaving the countdown always restores the pause icon, whatever the real playback
                // state is.
                updatePlayIcon(true);
                autoPlayProgress.setVisibility(GONE);
                if (!VideoPlayInfo.isInvalid(videoModel)) {
                    setTitleAndHint(videoModel.videoName, videoModel.referer);
                }
            }

            lastAutoPlaying = autoPlaying;
        }
    }

    public void setPlayerControllerListener(PlayerEventListener listener) {
        this.playerControllerListener = listener;
    }

    // Updates the small controls for the given player state code.
    protected void applyPlayerState(int state) {
        // Codes 1 and unlisted values are ignored. Code 4 shows a disabled, unclickable pause icon
        // unless a countdown is running. Code 5 shows the pause icon, and 3 and 6 show pause and
        // play. Each of these still gives way to the "next" icon while autoPlaying is true.
        switch (state) {
            case 0:
                resetState();
                break;
            case 2:
                showPlayDisabled();
                break;
            case 3:
                updatePlayIcon(true);
                break;
            case 4:
                updatePauseIcon(true);
                break;
            case 5:
                updatePauseIcon(false);
                break;
            case 6:
                updatePlayIcon(false);
                break;
            case 7:
                showReplay();
                break;
            case 8:
                showEndState();
                break;
            default:
                break;
        }
    }

    private void resetState() {
        // Passing false to updateAutoPlay ends any countdown and restores the current title. It
        // runs first, so the pause icon it restores does not replace the icon set after it.
        updateAutoPlay(false, 0, 0);
        updatePlayImage(false);
    }

    /**
     * Ends any countdown first, so the icon that updateAutoPlay may restore is overwritten by the
     * disabled play icon.
     */
    private void showPlayDisabled() {
        updateAutoPlay(false, 0, 0);
        playButton.setImageResource(KsPlayerResources.drawable.video_icon_small_play_disable);
        playButton.setClickable(false);
    }

    /**
     * Thin wrapper: true gives the pause icon, false the play icon, unless a countdown is running.
     */
    private void updatePlayIcon(boolean hasShowAutoPlay) {
        updatePlayImage(hasShowAutoPlay);
    }

    private void updatePauseIcon(boolean isPlaying) {
        // Falling into updatePlayImage while autoPlaying keeps the "next" icon instead of
        // disabling the button during a countdown.
        if (!isPlaying || autoPlaying) {
            updatePlayImage(true);
        } else {
            playButton.setImageResource(KsPlayerResources.drawable.video_icon_small_pause_disable);
            playButton.setClickable(false);
        }
    }

    /**
     * The title is left alone. The hint becomes the replay text only when there is no showable ad
     * info, because with one the hint may be holding the countdown text.
     */
    private void showReplay() {
        playButton.setImageResource(KsPlayerResources.drawable.video_icon_small_replay);
        playButton.setClickable(true);
        if (VideoPlayInfo.isInvalid(videoModel) || videoModel.adInfo == null || !videoModel.adInfo
                .isShowable()) {
            hintText.setText(KsPlayerResources.string.vv_replay);
            hintText.setVisibility(VISIBLE);
        }
    }

    /**
     * Same result as showPlayDisabled: any countdown is ended, and the button is disabled with the
     * disabled play icon.
     */
    private void showEndState() {
        updateAutoPlay(false, 0, 0);
        playButton.setImageResource(KsPlayerResources.drawable.video_icon_small_play_disable);
        playButton.setClickable(false);
    }

    /**
     * The countdown icon takes priority over the play/pause choice. The button is always made
     * clickable again, which undoes the disabled states set elsewhere.
     */
    private void updatePlayImage(boolean isPlay) {
        if (autoPlaying) {
            playButton.setImageResource(KsPlayerResources.drawable.video_icon_small_next);
        } else {
            playButton.setImageResource(isPlay ? KsPlayerResources.drawable.video_icon_small_pause
                    : KsPlayerResources.drawable.video_icon_small_play);
        }
        playButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit bracket the whole handler; there is no early return between them.
        XrayTraceInstrument.enterViewOnClick(this, v);
        final int id = v.getId();
        if (id == KsPlayerResources.id.small_play_btn) {
            // Without a countdown: a playing video is paused and code 6 is sent; a controller in
            // code 6 resumes and code 3 is sent; a controller in code 7 replays. Any other state
            // does nothing. Each action logs a click event.
            if (!autoPlaying) {
                if (mediaPlayer != null && controllerView != null) {
                    if (mediaPlayer.isPlaying() && controllerView != null) {
                        controllerView.pauseVideo();
                        controllerView.onTapAction(6);
                        PlayerStatistics.reportClick(videoModel, "player_small_play",
                                "will_play", "0");
                    } else if (6 == controllerView
                            .getCurrentPlayingState()) {
                        if (controllerView != null) {
                            controllerView.playVideo();
                            controllerView.onTapAction(3);
                        }
                        PlayerStatistics.reportClick(videoModel, "player_small_play",
                                "will_play", "1");
                    } else if (7 == controllerView
                            .getCurrentPlayingState() && controllerView != null) {
                        controllerView.replayVideo();
                        PlayerStatistics.reportClickWithExtras(videoModel,
                                "player_small_replay", null);
                    }
                } else {
                    // With no player or controller, the tap only resets the icon to play.
                    updatePlayImage(false);
                }
            } else {
                // During a countdown the tap skips the waiting period by asking the listener to
                // start the next item now.
                if (autoPlayListener != null) {
                    autoPlayListener.onAutoPlayRightNow();
                }
            }
        } else if (id == KsPlayerResources.id.small_close_btn) {
            // The close event and its log entry both need a listener; without one the tap does
            // nothing.
            if (playerControllerListener != null) {
                playerControllerListener.onPlayEnd();
                PlayerStatistics.reportClickWithExtras(videoModel,
                        "player_small_close", null);
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }

    /**
     * Returns the fraction of endWaitTime still left before the end, or -1 when it cannot be used.
     * Duration 60000 and position 45000 leave 15000 ms, and with a wait of 10000 that is 1.5,
     * outside [0, 1], so the result is -1. The countdown therefore appears only in the last
     * endWaitTime milliseconds and falls from 1 toward 0.
     */
    private float calcProgress(long currentPosition, long seekDuration, int endWaitTime) {
        //如果还没有获取准确时长，不显示auto play界面
        if (seekDuration > 0 && currentPosition > 0 && seekDuration > currentPosition) {
            float inc = (seekDuration - currentPosition) / (float) endWaitTime;
            if (inc >= 0 && inc <= 1) {
                return inc;
            }
        }
        return -1;
    }
}
