/*
 * Gives the permission module package-private names for the app's R.string ids used by its
 * never-ask-again dialog and permission titles, so its code needs no import of the app's R class.
 */
package com.baidu.ks.permission;

import com.baidu.ks.videosearch.R;

/**
 * The permission module's resources.
 */
final class PermissionResources {

    /**
     * The lowercase nested class mirrors R.string, so uses read PermissionResources.string.x just
     * as R.string.x would.
     */
    static final class string {
        static final int permission_never_dialog_title = R.string.permission_never_dialog_title;
        static final int permission_never_dialog_content = R.string.permission_never_dialog_content;
        static final int permission_never_dialog_cancel = R.string.permission_never_dialog_cancel;
        static final int permission_never_dialog_setting = R.string.permission_never_dialog_setting;
        static final int permission_title_storage = R.string.permission_title_storage;
        static final int permission_title_camera = R.string.permission_title_camera;
        static final int permission_title_location = R.string.permission_title_location;
    }
}
