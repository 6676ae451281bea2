/*
 * Republishes the voice module's R ids for the microphone permission dialog as public constants.
 * They are grouped by resource type in nested classes named like R's own, so code elsewhere writes
 * AppResources.layout.x just as it would write R.layout.x. Each field holds the id of the same
 * name from com.baidu.ks.voice.R, so renaming or removing a resource there stops this class from
 * compiling.
 */
package com.baidu.ks.res;

import com.baidu.ks.voice.R;

/**
 * The resources of the microphone permission dialog (voice module).
 */
public final class AppResources {

    /**
     * Colour ids only: the colour values live in the voice module's resources, so a change of
     * shade is made there and needs no change here.
     */
    public static final class color {
        public static final int mms_voice_dialog_btn_color = R.color.mms_voice_dialog_btn_color;
        public static final int mms_voice_input_dialog_message_tips_color = R.color.mms_voice_input_dialog_message_tips_color;
        public static final int mms_voice_inputdialog_microphone_forbidden_cancel_text_color = R.color.mms_voice_inputdialog_microphone_forbidden_cancel_text_color;
        public static final int mms_voice_inputdialog_microphone_forbidden_line_divider_color = R.color.mms_voice_inputdialog_microphone_forbidden_line_divider_color;
        public static final int mms_voice_text_color_default_cutofftextview = R.color.mms_voice_text_color_default_cutofftextview;
        public static final int mms_voice_wakeup_microphone_forbidden_button_pressed_text_color = R.color.mms_voice_wakeup_microphone_forbidden_button_pressed_text_color;
        public static final int sc_menu_div_color = R.color.sc_menu_div_color;
    }

    /**
     * Drawable ids are held the same way as the colours: only the id is copied, and the drawable
     * itself is defined in the voice module.
     */
    public static final class drawable {
        public static final int mms_voice_dialog_mic_permission_round_corner = R.drawable.mms_voice_dialog_mic_permission_round_corner;
        public static final int mms_voice_mic_dialog_btn_div_shape = R.drawable.mms_voice_mic_dialog_btn_div_shape;
        public static final int mms_voice_mic_dialog_button_bg_selector = R.drawable.mms_voice_mic_dialog_button_bg_selector;
    }

    /**
     * View ids to pass to findViewById on the inflated dialog view. A lookup returns null when the
     * inflated tree has no view with that id.
     */
    public static final class id {
        public static final int btn_mic_cancel = R.id.btn_mic_cancel;
        public static final int btn_mic_i_know = R.id.btn_mic_i_know;
        public static final int btn_mic_setting = R.id.btn_mic_setting;
        public static final int dialog_message = R.id.dialog_message;
        public static final int dialog_mic_permission = R.id.dialog_mic_permission;
        public static final int dialog_title = R.id.dialog_title;
        public static final int mms_voice_dialog_mic_permission_btns_line = R.id.mms_voice_dialog_mic_permission_btns_line;
        public static final int mms_voice_dialog_mic_permission_btns_wrapper = R.id.mms_voice_dialog_mic_permission_btns_wrapper;
    }

    public static final class layout {
        public static final int mms_voice_dialog_mic_permission_layout = R.layout.mms_voice_dialog_mic_permission_layout;
    }

    /**
     * String ids rather than texts: resolve them through a Context so that the device locale picks
     * the text.
     */
    public static final class string {
        public static final int mic_permission_dialog_subtitle = R.string.mic_permission_dialog_subtitle;
        public static final int mic_permission_dialog_title = R.string.mic_permission_dialog_title;
        public static final int mms_voice_txt_voice_dialog_btn_mic_guide = R.string.mms_voice_txt_voice_dialog_btn_mic_guide;
        public static final int mms_voice_txt_voice_dialog_btn_mic_i_know = R.string.mms_voice_txt_voice_dialog_btn_mic_i_know;
        public static final int mms_voice_txt_voice_dialog_btn_mic_settings = R.string.mms_voice_txt_voice_dialog_btn_mic_settings;
        public static final int mms_voice_voice_search_btn_cancel = R.string.mms_voice_voice_search_btn_cancel;
    }

    /**
     * A single style id, reachable without importing the voice module's R class.
     */
    public static final class style {
        public static final int mms_voice_dialog_style = R.style.mms_voice_dialog_style;
    }
}
