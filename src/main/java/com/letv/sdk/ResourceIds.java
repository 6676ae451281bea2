/*
 * Groups fixed integer view resource ids in a nested Ids holder; both classes have private
 * constructors and serve only as constant namespaces.
 */
package com.letv.sdk;

public final class ResourceIds {
    public final static class Ids {

        public static final int bind_data = 0x7f090035;
        public static final int custom_image = 0x7f09007d;
        public static final int imageview_atts = 0x7f09011a;
        public static final int scale_type = 0x7f090267;
        public static final int view_result = 0x7f090394;
        public static final int view_tag = 0x7f090399;
        public static final int row_image_height = 0x7f09022e;
        public static final int pagecard_view_default = 0x7f0901ca;

        private Ids() {
        }
    }


    private ResourceIds() {
    }
}
