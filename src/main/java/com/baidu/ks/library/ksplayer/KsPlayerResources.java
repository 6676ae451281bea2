/*
 * Holds only int constants copied from the generated R, grouped in nested classes whose names
 * differ by case or spelling. Where a name appears in two classes, both hold the same R value. The
 * outer class has a private constructor, and the nested classes hold static fields only.
 */
package com.baidu.ks.library.ksplayer;

/**
 * The player's resources under the names its views use. Each class holds the values of one
 * resource type of the generated {@link R} (Id and id, Layout and layout, Drawable and drawable,
 * Strings and string, Color2 and color, integer).
 */
public final class KsPlayerResources {

    /**
     * Private, so no instance of the outer class is made; all values are read statically.
     */
    private KsPlayerResources() {
    }

    /**
     * Each field takes R's value when this class is initialized, or the value is inlined if R's
     * field is a compile-time constant, so this file must be recompiled with R. These ids name the
     * controller's bars, lock and close buttons, progress bars, and the settings view's speed and
     * timing buttons; pass them to findViewById.
     */
    public static final class Id {
        public static final int back_tip_tv = R.id.back_tip_tv;
        public static final int bottom_progress_skb = R.id.bottom_progress_skb;
        public static final int brightness_progressbar = R.id.brightness_progressbar;
        public static final int close_iv = R.id.close_iv;
        public static final int front_tip_tv = R.id.front_tip_tv;
        public static final int layout_bottom = R.id.layout_bottom;
        public static final int layout_center = R.id.layout_center;
        public static final int layout_top = R.id.layout_top;
        public static final int lock_btn = R.id.lock_btn;
        public static final int player_controller_view = R.id.player_controller_view;
        public static final int player_extra_change_clarity_view = R.id.player_extra_change_clarity_view;
        public static final int player_extra_clarity_view = R.id.player_extra_clarity_view;
        public static final int player_extra_setting_view = R.id.player_extra_setting_view;
        public static final int root_view = R.id.root_view;
        /**
         * The numbers 75, 100, 125, 150 and 200 are part of the speed button names, not values
         * held by the fields.
         */
        public static final int settings_speed_100_btn = R.id.settings_speed_100_btn;
        public static final int settings_speed_125_btn = R.id.settings_speed_125_btn;
        public static final int settings_speed_150_btn = R.id.settings_speed_150_btn;
        public static final int settings_speed_200_btn = R.id.settings_speed_200_btn;
        public static final int settings_speed_75_btn = R.id.settings_speed_75_btn;
        public static final int settings_speed_container = R.id.settings_speed_container;
        /**
         * The timing button ids are named 30, 60, 90, no and playend; their container id sits
         * among them.
         */
        public static final int settings_timing_30_btn = R.id.settings_timing_30_btn;
        public static final int settings_timing_60_btn = R.id.settings_timing_60_btn;
        public static final int settings_timing_90_btn = R.id.settings_timing_90_btn;
        public static final int settings_timing_container = R.id.settings_timing_container;
        public static final int settings_timing_no_btn = R.id.settings_timing_no_btn;
        public static final int settings_timing_playend_btn = R.id.settings_timing_playend_btn;
        public static final int volume_progressbar = R.id.volume_progressbar;
    }

    /**
     * A second id group covers the small-window views, the tip views, and the top, loading and
     * playing views. No name here repeats one in Id, so each view id must be taken from the class
     * that declares it.
     */
    public static final class id {
        public static final int layout_top_container = R.id.layout_top_container;
        public static final int loading_tv = R.id.loading_tv;
        public static final int menu_btn = R.id.menu_btn;
        public static final int next_btn = R.id.next_btn;
        public static final int playing_container = R.id.playing_container;
        public static final int prev_btn = R.id.prev_btn;
        public static final int replay_btn = R.id.replay_btn;
        public static final int share_btn = R.id.share_btn;
        public static final int small_auto_play_progressbar = R.id.small_auto_play_progressbar;
        public static final int small_close_btn = R.id.small_close_btn;
        public static final int small_hint_tv = R.id.small_hint_tv;
        public static final int small_loading_progressbar = R.id.small_loading_progressbar;
        public static final int small_play_btn = R.id.small_play_btn;
        public static final int small_seek_progressbar = R.id.small_seek_progressbar;
        public static final int small_tip_container = R.id.small_tip_container;
        public static final int small_tip_tv = R.id.small_tip_tv;
        public static final int small_title_tv = R.id.small_title_tv;
        public static final int start_btn = R.id.start_btn;
        public static final int tip_bottom_layout = R.id.tip_bottom_layout;
        public static final int tip_bottom_right_btn = R.id.tip_bottom_right_btn;
        public static final int tip_btn_left = R.id.tip_btn_left;
        public static final int tip_btn_right = R.id.tip_btn_right;
        public static final int tip_iv = R.id.tip_iv;
        public static final int tip_left = R.id.tip_left;
        public static final int tip_progressbar = R.id.tip_progressbar;
        public static final int tip_right_btn = R.id.tip_right_btn;
        public static final int tip_tv = R.id.tip_tv;
        public static final int video_source_tv = R.id.video_source_tv;
        public static final int video_title_tv = R.id.video_title_tv;
    }

    /**
     * Layout ids for inflating the controller view and the extra bottom-tip, clarity and settings
     * views.
     */
    public static final class Layout {
        public static final int layout_ks_player_controller_view = R.layout.layout_ks_player_controller_view;
        public static final int layout_ks_player_extra_bottom_tip_view = R.layout.layout_ks_player_extra_bottom_tip_view;
        public static final int layout_ks_player_extra_clarity_view = R.layout.layout_ks_player_extra_clarity_view;
        public static final int layout_ks_player_extra_settings_view = R.layout.layout_ks_player_extra_settings_view;
    }

    /**
     * The remaining layout ids cover the controller's centre, small, small-tip and top views, and
     * the extra loading, tip, touch-tip and vip-tip views. None repeats an entry of Layout.
     */
    public static final class layout {
        public static final int layout_ks_player_controller_center_view = R.layout.layout_ks_player_controller_center_view;
        public static final int layout_ks_player_controller_small_tip_view = R.layout.layout_ks_player_controller_small_tip_view;
        public static final int layout_ks_player_controller_small_view = R.layout.layout_ks_player_controller_small_view;
        public static final int layout_ks_player_controller_top_view = R.layout.layout_ks_player_controller_top_view;
        public static final int layout_ks_player_extra_loading_view = R.layout.layout_ks_player_extra_loading_view;
        public static final int layout_ks_player_extra_tip_view = R.layout.layout_ks_player_extra_tip_view;
        public static final int layout_ks_player_extra_touch_tip_imageview = R.layout.layout_ks_player_extra_touch_tip_imageview;
        public static final int layout_ks_player_extra_touch_tip_textview = R.layout.layout_ks_player_extra_touch_tip_textview;
        public static final int layout_ks_player_extra_vip_tip_view = R.layout.layout_ks_player_extra_vip_tip_view;
    }

    /**
     * Lock-button icons, held as drawable ids rather than Drawable objects. Code that imports both
     * this class and android.graphics.drawable.Drawable must qualify one of them.
     */
    public static final class Drawable {
        public static final int video_icon_locked = R.drawable.video_icon_locked;
        public static final int video_icon_unlocked = R.drawable.video_icon_unlocked;
    }

    /**
     * Playback, navigation, brightness and volume icon ids, with separate small and disabled
     * variants; resolve them with getDrawable or set them as a resource.
     */
    public static final class drawable {
        public static final int video_icon_brightness = R.drawable.video_icon_brightness;
        public static final int video_icon_next = R.drawable.video_icon_next;
        public static final int video_icon_next_disable = R.drawable.video_icon_next_disable;
        public static final int video_icon_pause = R.drawable.video_icon_pause;
        public static final int video_icon_play = R.drawable.video_icon_play;
        public static final int video_icon_prev = R.drawable.video_icon_prev;
        public static final int video_icon_prev_disable = R.drawable.video_icon_prev_disable;
        public static final int video_icon_small_next = R.drawable.video_icon_small_next;
        public static final int video_icon_small_pause = R.drawable.video_icon_small_pause;
        public static final int video_icon_small_pause_disable = R.drawable.video_icon_small_pause_disable;
        public static final int video_icon_small_play = R.drawable.video_icon_small_play;
        public static final int video_icon_small_play_disable = R.drawable.video_icon_small_play_disable;
        public static final int video_icon_small_replay = R.drawable.video_icon_small_replay;
        public static final int video_icon_small_warning = R.drawable.video_icon_small_warning;
        public static final int video_icon_volume = R.drawable.video_icon_volume;
        public static final int video_icon_volume_zero = R.drawable.video_icon_volume_zero;
    }

    /**
     * String ids for clarity labels and the clarity-change and auto-play messages. Strings and
     * string both define vv_speed_clarity and its _4K, _br, _hd, _sc, _sd and _st forms with the
     * same R values, so either class serves for those.
     */
    public static final class Strings {
        public static final int vv_auto_play_title = R.string.vv_auto_play_title;
        public static final int vv_clarity_change_completed = R.string.vv_clarity_change_completed;
        public static final int vv_clarity_changing = R.string.vv_clarity_changing;
        public static final int vv_speed_clarity = R.string.vv_speed_clarity;
        /**
         * This is the only 2K label; string has none.
         */
        public static final int vv_speed_clarity_2K = R.string.vv_speed_clarity_2K;
        public static final int vv_speed_clarity_4K = R.string.vv_speed_clarity_4K;
        public static final int vv_speed_clarity_br = R.string.vv_speed_clarity_br;
        public static final int vv_speed_clarity_hd = R.string.vv_speed_clarity_hd;
        public static final int vv_speed_clarity_sc = R.string.vv_speed_clarity_sc;
        public static final int vv_speed_clarity_sd = R.string.vv_speed_clarity_sd;
        public static final int vv_speed_clarity_st = R.string.vv_speed_clarity_st;
    }

    /**
     * String ids for replay, tips, vip prompts and waiting text, plus the shared clarity labels;
     * resolve them with getString.
     */
    public static final class string {
        public static final int vv_replay = R.string.vv_replay;
        public static final int vv_small_tip_not_wifi = R.string.vv_small_tip_not_wifi;
        public static final int vv_small_tip_prepareing = R.string.vv_small_tip_prepareing;
        public static final int vv_small_tip_waiting = R.string.vv_small_tip_waiting;
        /**
         * This holds the same R value as Strings.vv_speed_clarity.
         */
        public static final int vv_speed_clarity = R.string.vv_speed_clarity;
        public static final int vv_speed_clarity_4K = R.string.vv_speed_clarity_4K;
        public static final int vv_speed_clarity_br = R.string.vv_speed_clarity_br;
        public static final int vv_speed_clarity_hd = R.string.vv_speed_clarity_hd;
        public static final int vv_speed_clarity_sc = R.string.vv_speed_clarity_sc;
        public static final int vv_speed_clarity_sd = R.string.vv_speed_clarity_sd;
        public static final int vv_speed_clarity_st = R.string.vv_speed_clarity_st;
        public static final int vv_tip_continue = R.string.vv_tip_continue;
        public static final int vv_tip_error = R.string.vv_tip_error;
        public static final int vv_tip_no_network = R.string.vv_tip_no_network;
        public static final int vv_tip_not_wifi = R.string.vv_tip_not_wifi;
        public static final int vv_tip_play_h5 = R.string.vv_tip_play_h5;
        public static final int vv_tip_retry = R.string.vv_tip_retry;
        public static final int vv_tip_touch_seektime = R.string.vv_tip_touch_seektime;
        public static final int vv_vip_login = R.string.vv_vip_login;
        public static final int vv_vip_recharge = R.string.vv_vip_recharge;
        public static final int vv_waiting_tip = R.string.vv_waiting_tip;
    }

    /**
     * Colour ids: black_50 and red also appear in color with the same values, while white appears
     * only here. Resolve them with getColor, because each field holds an id, not an ARGB value.
     */
    public static final class Color2 {
        public static final int black_50 = R.color.black_50;
        public static final int red = R.color.red;
        public static final int white = R.color.white;
    }

    /**
     * black and transparent appear only here, while black_50 and red repeat Color2.
     */
    public static final class color {
        public static final int black = R.color.black;
        public static final int black_50 = R.color.black_50;
        public static final int red = R.color.red;
        /**
         * transparent is a colour resource id like the others, not the ARGB value 0.
         */
        public static final int transparent = R.color.transparent;
    }

    /**
     * progressbar_max_range is the id of an integer resource, not the range itself; read the
     * number with getResources().getInteger.
     */
    public static final class integer {
        public static final int progressbar_max_range = R.integer.progressbar_max_range;
    }
}
