/*
 * Re-exports the title bar's layout and view ids from the module's R class, grouped by resource
 * kind.
 */
package com.baidu.ks.base;

/**
 * The title bar's resources.
 */
public final class BaseResources {

    public static final class Layout {
        public static final int layout_base_title_bar = R.layout.layout_base_title_bar;
    }

    public static final class Id {
        /**
         * The ids that BaseTitleActivity looks up inside the inflated title bar.
         */
        public static final int text_base_bar_title = R.id.text_base_bar_title;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_second_left = R.id.btn_second_left;
        public static final int btn_right = R.id.btn_right;
    }
}
