package com.baidu.ks.videosearch.page.play.popupview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.bottommenu.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for main and detail player setting items. The main dialog is built from the string
 * array VideoSettings and the current settings model; the detail dialog lists the options of
 * the clicked setting item.
 */
public class PlayerSettingsDialog extends BottomMenuDialog {

    /**
     * The dialog type is also the fragment tag in show(), so main and detail dialogs are added
     * under the tags "1" and "2".
     */
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_DETAIL = 2;

    public static final String KEY_SETTINGS_MODEL = "key_ks_player_settings_model";
    public static final String KEY_DIALOG_TYPE = "key_dialog_type";
    public static final String KEY_CLICKED_PRIMARY_INDEX = "key_clicked_primary_index";

    // As defined in the VideoSettings array
    public static final int INDEX_CLARITY = 1;
    public static final int INDEX_SPEED = 2;
    public static final int INDEX_TIMING = 3;
    public static final int INDEX_FEEDBACK = 4;

    private String[] labels;
    private List<PlayerSettingItem> items;
    /**
     * Indexed by position in the VideoSettings array, not by the parsed item index, so this order
     * must follow the array order. A skipped label simply leaves its icon unused.
     */
    private int[] iconIds = new int[]{R.drawable.ic_play_setting_clarity, R.drawable.ic_play_setting_speed,
            R.drawable.ic_play_setting_timing, R.drawable.ic_play_setting_feedback,};
    private int dialogType; // main or detail dialog
    private PlayerModes settingsModel;
    private int clickedPrimaryIndex;
    private PlayerSettingsListener listener;

    public PlayerSettingsDialog() {
    }

    /**
     * The listener is held only in this field and is not in the arguments. A dialog re-created
     * through the no-arg constructor has a null listener, and the null checks below then make
     * option clicks only dismiss.
     */
    @SuppressLint("ValidFragment")
    public PlayerSettingsDialog(PlayerSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Call the method to show the dialog.
     *
     * @param manager FragmentManager
     * @param dialogType dialog type
     * @param settingsModel current source setting model
     * @param clickedPrimaryItemType clicked setting item type
     * @param listener call back when clicked item on the dialog
     */
    public static void show(FragmentManager manager, int dialogType, PlayerModes settingsModel,
            int clickedPrimaryItemType, PlayerSettingsListener listener) {
        PlayerSettingsDialog dialog = new PlayerSettingsDialog(listener);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DIALOG_TYPE, dialogType);
        bundle.putInt(KEY_CLICKED_PRIMARY_INDEX, clickedPrimaryItemType);
        bundle.putSerializable(KEY_SETTINGS_MODEL, settingsModel);

        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseBottomMenuStyle);
        dialog.setArguments(bundle);
        // Arguments carry everything except the listener. Showing after the activity saved its
        // state is allowed, but such a commit is not restored.
        dialog.showAllowingStateLoss(manager, String.valueOf(dialogType));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        labels = getResources().getStringArray(R.array.VideoSettings);
        // Read arguments from bundle
        dialogType = getArguments().getInt(KEY_DIALOG_TYPE);
        clickedPrimaryIndex = getArguments().getInt(KEY_CLICKED_PRIMARY_INDEX);
        settingsModel = (PlayerModes) getArguments().getSerializable(KEY_SETTINGS_MODEL);
        // Init current dialog item data
        if (dialogType == TYPE_MAIN) {
            // Main dialog rules: clarity is listed only with at least two options, speed and
            // timing with at least one, and feedback always. settingsModel must be non-null for
            // both dialog types.
            boolean hasClarityList = settingsModel.clarityModeList != null
                    && settingsModel.clarityModeList.size() > 1;
            boolean hasPlaybackSpeedList = settingsModel.speedModeList != null
                    && settingsModel.speedModeList.size() > 0;
            boolean hasValidTiming = settingsModel.timingModeList != null
                    && settingsModel.timingModeList.size() > 0;
            for (int i = 0; i < labels.length; i++) {
                // Each label is "index|title". A label with no integer before "|" throws
                // NumberFormatException, and one without a title throws on eles[1].
                String[] eles = labels[i].split("\\|");
                PlayerSettingItem item = new PlayerSettingItem();
                item.index = Integer.parseInt(eles[0]);
                // Showing current clarity option when click the model list element
                if (item.index == INDEX_CLARITY) {
                    if (hasClarityList) {
                        for (PlayerModes.ClarityMode clarityMode : settingsModel.clarityModeList) {
                            // If several modes are marked current, the last one wins. If none is,
                            // currentLabel stays unset.
                            if (clarityMode.isCurrent) {
                                item.currentLabel = clarityMode.label;
                            }
                        }
                    } else {
                        continue;
                    }
                }
                // Showing current playback speed when click the model list element
                if (item.index == INDEX_SPEED) {
                    if (hasPlaybackSpeedList) {
                        for (PlayerModes.SpeedMode speedMode : settingsModel.speedModeList) {
                            if (speedMode.isCurrent) {
                                item.currentLabel = speedMode.label;
                            }
                        }
                    } else {
                        continue;
                    }
                }
                // Showing current timing option when click the model list element
                if (item.index == INDEX_TIMING && hasValidTiming) {
                    for (PlayerModes.TimingMode timingMode : settingsModel.timingModeList) {
                        if (timingMode.isCurrent) {
                            item.currentLabel = timingMode.label;
                        }
                    }
                } else if (!hasValidTiming && item.index == INDEX_TIMING) {
                    continue;
                }
                item.title = eles[1];
                item.iconDrawable = iconIds[i];
                items.add(item);
            }
        } else if (dialogType == TYPE_DETAIL) {
            // Lists every option of the clicked setting, each tagged with that setting's index.
            // The clicked list must be non-null. Feedback or any other index gives an empty
            // dialog.
            switch (clickedPrimaryIndex) {
                case INDEX_CLARITY:
                    for (int i = 0; i < settingsModel.clarityModeList.size(); i++) {
                        PlayerSettingItem item = new PlayerSettingItem();
                        item.secondaryType = INDEX_CLARITY;
                        item.ksPlayerSettingMode = settingsModel.clarityModeList.get(i);
                        item.index = INDEX_CLARITY;
                        items.add(item);
                    }
                    break;
                case INDEX_SPEED:
                    for (int i = 0; i < settingsModel.speedModeList.size(); i++) {
                        PlayerSettingItem item = new PlayerSettingItem();
                        item.secondaryType = INDEX_SPEED;
                        item.ksPlayerSettingMode = settingsModel.speedModeList.get(i);
                        item.index = INDEX_SPEED;
                        items.add(item);
                    }
                    break;
                case INDEX_TIMING:
                    for (int i = 0; i < settingsModel.timingModeList.size(); i++) {
                        PlayerSettingItem item = new PlayerSettingItem();
                        item.secondaryType = INDEX_TIMING;
                        item.ksPlayerSettingMode = settingsModel.timingModeList.get(i);
                        item.index = INDEX_TIMING;
                        items.add(item);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public List<?> createItems() {
        return items;
    }

    @Override
    public BaseItemProvider createMenuItem() {
        PlayingSettingsProvider provider = new PlayingSettingsProvider(dialogType);
        provider.setOnSettingClickListener(new PlayingSettingsProvider.OnSettingClickListener() {
            @Override
            public void onPrimaryItemClick(int clickIndex) {
                // Dismiss current because a new detail one need to show.
                dismiss();
                // The feedback item has no detail options, so it goes to the listener.
                if (clickIndex == PlayerSettingsDialog.INDEX_FEEDBACK) {
                    if (listener != null) {
                        listener.onSettingClicked(clickIndex);
                    }
                    return;
                }
                // Otherwise the detail dialog need to show.
                PlayerSettingsDialog.show(getActivity().getSupportFragmentManager(),
                        PlayerSettingsDialog.TYPE_DETAIL, settingsModel, clickIndex, listener);
            }

            @Override
            public void onSecondaryItemClick(int secondaryType, PlayerModes.ModeItem ksPlayerSettingMode) {
                // Dismiss when user pick one of the detail menu element.
                dismiss();
                if (listener != null) {
                    // secondaryType is the setting index (INDEX_CLARITY, INDEX_SPEED or
                    // INDEX_TIMING) assigned in onCreate.
                    listener.onSettingWithOptionClicked(secondaryType, ksPlayerSettingMode);
                }
            }
        });
        return provider;
    }

    @Override
    public void onViewsReady() {

    }

    public interface PlayerSettingsListener {

        /**
         * The interface for the first level setting menu is selected.
         */
        void onSettingClicked(int index);

        /**
         * The interface for the second level setting menu is selected.
         */
        void onSettingWithOptionClicked(int clickedOptionType, PlayerModes.ModeItem clickItem);
    }
}
