/*
 * Re-exports the bottom tab bar's layout, view ids and colours from the app's R class, so
 * framework code can name them through one class.
 */
package com.baidu.ks.framework;

import com.baidu.ks.videosearch.R;

/**
 * The bottom tabs' resources.
 */
public final class FrameworkResources {

    public static final class layout {
        public static final int layout_main_bottom_view = R.layout.layout_main_bottom_view;
    }

    public static final class id {
        public static final int ic_home_tab = R.id.ic_home_tab;
        public static final int ic_home_tab_name = R.id.ic_home_tab_name;
    }

    public static final class color {
        public static final int main_tab_selected = R.color.main_tab_selected;
        public static final int common_text_secondary = R.color.common_text_secondary;
    }
}
