package com.baidu.ks.base;

/**
 * The base module's resources, by kind.
 */
public final class ResourceIds {

    public static final class LayoutRes2 {
        public static final int layout_common_empty = R.layout.layout_common_empty;
        public static final int layout_common_error = R.layout.layout_common_error;
        public static final int layout_common_loading = R.layout.layout_common_loading;
    }

    public static final class IdRes2 {
        public static final int btn_refresh = R.id.btn_refresh;
        public static final int btn_reload = R.id.btn_reload;
        public static final int image_view = R.id.image_view;
        public static final int text_empty_content = R.id.text_empty_content;
        public static final int text_error_content = R.id.text_error_content;
    }
}
