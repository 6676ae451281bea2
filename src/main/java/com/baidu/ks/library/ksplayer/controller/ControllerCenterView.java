/*
 * Builds the central overlay of the player from a layout and sends its play/pause, previous, next
 * and replay clicks to a KsControllerView, logging each through PlayerStatistics. A host wires the
 * view with setControllerView, setMediaPlayer and setVideoModel; the stream info in the video
 * model decides whether the previous and next buttons show and which of them respond. Integer
 * player state codes come in through applyPlayerState and switch between the playing container and
 * the replay button. The start button can only pause or resume once both the player and the
 * controller are set; before that a tap just shows the play icon.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.statistics.PlayerStatistics;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class ControllerCenterView extends FrameLayout implements View.OnClickListener {
    /**
     * Receives every click action and state notification from this view; each use checks it for
     * null, so clicks before setControllerView do nothing.
     */
    private KsControllerView controllerView;
    /**
     * Only queried through isPlaying() to decide whether a start-button tap pauses or resumes.
     */
    private VideoPlayerApi mediaPlayer;
    private VideoPlayInfo videoModel;
    private ViewGroup playingContainer;
    private ImageView startButton;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView replayButton;

    public ControllerCenterView(Context context) {
        this(context, null);
    }

    public ControllerCenterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The layout is attached to this view before the lookups below, which would find nothing
        // if the order were reversed.
        inflate(context, KsPlayerResources.layout.layout_ks_player_controller_center_view,
                this);
        playingContainer = findViewById(KsPlayerResources.id.playing_container);
        startButton = findViewById(KsPlayerResources.id.start_btn);
        prevButton = findViewById(KsPlayerResources.id.prev_btn);
        nextButton = findViewById(KsPlayerResources.id.next_btn);
        replayButton = findViewById(KsPlayerResources.id.replay_btn);

        // All four buttons share onClick, which tells them apart by view id.
        startButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
    }

    public void setControllerView(KsControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void setMediaPlayer(VideoPlayerApi mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setVideoModel(VideoPlayInfo videoModel) {
        this.videoModel = videoModel;
        // An invalid model is still stored for statistics, but the previous/next buttons keep
        // whatever state they had before.
        if (!VideoPlayInfo.isInvalid(videoModel)) {
            setPrevNextBtnVisibility(videoModel.streamInfo);
        }
    }

    /**
     * A null stream info changes nothing. When enabled, both buttons show, and each is made
     * clickable with its normal icon only if its own field is non-empty: previous follows path and
     * next follows password. With path "" and a non-empty password, previous is greyed and
     * unclickable while next works. When not enabled, both become INVISIBLE, so they keep their
     * layout space.
     */
    private void setPrevNextBtnVisibility(VideoPlayInfo.StreamInfo extraInfo) {
        if (extraInfo != null) {
            if (extraInfo.enabled) {
                prevButton.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(extraInfo.path)) {
                    prevButton.setClickable(false);
                    prevButton.setImageResource(KsPlayerResources.drawable
                            .video_icon_prev_disable);
                } else {
                    prevButton.setClickable(true);
                    prevButton.setImageResource(KsPlayerResources.drawable.video_icon_prev);
                }
                if (TextUtils.isEmpty(extraInfo.password)) {
                    nextButton.setClickable(false);
                    nextButton.setImageResource(KsPlayerResources.drawable
                            .video_icon_next_disable);
                } else {
                    nextButton.setClickable(true);
                    nextButton.setImageResource(KsPlayerResources.drawable.video_icon_next);
                }
            } else {
                prevButton.setVisibility(INVISIBLE);
                nextButton.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole method; no branch returns early, so
        // each enter is matched by the exit at the end.
        XrayTraceInstrument.enterViewOnClick(this, v);
        final int id = v.getId();
        if (id == KsPlayerResources.id.start_btn) {
            if (mediaPlayer != null && controllerView != null) {
                // A playing video is paused and the controller is told code 6. Otherwise the video
                // resumes only if the controller already reports code 6, and then code 3 is sent.
                // In any other state the tap does nothing. The last argument of the report is "0"
                // for a pause and "1" for a resume.
                if (mediaPlayer.isPlaying() && controllerView != null) {
                    controllerView.pauseVideo();
                    setPlayerStateChanged(6);
                    PlayerStatistics.reportClick(videoModel, "player_play", "will_play", "0");
                } else if (6 == controllerView.getCurrentPlayingState()
                        && controllerView != null) {
                    controllerView.playVideo();
                    setPlayerStateChanged(3);
                    PlayerStatistics.reportClick(videoModel, "player_play", "will_play", "1");
                }
            } else {
                // Without a player or a controller, nothing can be toggled, so only the icon is
                // reset to play.
                updatePlayPauseIcon(false);
            }
        } else if (id == KsPlayerResources.id.prev_btn) {
            if (controllerView != null) {
                controllerView.showPrevious();
                PlayerStatistics.reportClickWithExtras(videoModel, "player_prev", null);
            }
        } else if (id == KsPlayerResources.id.next_btn) {
            if (controllerView != null) {
                controllerView.showNext();
                PlayerStatistics.reportClickWithExtras(videoModel, "player_next", null);
            }
        } else if (id == KsPlayerResources.id.replay_btn) {
            if (controllerView != null) {
                controllerView.replayVideo();
                PlayerStatistics.reportClickWithExtras(videoModel, "player_replay", null);
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }

    private void updatePlayPauseIcon(boolean isPlaying) {
        startButton.setImageResource(isPlaying ? KsPlayerResources.drawable.video_icon_pause
                : KsPlayerResources.drawable.video_icon_play);
    }

    /**
     * Forwards a state code from a user tap to the controller, which may feed it back through
     * applyPlayerState.
     */
    private void setPlayerStateChanged(int state) {
        if (controllerView != null) {
            controllerView.onTapAction(state);
        }
    }

    // Updates the center controls for the given player state code.
    protected void applyPlayerState(int state) {
        // Codes 1 and unlisted values change nothing. Code 4 hides both the replay button and the
        // playing container. Code 5 reaches hideControls(false), which changes nothing. Codes 3
        // and 6 differ only in showing the pause or the play icon.
        switch (state) {
            case 0:
                showDefaultState();
                break;
            case 2:
                showContainer();
                break;
            case 3:
                showPlayState(true);
                break;
            case 4:
                hideControls(true);
                break;
            case 5:
                hideControls(false);
                break;
            case 6:
                showPlayState(false);
                break;
            case 7:
                showReplay();
                break;
            default:
                break;
        }
    }

    /**
     * Same as showContainer, but also resets the start icon to play.
     */
    private void showDefaultState() {
        updatePlayPauseIcon(false);
        replayButton.setVisibility(GONE);
        playingContainer.setVisibility(VISIBLE);
    }

    private void showContainer() {
        replayButton.setVisibility(GONE);
        playingContainer.setVisibility(VISIBLE);
    }

    /**
     * The only state that makes the start button visible again; it also hides replay so the two
     * controls never show together.
     */
    private void showPlayState(boolean isPlaying) {
        updatePlayPauseIcon(isPlaying);
        startButton.setVisibility(VISIBLE);
        replayButton.setVisibility(GONE);
        playingContainer.setVisibility(VISIBLE);
    }

    /**
     * Only the true case acts; false leaves every view as it is.
     */
    private void hideControls(boolean isForcePortrait) {
        if (isForcePortrait) {
            replayButton.setVisibility(GONE);
            playingContainer.setVisibility(GONE);
        }
    }

    /**
     * The mirror of showContainer: replay shows and the playing container hides.
     */
    private void showReplay() {
        replayButton.setVisibility(VISIBLE);
        playingContainer.setVisibility(GONE);
    }
}
