/*
 * Re-exports the base module's generated resource ids as static constants grouped by kind, so code
 * can refer to them through one holder class. Each field copies its R counterpart when this class
 * is initialized. The groups hold only ids; nothing here inflates or loads a resource.
 */
package com.baidu.ks.base;

/**
 * The base module's resources, by kind.
 */
public final class ResourceIds {

    /**
     * Layout ids, to pass to an inflater or to setContentView; each name matches its R.layout
     * entry.
     */
    public static final class LayoutRes2 {
        public static final int layout_common_empty = R.layout.layout_common_empty;
        public static final int layout_common_error = R.layout.layout_common_error;
        public static final int layout_common_loading = R.layout.layout_common_loading;
        public static final int layout_bottom_menu_dialog = R.layout.layout_bottom_menu_dialog;
        public static final int layout_recyclerview_adapter_empty = R.layout.layout_recyclerview_adapter_empty;
        public static final int layout_recyclerview_adapter_loading = R.layout.layout_recyclerview_adapter_loading;
        public static final int layout_recyclerview_refresh_header = R.layout.layout_recyclerview_refresh_header;
        public static final int layout_recyclerview_refresh_vs_header = R.layout.layout_recyclerview_refresh_vs_header;
    }

    /**
     * View ids as in R.id; the same id can appear in more than one layout, so findViewById must be
     * called on the parent that holds the intended view, or it may return another view or null.
     */
    public static final class IdRes2 {
        public static final int btn_refresh = R.id.btn_refresh;
        public static final int btn_reload = R.id.btn_reload;
        public static final int image_view = R.id.image_view;
        public static final int text_empty_content = R.id.text_empty_content;
        public static final int text_error_content = R.id.text_error_content;
        public static final int close_tv = R.id.close_tv;
        public static final int recycler_view = R.id.recycler_view;
        public static final int root_view = R.id.root_view;
        public static final int view_point_center = R.id.view_point_center;
        public static final int view_point_left = R.id.view_point_left;
        public static final int view_point_right = R.id.view_point_right;
    }

    public static final class DrawableRes2 {
        /**
         * Drawable ids, for calls that resolve drawables such as setBackgroundResource; they are
         * not view ids.
         */
        public static final int bg_recyclerview_refresh_header_grey = R.drawable.bg_recyclerview_refresh_header_grey;
        public static final int bg_recyclerview_refresh_header_red = R.drawable.bg_recyclerview_refresh_header_red;
    }

    /**
     * Animation ids; this group keeps the lower-case class name used by R, unlike the groups
     * above.
     */
    public static final class anim {
        public static final int switcher_view_in = R.anim.switcher_view_in;
        public static final int switcher_view_out = R.anim.switcher_view_out;
    }

    /** The widgets' attributes (arrays and indexes as aapt makes them). */
    public static final class styleable {
        /**
         * An int[] field holds the same array object as R, not a copy, so writing into it would
         * also change the array R passes to obtainStyledAttributes.
         */
        public static final int[] DrawableTextView = R.styleable.DrawableTextView;
        /**
         * Each int after an array is an index into that array and is valid only with it: obtain a
         * TypedArray with that same array, call the getter at this index, then recycle the
         * TypedArray.
         */
        public static final int DrawableTextView_drawable_width = R.styleable.DrawableTextView_drawable_width;
        public static final int DrawableTextView_drawable_height = R.styleable.DrawableTextView_drawable_height;
        public static final int DrawableTextView_left_drawable = R.styleable.DrawableTextView_left_drawable;
        public static final int DrawableTextView_leftdrawable_width = R.styleable.DrawableTextView_leftdrawable_width;
        public static final int DrawableTextView_lefttdrawable_height = R.styleable.DrawableTextView_lefttdrawable_height;
        public static final int DrawableTextView_right_drawable = R.styleable.DrawableTextView_right_drawable;
        public static final int DrawableTextView_rightdrawable_width = R.styleable.DrawableTextView_rightdrawable_width;
        public static final int DrawableTextView_rightdrawable_height = R.styleable.DrawableTextView_rightdrawable_height;
        public static final int DrawableTextView_top_drawable = R.styleable.DrawableTextView_top_drawable;
        public static final int DrawableTextView_topdrawable_width = R.styleable.DrawableTextView_topdrawable_width;
        public static final int DrawableTextView_topdrawable_height = R.styleable.DrawableTextView_topdrawable_height;
        public static final int DrawableTextView_bottom_drawable = R.styleable.DrawableTextView_bottom_drawable;
        public static final int DrawableTextView_bottomdrawable_width = R.styleable.DrawableTextView_bottomdrawable_width;
        public static final int DrawableTextView_bottomdrawable_height = R.styleable.DrawableTextView_bottomdrawable_height;
        /**
         * A second attribute set; its indexes are positions in this array, so they can equal
         * DrawableTextView indexes while naming different attributes.
         */
        public static final int[] SelectableRoundedImageView = R.styleable.SelectableRoundedImageView;
        /**
         * Index of a framework attribute, android:scaleType, inside this custom set; it is read
         * from the same TypedArray as the custom attributes.
         */
        public static final int SelectableRoundedImageView_android_scaleType = R.styleable.SelectableRoundedImageView_android_scaleType;
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = R.styleable.SelectableRoundedImageView_sriv_left_top_corner_radius;
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = R.styleable.SelectableRoundedImageView_sriv_right_top_corner_radius;
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = R.styleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius;
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = R.styleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius;
        /**
         * These indexes pair only with the SpringConstraintLayout array.
         */
        public static final int[] SpringConstraintLayout = R.styleable.SpringConstraintLayout;
        public static final int SpringConstraintLayout_scl_final_position = R.styleable.SpringConstraintLayout_scl_final_position;
        public static final int SpringConstraintLayout_scl_damping_ratio = R.styleable.SpringConstraintLayout_scl_damping_ratio;
        public static final int SpringConstraintLayout_scl_stiffness = R.styleable.SpringConstraintLayout_scl_stiffness;
        public static final int SpringConstraintLayout_scl_type = R.styleable.SpringConstraintLayout_scl_type;
        public static final int SpringConstraintLayout_scl_target_view_tag = R.styleable.SpringConstraintLayout_scl_target_view_tag;
        /**
         * The indexes below pair only with the SpringScrollView array; using one with a TypedArray
         * built from another set reads the wrong attribute or none.
         */
        public static final int[] SpringScrollView = R.styleable.SpringScrollView;
        public static final int SpringScrollView_ssv_final_position = R.styleable.SpringScrollView_ssv_final_position;
        public static final int SpringScrollView_ssv_damping_ratio = R.styleable.SpringScrollView_ssv_damping_ratio;
        public static final int SpringScrollView_ssv_stiffness = R.styleable.SpringScrollView_ssv_stiffness;
        public static final int SpringScrollView_ssv_type = R.styleable.SpringScrollView_ssv_type;
    }
}
