/*
 * A FrameLayout that keeps the left, top and right system-window insets for other code to read
 * through getInsets and hands only the bottom inset on to the normal FrameLayout handling.
 */
package com.baidu.ks.videosearch.page.play;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class CustomInsetLayout extends FrameLayout {
    /**
     * Holds left, top and right at indexes 0 to 2; index 3 is never written here, so it stays 0.
     */
    private int[] insets = new int[4];

    public CustomInsetLayout(@NonNull Context context) {
        super(context);
    }

    public CustomInsetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int[] getInsets() {
        // The live array is returned, so callers see later inset updates.
        return insets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Below API 19 nothing is recorded and all insets go to the superclass unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // on KitKat and above, keep the left, top and right insets
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            // clear the kept insets
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }
}
