package com.baidu.browser.core.util;

import android.os.Build;
import android.view.View;

/**
 * Immersive (edge-to-edge) windows: the content is laid out under the status bar.
 */
public final class ImmersiveUtils {

    private ImmersiveUtils() {
    }

    public static boolean isImmersiveEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void applyImmersive(View decorView) {
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
