/*
 * Bottom bar of the player controls: a seek bar with current and total time, plus fullscreen,
 * clarity and selection buttons. An outside caller pushes playback time through updateProgress and
 * buffering through setSecProgress, both scaled to the resource-defined progressMaxRange. While
 * the user drags, the tracking flag blocks those updates, the preview time goes to the
 * current-time text and the KsControllerView, and the release seeks the VideoPlayerApi. Button
 * taps are forwarded to the KsControllerView, so setControllerView and setMediaPlayer should be
 * called before the bar is used.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.R;
import com.baidu.ks.library.ksplayer.utils.ClarityUtils;
import com.baidu.ks.library.ksplayer.utils.PlayStateUtils;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.library.ksplayer.utils.RotationLockRegistry;
import com.baidu.ks.library.ksplayer.widget.KsSeekBar;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * Each listener callback opens with an XrayTraceInstrument enter call and ends with the matching
 * exit call; keep them paired when editing a callback.
 */
@Instrumented
public class ControllerBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * During a drag the tracking flag blocks updateProgress and the watcher is paused; the new
     * position reaches the player only on release.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar
            .OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            XrayTraceInstrument.enterSeekBarOnProgressChanged(seekBar, progress, fromUser);
            if (mediaPlayer != null) {

                // Only user drags preview a time; setProgress calls from updateProgress are
                // ignored. With range 1000, progress 250 and duration 120000 ms, the preview is
                // 30000 ms.
                if (fromUser) {
                    long totalDuration = mediaPlayer.getDuration();
                    long currentPlayTime = (long) ((float) totalDuration * progress /
                            progressMaxRange);
                    if (currentTimeText != null) {
                        currentTimeText.setText(PlayerUtils.formatTime(currentPlayTime));
                    }
                    if (controllerView != null) {
                        controllerView.setSeekProgress(currentPlayTime);
                    }
                }
            }
            XrayTraceInstrument.exitSeekBarOnProgressChanged();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            XrayTraceInstrument.enterSeekBarOnStartTrackingTouch(seekBar);
            // Set before pausing the watcher so updateProgress returns early for the rest of the
            // drag.
            tracking = true;
            notifyTrackingChanged(tracking);
            if (controllerView != null) {
                controllerView.setProgressVisible(true);
            }
            XrayTraceInstrument.exitSeekBarOnStartTrackingTouch();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            XrayTraceInstrument.enterSeekBarOnStopTrackingTouch(seekBar);
            // Clears the flag so updateProgress takes over again; the watcher paused at drag start
            // is resumed later through onControllerHidden, not here.
            tracking = false;

            // Unlike the other callbacks, this one reads mediaPlayer directly, so a player must be
            // set before a drag ends.
            long duration = mediaPlayer.getDuration();
            int position = (int) ((float) seekBar.getProgress() / progressMaxRange * duration);
            // Keeps the seek at least 3 s before the end: duration 60000 released at 59000 seeks
            // to 57000; for a clip shorter than 3 s it seeks to 0.
            if (duration - position < 3000L) {
                position = (int) Math.max(0L, duration - 3000L);
            }

            mediaPlayer.seekTo(position);
            // After a seek while not playing but in a playback state, play restarts and state 3 is
            // sent to the controller view's tap handler.
            if (!mediaPlayer.isPlaying() && controllerView != null) {
                if (PlayStateUtils.isPlaybackState(controllerView.getCurrentPlayingState())) {
                    controllerView.playVideo();
                    setPlayerStateChanged(3);
                }
            }

            if (controllerView != null) {
                controllerView.setProgressVisible(false);
            }

            XrayTraceInstrument.exitSeekBarOnStopTrackingTouch();
        }
    };
    private TextView currentTimeText;
    private KsSeekBar progressBar;
    private TextView totalTimeText;
    private ImageView fullscreenButton;
    private VideoPlayerApi mediaPlayer;
    private TextView clarityText;
    private TextView selectionText;

    // 进度条最大刻度
    private final long progressMaxRange;

    // 用于标识是否正在拖动
    private boolean tracking;

    /**
     * Last total shown, so the total-time text is rewritten only when the duration changes; it
     * starts at 0, so a zero total never sets the text.
     */
    private long lastTotalDuration;

    /**
     * Paused while the user drags; see notifyTrackingChanged.
     */
    private ProgressTrigger playingTimeWatcher;

    private KsControllerView controllerView;

    /**
     * Remembered so setControlsVisible shows the clarity button only when a clarity choice exists.
     */
    private boolean clarityAvailable;

    /**
     * Remembered so setControlsVisible shows the selection button only when selection is offered.
     */
    private boolean selectionAvailable;

    public ControllerBottomView(Context context) {
        this(context, null);
    }

    public ControllerBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerBottomView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seek bar scale read from resources; every progress conversion in this class multiplies
        // or divides by it.
        progressMaxRange = getResources().getInteger(R.integer.progressbar_max_range);
        init(context);
    }

    private void init(Context context) {
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        View.inflate(context, R.layout.layout_ks_player_controller_bottom_view, this);
        currentTimeText = (TextView) findViewById(R.id.current_time_tv);
        progressBar = (KsSeekBar) findViewById(R.id.progress_skb);
        totalTimeText = (TextView) findViewById(R.id.total_time_tv);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen_btn);
        clarityText = (TextView) findViewById(R.id.clarity_tv);
        selectionText = (TextView) findViewById(R.id.selection_tv);

        progressBar.setOnSeekBarChangeListener(seekBarListener);
        fullscreenButton.setOnClickListener(this);
        clarityText.setOnClickListener(this);
        selectionText.setOnClickListener(this);
    }

    public void setControllerView(KsControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void setMediaPlayer(VideoPlayerApi controller) {
        this.mediaPlayer = controller;
    }

    public void setPlayingTimeWatcher(ProgressTrigger watcher) {
        this.playingTimeWatcher = watcher;
    }

    public void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        XrayTraceInstrument.enterViewOnClick(this, v);
        int id = v.getId();
        if (id == R.id.fullscreen_btn) {
            if (controllerView != null) {
                // Asks the controller view for the opposite of its current fullscreen state.
                if (controllerView.isFullScreen()) {
                    controllerView.notifyFullScreen(false);
                } else {
                    controllerView.notifyFullScreen(true);
                }
            }
        } else if (id == R.id.clarity_tv) {
            if (controllerView != null) {
                // Clarity and selection taps act only in fullscreen; elsewhere they do nothing.
                if (controllerView.isFullScreen()) {
                    controllerView.toggleClarity();
                }
            }
        } else if (id == R.id.selection_tv) {
            if (controllerView != null) {
                if (controllerView.isFullScreen()) {
                    controllerView.showSelection();
                }
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }


    public void setControlsVisible(boolean show) {
        // Inverse on purpose: showing the controls hides the fullscreen button, and clarity and
        // selection appear only when they are also marked available.
        fullscreenButton.setVisibility(show ? View.GONE : View.VISIBLE);
        clarityText.setVisibility(show && clarityAvailable ? View.VISIBLE : View.GONE);
        selectionText.setVisibility(show && selectionAvailable ? View.VISIBLE : View.GONE);
    }

    public void setClarityVisible(boolean show, int clarity) {
        clarityAvailable = show;
        setClarityBtnText(clarity);
        // Shown only when rotation is locked and clarity is offered; availability is stored either
        // way for setControlsVisible.
        clarityText.setVisibility(RotationLockRegistry.isRotationLocked() && show ? View.VISIBLE :
                View.GONE);
    }

    public void setClarityBtnText(int clarity) {
        clarityText.setText(ClarityUtils.getClarityLabel(getContext(), clarity));
    }

    public void setSelectionBtnVisibility(boolean visible) {
        selectionAvailable = visible;
        // Same rule as clarity: rotation must be locked and selection offered.
        selectionText.setVisibility(RotationLockRegistry.isRotationLocked() && visible ? View
                .VISIBLE : View.GONE);
    }

    /**
     * Returns 0 and changes nothing while no player is set or the user is dragging, so the thumb
     * is not pulled from under the finger; otherwise returns currentPlayTime. A zero total is
     * treated as 1 to avoid dividing by zero; 30000 of 120000 with range 1000 gives progress 250.
     */
    public long updateProgress(long currentPlayTime, long totalDuration) {
        int currentProgress;
        if (mediaPlayer == null || tracking) {
            return 0;
        }
        currentProgress = (int) ((float) currentPlayTime / (totalDuration == 0 ? 1 : totalDuration
        ) * progressMaxRange);
        if (progressBar != null) {
            progressBar.setProgress(currentProgress);
        }
        if (currentTimeText != null) {
            currentTimeText.setText(PlayerUtils.formatTime(currentPlayTime));
        }
        if (lastTotalDuration != totalDuration && totalTimeText != null) {
            totalTimeText.setText(PlayerUtils.formatTime(totalDuration));
            lastTotalDuration = totalDuration;
        }
        return currentPlayTime;
    }

    protected long getProgressbarMaxRange() {
        return progressMaxRange;
    }

    protected void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    private void notifyTrackingChanged(boolean tracking) {
        if (playingTimeWatcher != null) {
            if (tracking) {
                playingTimeWatcher.pause();
            } else {
                // Resumes only when no drag is in progress, so hiding the controller mid-drag does
                // not restart the watcher.
                if (!this.tracking) {
                    playingTimeWatcher.resume();
                }
            }
        }
    }

    /**
     * The only caller that sends a false tracking change, which resumes the watcher after a drag.
     */
    protected void onControllerHidden() {
        notifyTrackingChanged(false);
    }

    protected void setSecProgress(int secondaryProgress) {
        if (mediaPlayer == null) {
            return;
        }
        // Input is a percentage: 50 with range 1000 becomes 500.
        secondaryProgress = (int) (secondaryProgress / 100f * progressMaxRange);
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
        }
    }

    /**
     * Forwards the state code to the controller view's tap handler, if one is set.
     */
    private void setPlayerStateChanged(int state) {
        if (controllerView != null) {
            controllerView.onTapAction(state);
        }
    }
}
