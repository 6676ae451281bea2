/*
 * Builds and shows a two-level bottom menu of player settings from a PlayerModes model carried in
 * the fragment arguments. show() packs the level, the tapped top-level index and the model into a
 * Bundle, and onCreate reads them back to fill items. A first-level dialog gets one row per
 * setting category that has something to offer; a second-level dialog gets one row per mode of the
 * chosen category. createItems hands that list to the base dialog, and createHeader supplies the
 * row provider whose click callback dismisses this dialog and then either opens a fresh
 * second-level dialog or passes the choice to the listener.
 */
package com.baidu.ks.videosearch.page.play.popupview;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.dialog.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器设置弹框
 */
public class PlayingSettingsDialog extends BottomMenuDialog {

    /**
     * onItemSelected receives a top-level index that has no second level; onModelSelected receives
     * the category index together with the chosen mode.
     */
    public interface SettingsDialogListener {
        void onItemSelected(int index);
        void onModelSelected(int index, PlayerModes.ModeItem item);
    }

    /**
     * Bundle key for the PlayerModes model, so the model has to be Serializable to travel through
     * the arguments.
     */
    public static final String KEY_SETTINGS_MODEL = "key_ks_player_settings_model";

    /**
     * Bundle key for TYPE_PRIMARY or TYPE_SECONDARY; the same value, as text, is the fragment tag
     * in show().
     */
    public static final String KEY_DIALOG_TYPE = "key_dialog_type";

    /**
     * Bundle key for the chosen top-level index; only the TYPE_SECONDARY branch of onCreate reads
     * it.
     */
    public static final String KEY_CLICKED_PRIMARY_INDEX = "key_clicked_primary_index";

    /**
     * 一级 list
     */
    public static final int TYPE_PRIMARY = 1;

    /**
     * 2级 list
     */
    public static final int TYPE_SECONDARY = 2;

    /**
     * 清晰度
     */
    public static final int INDEX_CLARITY = 1;

    /**
     * 倍速
     */
    public static final int INDEX_SPEED = 2;

    /**
     * 定时
     */
    public static final int INDEX_TIMING = 3;

    /**
     * 投诉
     */
    public static final int INDEX_FEEDBACK = 4;

    /**
     * 一级列表 标题
     */
    private String[] menuTitles;

    /**
     * 一级列表 图标
     */
    private int[] menuIcons = {R.drawable.ic_play_setting_clarity, R.drawable.ic_play_setting_speed,
            R.drawable.ic_play_setting_timing, R.drawable.ic_play_setting_feedback};

    /**
     * Read from the arguments in onCreate; it picks the branch that builds items and is handed to
     * the row provider.
     */
    private int dialogType;

    /**
     * Must be one of the INDEX_ constants for a secondary dialog, otherwise the switch in onCreate
     * adds nothing and the list stays empty.
     */
    private int clickedPrimaryIndex;

    /**
     * Recreated empty on each onCreate, so rows are never appended twice to the same list.
     */
    private List<PlayingSettingsItem> items;

    /**
     * Set only by the one-argument constructor; it stays null when the no-argument constructor is
     * used, hence the null checks before each call.
     */
    private SettingsDialogListener listener;

    private PlayerModes settingsModel;

    /**
     *
     * @param dialogType 一级 or 二级 列表
     */
    public static void show(FragmentManager fragmentManager, int dialogType, PlayerModes playerModel, int clickedPrimaryIndex, SettingsDialogListener listener) {
        // Opening the second level from a row tap also comes through here, reusing the same model
        // and listener, so each level is a separate dialog instance.
        PlayingSettingsDialog dialog = new PlayingSettingsDialog(listener);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DIALOG_TYPE, dialogType);
        bundle.putInt(KEY_CLICKED_PRIMARY_INDEX, clickedPrimaryIndex);
        bundle.putSerializable(KEY_SETTINGS_MODEL, playerModel);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseBottomMenuStyle);
        dialog.setArguments(bundle);

        // For example, a second-level menu is shown under the tag "2".
        dialog.show(fragmentManager, String.valueOf(dialogType));
    }

    /**
     * Lets the framework re-create the fragment, after which every value comes from the arguments
     * alone.
     */
    public PlayingSettingsDialog() {

    }

    /**
     * 这里对dialog 构造方法 进行misuse，后续dialog 会被重新创建，listener 丢失
     * @param listener 监听按键类型
     */
    @SuppressLint("ValidFragment")
    public PlayingSettingsDialog(SettingsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList<>();
        // Each entry is split on "|" into an index and a title below; entries are matched to
        // menuIcons by position, so both arrays must keep the same order.
        menuTitles = getResources().getStringArray(R.array.VideoSettings);

        dialogType = getArguments().getInt(KEY_DIALOG_TYPE);
        clickedPrimaryIndex = getArguments().getInt(KEY_CLICKED_PRIMARY_INDEX);
        settingsModel = (PlayerModes) getArguments().getSerializable(KEY_SETTINGS_MODEL);
        //一级列表数据
        if (dialogType == TYPE_PRIMARY) {
            PlayingSettingsItem item = null;
            //二级列表是否可显示的判断
            boolean showClarity = false;
            boolean showSpeed = false;
            boolean showTiming = false;
            // Clarity needs at least two entries, because a single clarity leaves nothing to
            // switch to; speed and timing need only one.
            if (settingsModel.clarityModeList != null && settingsModel.clarityModeList.size() > 1) {
                showClarity = true;
            }
            if (settingsModel.speedModeList != null && settingsModel.speedModeList.size() > 0) {
                showSpeed = true;
            }
            if (settingsModel.timingModeList != null && settingsModel.timingModeList.size() > 0) {
                showTiming = true;
            }
            // Example: an entry "2|Speed" gives temp[0] "2" and temp[1] "Speed", so the row gets
            // index 2, title "Speed" and menuIcons[i]; a non-numeric prefix makes parseInt throw.
            for (int i = 0; i < menuTitles.length; i++) {
                String[] temp = menuTitles[i].split("\\|");
                item = new PlayingSettingsItem();
                item.index = Integer.parseInt(temp[0]);
                if (item.index == INDEX_CLARITY) {
                    if (!showClarity)
                        continue;
                    // If several modes are marked current the last one wins; if none is,
                    // currentLabel stays null and the row shows its title alone.
                    for (PlayerModes.ClarityMode m : settingsModel.clarityModeList) {
                        if (m.isCurrent)
                            item.currentLabel = m.label;
                    }
                }
                if (item.index == INDEX_SPEED) {
                    if (!showSpeed)
                        continue;
                    for (PlayerModes.SpeedMode m : settingsModel.speedModeList) {
                        if (m.isCurrent)
                            item.currentLabel = m.label;
                    }
                }
                if (item.index == INDEX_TIMING && showTiming) {
                    for (PlayerModes.TimingMode m : settingsModel.timingModeList) {
                        if (m.isCurrent)
                            item.currentLabel = m.label;
                    }
                }

                // Timing rows are dropped here rather than earlier; a row with index 4 (feedback)
                // passes every check and is always added.
                if (!showTiming && item.index == INDEX_TIMING)
                    continue;
                item.title = temp[1];
                // The icon follows array position i, so skipping a row does not shift the icons of
                // the rows after it.
                item.iconDrawable = menuIcons[i];
                items.add(item);
            }

        } else if (dialogType == TYPE_SECONDARY) {
            //二级列表数据
            PlayingSettingsItem item = null;
            // Relies on the chosen category's list being non-null, which the first-level menu
            // ensures by only offering categories whose lists have entries.
            switch (clickedPrimaryIndex) {
                case INDEX_CLARITY:
                    for (int i = 0; i < settingsModel.clarityModeList.size(); i++) {
                        item = new PlayingSettingsItem();
                        // The constants used here hold 1, 2 and 3, which are the clarity, speed
                        // and timing codes of secondaryType.
                        item.secondaryType = TYPE_PRIMARY;
                        item.ksPlayerSettingMode = settingsModel.clarityModeList.get(i);
                        item.index = INDEX_CLARITY;
                        items.add(item);
                    }
                    break;
                case INDEX_SPEED:
                    for (int i = 0; i < settingsModel.speedModeList.size(); i++) {
                        item = new PlayingSettingsItem();
                        item.secondaryType = TYPE_SECONDARY;
                        item.ksPlayerSettingMode = settingsModel.speedModeList.get(i);
                        item.index = INDEX_SPEED;
                        items.add(item);
                    }
                    break;
                case INDEX_TIMING:
                    for (int i = 0; i < settingsModel.timingModeList.size(); i++) {
                        item = new PlayingSettingsItem();
                        item.secondaryType = INDEX_TIMING;
                        item.ksPlayerSettingMode = settingsModel.timingModeList.get(i);
                        item.index = INDEX_TIMING;
                        items.add(item);
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The menu rows are laid out as a plain vertical list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public List<?> createItems() {
        return items;
    }

    @Override
    public ItemProvider createHeader() {

        // The provider receives the level so it draws and dispatches rows in that level's style.
        PlayingSettingsProvider provider = new PlayingSettingsProvider(dialogType);
        provider.setSettingsListener(new PlayingSettingsProvider.SettingsClickListener() {
            @Override
            public void onItemSelected(int index) {
                // This menu is dismissed first in both paths, so it closes before the second level
                // or the listener takes over.
                dismiss();
                // Feedback has no second level; any other top-level index opens the mode list for
                // that category.
                if (index == INDEX_FEEDBACK) {
                    // 投诉按钮
                    if (listener != null)
                        listener.onItemSelected(index);
                } else {
                    // Needs the fragment to still be attached, since the new dialog is shown
                    // through the host activity's fragment manager.
                    show(getActivity().getFragmentManager(), TYPE_SECONDARY, settingsModel, index, listener);
                }
            }

            @Override
            public void onModelSelected(int index, PlayerModes.ModeItem item) {
                // The mode is passed on with its category, for example index 2 with one of the
                // speed modes.
                dismiss();
                if (listener != null)
                    listener.onModelSelected(index, item);
            }
        });

        return provider;
    }

    /**
     * Nothing needs to happen once the content is ready.
     */
    @Override
    public void onContentReady() {

    }
}
