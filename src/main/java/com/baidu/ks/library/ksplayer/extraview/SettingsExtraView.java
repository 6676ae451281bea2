/*
 * A settings panel for the player that offers playback-speed buttons, sleep-timing buttons and
 * seek bars for screen brightness and music volume. show() binds the selected speed and timing
 * from a PlayerModes object, reads the current volume and brightness into the bars, stores the
 * listener and asks the parent KsExtraView to reveal the panel; hide() hides it and drops the
 * listener. Each button carries its mode value as a view tag, so binding, clicking and
 * highlighting all find buttons by tag and share the selectedSpeed and selectedTiming fields.
 * Dragging a seek bar writes straight to the window brightness or the music stream, while
 * trackingType records which bar is held.
 */
package com.baidu.ks.library.ksplayer.extraview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.List;

@Instrumented
public class SettingsExtraView extends LinearLayout
                               implements View.OnClickListener,
                               SeekBar.OnSeekBarChangeListener {

    /**
     * Timing values double as the timing buttons' tags; they run 0 to 4, so they never collide
     * with the speed tags 75 to 200, and findViewWithTag lookups stay unambiguous across both
     * groups.
     */
    public static final int TIMING_NONE     = 0;
    public static final int TIMING_PLAY_END = 1;
    public static final int TIMING_30       = 2;
    public static final int TIMING_60       = 3;
    public static final int TIMING_90       = 4;

    /**
     * Speed values are percentages of normal speed and are also the speed buttons' tags; a
     * PlayerModes speed value must equal one of these numbers for its button to be recolored.
     */
    public static final int SPEED_75  = 75;
    public static final int SPEED_100 = 100;
    public static final int SPEED_125 = 125;
    public static final int SPEED_150 = 150;
    public static final int SPEED_200 = 200;

    /**
     * Marks that no speed or timing has been bound or clicked yet; it equals none of the tags set
     * in bindViews.
     */
    public static final int NO_VALUE = -1;

    /**
     * Receives choices made on the panel; it is set in show() and cleared in hide(), so taps while
     * hidden notify nobody.
     */
    public interface SettingsListener {
        void onSpeedSelected(int speed);
        void onTimingSelected(int timing);
    }

    private LinearLayout  speedContainer;
    private LinearLayout  timingContainer;
    private SeekBar       brightnessBar;
    private SeekBar       volumeBar;

    private SettingsListener listener;

    /**
     * Tag values of the highlighted speed and timing buttons; clicks compare against them to skip
     * a repeat choice and to find the button to whiten.
     */
    private int selectedSpeed  = NO_VALUE;
    private int selectedTiming = NO_VALUE;

    /**
     * 0 means the brightness bar is being dragged, 1 the volume bar, -1 neither. It starts at -1
     * and only the tracking callbacks change it.
     */
    private int trackingType = -1;

    /**
     * Music stream maximum read in syncVolumeBar; the volume branch of onProgressChanged is
     * skipped while it is 0, as it is before the first show().
     */
    private int maxVolume;

    /**
     * Fetched lazily by getAudioManager and reused afterwards.
     */
    private AudioManager audioManager;

    public SettingsExtraView(Context context) {
        this(context, null);
    }

    public SettingsExtraView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsExtraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setId(KsPlayerResources.Id.player_extra_setting_view);
        inflate(getContext(), KsPlayerResources.Layout.layout_ks_player_extra_settings_view, this);
        // An empty click listener makes the panel itself clickable, so taps on its background are
        // consumed here instead of reaching views beneath it.
        setOnClickListener(v -> { /* 攔截用 */ });
        bindViews();
    }

    /**
     * Looks up every control in the inflated layout, routes all ten buttons to onClick, tags each
     * with its mode value and attaches this view to both seek bars.
     */
    private void bindViews() {
        speedContainer = findViewById(KsPlayerResources.Id.settings_speed_container);
        TextView tv75 = findViewById(KsPlayerResources.Id.settings_speed_75_btn);
        TextView tv100 = findViewById(KsPlayerResources.Id.settings_speed_100_btn);
        TextView tv125 = findViewById(KsPlayerResources.Id.settings_speed_125_btn);
        TextView tv150 = findViewById(KsPlayerResources.Id.settings_speed_150_btn);
        TextView tv200 = findViewById(KsPlayerResources.Id.settings_speed_200_btn);
        timingContainer = findViewById(KsPlayerResources.Id.settings_timing_container);
        TextView timingNo = findViewById(KsPlayerResources.Id.settings_timing_no_btn);
        TextView timingPlayEnd = findViewById(KsPlayerResources.Id.settings_timing_playend_btn);
        TextView timing30 = findViewById(KsPlayerResources.Id.settings_timing_30_btn);
        TextView timing60 = findViewById(KsPlayerResources.Id.settings_timing_60_btn);
        TextView timing90 = findViewById(KsPlayerResources.Id.settings_timing_90_btn);
        brightnessBar = findViewById(KsPlayerResources.Id.brightness_progressbar);
        volumeBar = findViewById(KsPlayerResources.Id.volume_progressbar);

        tv75.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv125.setOnClickListener(this);
        tv150.setOnClickListener(this);
        tv200.setOnClickListener(this);
        timingNo.setOnClickListener(this);
        timingPlayEnd.setOnClickListener(this);
        timing30.setOnClickListener(this);
        timing60.setOnClickListener(this);
        timing90.setOnClickListener(this);

        tv75.setTag(SPEED_75);
        tv100.setTag(SPEED_100);
        tv125.setTag(SPEED_125);
        tv150.setTag(SPEED_150);
        tv200.setTag(SPEED_200);

        timingNo.setTag(TIMING_NONE);
        timingPlayEnd.setTag(TIMING_PLAY_END);
        timing30.setTag(TIMING_30);
        timing60.setTag(TIMING_60);
        timing90.setTag(TIMING_90);

        brightnessBar.setOnSeekBarChangeListener(this);
        volumeBar.setOnSeekBarChangeListener(this);

        // 默认情况下全是 100 和  no
        tv100.setTextColor(getResources().getColor(KsPlayerResources.Color2.red));
        timingNo.setTextColor(getResources().getColor(KsPlayerResources.Color2.red));
    }

    /**
     * The speed list and the timing list are each applied when present.
     */
    private void bindModes(PlayerModes clarityOptions) {
        // A null PlayerModes leaves visibility, colors and selections as they were.
        if (clarityOptions == null) {
            return;
        }

        if (clarityOptions.speedModeList != null) {
            // An empty list hides its section; a null list leaves that section's visibility,
            // colors and selection untouched.
            speedContainer.setVisibility(clarityOptions.speedModeList.size() > 0 ? VISIBLE : GONE);
            bindSpeedList(clarityOptions.speedModeList);
        }
        if (clarityOptions.timingModeList != null) {
            timingContainer.setVisibility(clarityOptions.timingModeList.size() > 0 ? VISIBLE : GONE);
            bindTimingList(clarityOptions.timingModeList);
        }
    }

    /**
     * Recolors each listed mode's button red or white by its isCurrent flag. selectedSpeed changes
     * only when some mode is current, so with none current the old value stays, and with several
     * current the last one wins; bindTimingList follows the same rules for selectedTiming.
     */
    private void bindSpeedList(List<PlayerModes.SpeedMode> modeList) {
        if (modeList != null && modeList.size() > 0) {
            for (int index = 0; index < modeList.size(); index++) {
                PlayerModes.SpeedMode mode = modeList.get(index);
                if (mode.isCurrent) {
                    selectedSpeed = mode.value;
                }
                setBtnColor(mode);
            }
        }
    }

    private void bindTimingList(List<PlayerModes.TimingMode> modeList) {
        if (modeList != null && modeList.size() > 0) {
            for (int index = 0; index < modeList.size(); index++) {
                PlayerModes.TimingMode mode = modeList.get(index);
                if (mode.isCurrent) {
                    selectedTiming = mode.value;
                }
                setBtnColor(mode);
            }
        }
    }

    /**
     * Finds the view whose tag equals the mode value; a value with no matching TextView is
     * ignored.
     */
    private void setBtnColor(PlayerModes.ModeItem playbackMode) {
        int value = playbackMode.value;
        View view = findViewWithTag(value);
        if (view instanceof TextView) {
            TextView textView = ((TextView) view);
            textView.setTextColor(getResources().getColor(playbackMode.isCurrent ? KsPlayerResources.Color2.red : KsPlayerResources.Color2.white));
        }
    }

    /**
     * Does nothing unless the view returned by PlayerUtils.getParentView is a KsExtraView. The
     * bars are synced before the panel becomes visible, so they open at the current system values.
     */
    public void show(PlayerModes clarityOptions, SettingsListener listener) {
        View parent = PlayerUtils.getParentView(this);
        if (parent instanceof KsExtraView) {
            bindModes(clarityOptions);
            syncVolumeBar();
            syncBrightnessBar();
            this.listener = listener;

            ((KsExtraView) parent).setViewVisibility(this, VISIBLE);
        }
    }

    public void hide() {
        View parent = PlayerUtils.getParentView(this);
        if (parent instanceof KsExtraView) {
            ((KsExtraView) parent).setViewVisibility(this, GONE);
        }
        // Cleared even when the parent is not a KsExtraView.
        listener = null;
    }

    @Override
    public void onClick(View view) {
        XrayTraceInstrument.enterViewOnClick(this, view);
        // All speed buttons take one path and all timing buttons another; the chosen value comes
        // from the clicked view's tag, not from its id.
        int id = view.getId();

        if (id == KsPlayerResources.Id.settings_speed_75_btn) {
            onSpeedClicked((TextView) view, selectedSpeed);
        } else if (id == KsPlayerResources.Id.settings_speed_100_btn) {
            onSpeedClicked((TextView) view, selectedSpeed);
        } else if (id == KsPlayerResources.Id.settings_speed_125_btn) {
            onSpeedClicked((TextView) view, selectedSpeed);
        } else if (id == KsPlayerResources.Id.settings_speed_150_btn) {
            onSpeedClicked((TextView) view, selectedSpeed);
        } else if (id == KsPlayerResources.Id.settings_speed_200_btn) {
            onSpeedClicked((TextView) view, selectedSpeed);
        } else if (id == KsPlayerResources.Id.settings_timing_no_btn) {
            onTimingClicked((TextView) view, selectedTiming);
        } else if (id == KsPlayerResources.Id.settings_timing_playend_btn) {
            onTimingClicked((TextView) view, selectedTiming);
        } else if (id == KsPlayerResources.Id.settings_timing_30_btn) {
            onTimingClicked((TextView) view, selectedTiming);
        } else if (id == KsPlayerResources.Id.settings_timing_60_btn) {
            onTimingClicked((TextView) view, selectedTiming);
        } else if (id == KsPlayerResources.Id.settings_timing_90_btn) {
            onTimingClicked((TextView) view, selectedTiming);
        }
        XrayTraceInstrument.exitViewOnClick();
    }

    /**
     * Reselecting the current speed does nothing; a new speed moves the highlight, updates
     * selectedSpeed and then notifies the listener. Example: with 100 selected, tapping the 150
     * button whitens 100, reddens 150 and reports 150.
     */
    private void onSpeedClicked(TextView textView, int oldSelected) {
        if (!((int)textView.getTag() == oldSelected)) {
            selectTextView(textView, oldSelected);
            selectedSpeed = (int)textView.getTag();
            if (listener != null) {
                listener.onSpeedSelected((int) textView.getTag());
            }
        }
    }

    /**
     * Unlike speed, every timing tap reaches the listener, even a repeat of the current choice;
     * only the highlight and selectedTiming wait for a change.
     */
    private void onTimingClicked(TextView textView, int oldSelected) {
        if (!((int)textView.getTag() == oldSelected)) {
            selectTextView(textView, oldSelected);
            selectedTiming = (int)textView.getTag();
        }
        if (listener != null) {
            listener.onTimingSelected((int) textView.getTag());
        }
    }

    private void selectTextView(TextView textView, int oldSelected) {
        if (!((int)textView.getTag() == oldSelected)) {
            // The null check covers an old value that no view carries as its tag.
            TextView oldView = findViewWithTag(oldSelected);
            if (oldView != null) {
                oldView.setTextColor(getResources().getColor(KsPlayerResources.Color2.white));
            }
            textView.setTextColor(getResources().getColor(KsPlayerResources.Color2.red));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        XrayTraceInstrument.enterSeekBarOnProgressChanged(seekBar, progress, fromUser);
        // Only user drags between start and stop of tracking take effect, so the setProgress calls
        // in the sync methods never change brightness or volume.
        if (fromUser && trackingType > -1) {
            if (trackingType == 0) {
                if (getContext() instanceof Activity) {
                    WindowManager.LayoutParams params = ((Activity)getContext()).getWindow().getAttributes();
                    // Progress is read as a percent and clamped to 0.01 through 1.0: progress 0
                    // gives 0.01 rather than 0, and progress 50 gives 0.5.
                    float curBrightness = progress / 100.0f;
                    if (curBrightness > 1.0f) {
                        curBrightness = 1.0f;
                    } else if (curBrightness < 0.01f) {
                        curBrightness = 0.01f;
                    }
                    params.screenBrightness = curBrightness;
                    ((Activity)getContext()).getWindow().setAttributes(params);
                }
            } else if (trackingType == 1 && maxVolume > 0){
                // Scales the percent to the stream's steps with truncation: progress 50 with
                // maxVolume 15 gives 7. The flags argument 0 asks for no system volume UI.
                int setVolume = (int) ((progress / 100.0f) * maxVolume);
                if (setVolume < 0) {
                    setVolume = 0;
                } else if (setVolume > maxVolume) {
                    setVolume = maxVolume;
                }
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
            }
        }
        XrayTraceInstrument.exitSeekBarOnProgressChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        XrayTraceInstrument.enterSeekBarOnStartTrackingTouch(seekBar);
        // The held bar is chosen by id; a bar with any other id leaves the previous value.
        if (seekBar.getId() == KsPlayerResources.Id.brightness_progressbar) {
            trackingType = 0;
        } else if (seekBar.getId() == KsPlayerResources.Id.volume_progressbar) {
            trackingType = 1;
        }
        XrayTraceInstrument.exitSeekBarOnStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        XrayTraceInstrument.enterSeekBarOnStopTrackingTouch(seekBar);
        // Reset for either bar, so later progress changes are ignored until the next drag starts.
        trackingType = -1;
        XrayTraceInstrument.exitSeekBarOnStopTrackingTouch();
    }

    private void syncVolumeBar() {
        int volume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Volume as a percent of the maximum: 7 of 15 gives 46.67, set as progress 46.
        float percentage = (volume * 100.0f / maxVolume);
        volumeBar.setProgress((int) percentage);
    }

    private void syncBrightnessBar() {
        if (getContext() instanceof Activity) {
            float curBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A non-positive window brightness, such as -1 when the window follows the system
            // setting, is shown as 0.5, which is progress 50. A small positive value is raised to
            // the same 0.01 floor that a drag can set; for example 0.3 becomes progress 30.
            if (curBrightness <= 0) {
                curBrightness = 0.5f;
            } else if (curBrightness < 0.01f) {
                curBrightness = 0.01f;
            }

            int progress = (int) (curBrightness * 100);
            brightnessBar.setProgress(progress);
        }
    }

    /**
     * Creates the service from the application context on first use and returns the cached
     * instance afterwards.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }


}
