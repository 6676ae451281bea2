/*
 * Re-exports resource ids of this package's R under holder classes; each constant has the same
 * name as its R field and is read from that field, so two holders that list one name give the same
 * id.
 */
package com.baidu.ks.voice;

/**
 * The voice module's resources under the names its views use (two generations of holder
 * names: the lower-case classes and the *Res2 / *Res ones).
 */
public final class VoiceResources {

    /**
     * Colour ids under the *Res2 naming; none of them repeats an entry of the lower-case color
     * holder, so the two colour holders do not overlap.
     */
    public static final class ColorRes2 {
        public static final int mms_voice_half_screen_recognition_text_color = R.color.mms_voice_half_screen_recognition_text_color;
        public static final int mms_voice_input_bar_normal_text_color = R.color.mms_voice_input_bar_normal_text_color;
        public static final int mms_voice_input_bar_pressed_text_color = R.color.mms_voice_input_bar_pressed_text_color;
    }

    /**
     * Its one dimen is a separate resource from
     * voicesearch_middleware_voice_mic_view_cancel_distance in dimen, so changing one value leaves
     * the other alone.
     */
    public static final class DimenRes {
        public static final int mms_voice_mic_view_cancel_distance = R.dimen.mms_voice_mic_view_cancel_distance;
    }

    /**
     * Four mask shapes and four mic icons, one of each per state name: disable or disabled,
     * normal, pressed, recognition, listed in the same order in both groups.
     */
    public static final class DrawableRes {
        public static final int mms_voice_mask_shape_voice_button_view_disable = R.drawable.mms_voice_mask_shape_voice_button_view_disable;
        public static final int mms_voice_mask_shape_voice_button_view_normal = R.drawable.mms_voice_mask_shape_voice_button_view_normal;
        public static final int mms_voice_mask_shape_voice_button_view_pressed = R.drawable.mms_voice_mask_shape_voice_button_view_pressed;
        public static final int mms_voice_mask_shape_voice_button_view_recognition = R.drawable.mms_voice_mask_shape_voice_button_view_recognition;
        public static final int mms_voice_mic_icon_disabled = R.drawable.mms_voice_mic_icon_disabled;
        public static final int mms_voice_mic_icon_normal = R.drawable.mms_voice_mic_icon_normal;
        public static final int mms_voice_mic_icon_pressed = R.drawable.mms_voice_mic_icon_pressed;
        public static final int mms_voice_mic_icon_recognition = R.drawable.mms_voice_mic_icon_recognition;
    }

    /**
     * iv_btn_view_mic and tv_btn_view here hold the same R ids as the fields of the same names in
     * id; rl_btn_view is listed only here.
     */
    public static final class IdRes2 {
        public static final int iv_btn_view_mic = R.id.iv_btn_view_mic;
        public static final int rl_btn_view = R.id.rl_btn_view;
        public static final int tv_btn_view = R.id.tv_btn_view;
    }

    /**
     * The one layout id under the *Res2 naming; it is neither of the two resources in the
     * lower-case layout holder.
     */
    public static final class LayoutRes2 {
        public static final int mms_voice_voice_button_view_layout = R.layout.mms_voice_voice_button_view_layout;
    }

    /**
     * The pressed, recognition and touch_listening strings also appear in string with the same R
     * ids; disable, normal and upscreen_title_show_cancel appear only here.
     */
    public static final class StringRes2 {
        public static final int mms_voice_upscreen_mic_view_btn_disable = R.string.mms_voice_upscreen_mic_view_btn_disable;
        public static final int mms_voice_upscreen_mic_view_btn_normal = R.string.mms_voice_upscreen_mic_view_btn_normal;
        public static final int mms_voice_upscreen_mic_view_btn_pressed = R.string.mms_voice_upscreen_mic_view_btn_pressed;
        public static final int mms_voice_upscreen_mic_view_btn_recognition = R.string.mms_voice_upscreen_mic_view_btn_recognition;
        public static final int mms_voice_upscreen_mic_view_btn_touch_listening = R.string.mms_voice_upscreen_mic_view_btn_touch_listening;
        /**
         * A separate resource from string.mms_voice_upscreen_mic_view_btn_show_cancel, despite the
         * similar name.
         */
        public static final int mms_voice_upscreen_title_show_cancel = R.string.mms_voice_upscreen_title_show_cancel;
    }

    /**
     * Eight colour ids under the lower-case naming, which uses R's own inner class names, so a
     * reference to R.color can move here by changing only the outer class.
     */
    public static final class color {
        public static final int mms_voice_lock_screen_bg = R.color.mms_voice_lock_screen_bg;
        public static final int sc_voice_bar_background_end_color = R.color.sc_voice_bar_background_end_color;
        public static final int sc_voice_bar_background_start_color = R.color.sc_voice_bar_background_start_color;
        public static final int sc_voice_small_up_screen_content_view_bg_color = R.color.sc_voice_small_up_screen_content_view_bg_color;
        public static final int sc_voice_text_color_normal = R.color.sc_voice_text_color_normal;
        public static final int sc_voice_text_color_normal_search = R.color.sc_voice_text_color_normal_search;
        public static final int sc_voice_text_color_search_normal = R.color.sc_voice_text_color_search_normal;
        public static final int sc_voice_text_color_stop_search = R.color.sc_voice_text_color_stop_search;
    }

    /**
     * Five dimension ids; none repeats the DimenRes entry.
     */
    public static final class dimen {
        public static final int microphone_btn_margin_left_right = R.dimen.microphone_btn_margin_left_right;
        public static final int mms_voice_app_icon_height = R.dimen.mms_voice_app_icon_height;
        public static final int mms_voice_mic_button_short_margin = R.dimen.mms_voice_mic_button_short_margin;
        public static final int voicesearch_middleware_voice_button_height = R.dimen.voicesearch_middleware_voice_button_height;
        public static final int voicesearch_middleware_voice_mic_view_cancel_distance = R.dimen.voicesearch_middleware_voice_mic_view_cancel_distance;
    }

    /**
     * Three drawable ids; none of them is among the eight in DrawableRes.
     */
    public static final class drawable {
        public static final int mms_voice_microphone_button_bar_normal = R.drawable.mms_voice_microphone_button_bar_normal;
        public static final int mms_voice_microphone_button_bar_normal_search = R.drawable.mms_voice_microphone_button_bar_normal_search;
        public static final int mms_voice_smallup_screen_app_icon = R.drawable.mms_voice_smallup_screen_app_icon;
    }

    /**
     * Seven view ids; iv_btn_view_mic and tv_btn_view repeat IdRes2, and the other five are listed
     * only here.
     */
    public static final class id {
        public static final int fragment_container = R.id.fragment_container;
        public static final int iv_btn_view_mic = R.id.iv_btn_view_mic;
        public static final int mic_view = R.id.mic_view;
        public static final int root_container = R.id.root_container;
        public static final int shell_voice_layout = R.id.shell_voice_layout;
        public static final int tv_btn_view = R.id.tv_btn_view;
        public static final int upscreen_bottom_view = R.id.upscreen_bottom_view;
    }

    /**
     * Two layout ids, neither of them the one in LayoutRes2.
     */
    public static final class layout {
        public static final int mms_voice_activity_voice_search = R.layout.mms_voice_activity_voice_search;
        public static final int voicesearch_middleware_voice_button = R.layout.voicesearch_middleware_voice_button;
    }

    /**
     * The only holder for mipmap ids; the *Res2 side has no mipmap class.
     */
    public static final class mipmap {
        public static final int home_glass_icon = R.mipmap.home_glass_icon;
        public static final int search_glass_black = R.mipmap.search_glass_black;
        public static final int search_glass_red = R.mipmap.search_glass_red;
    }

    /**
     * Seven string ids; network_err, search_normal, show_cancel and touch_listening_search appear
     * only here, the other three also in StringRes2.
     */
    public static final class string {
        public static final int mms_voice_toast_error_network_err = R.string.mms_voice_toast_error_network_err;
        public static final int mms_voice_upscreen_mic_view_btn_pressed = R.string.mms_voice_upscreen_mic_view_btn_pressed;
        public static final int mms_voice_upscreen_mic_view_btn_recognition = R.string.mms_voice_upscreen_mic_view_btn_recognition;
        public static final int mms_voice_upscreen_mic_view_btn_search_normal = R.string.mms_voice_upscreen_mic_view_btn_search_normal;
        public static final int mms_voice_upscreen_mic_view_btn_show_cancel = R.string.mms_voice_upscreen_mic_view_btn_show_cancel;
        public static final int mms_voice_upscreen_mic_view_btn_touch_listening = R.string.mms_voice_upscreen_mic_view_btn_touch_listening;
        public static final int mms_voice_upscreen_mic_view_btn_touch_listening_search = R.string.mms_voice_upscreen_mic_view_btn_touch_listening_search;
    }
}
