/*
 * A container that places extra player views by a position code: the right and bottom codes get
 * fixed layout parameters and one of the inherited hide types, and any other code is handed to
 * addViewWithType as the type itself, with the view's own layout parameters.
 */
package com.baidu.ks.library.ksplayer.extraview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 *  ExtraView 容器
 */

public class KsExtraView extends BaseExtraView {

    /**
     * Any position other than these two is forwarded unchanged as the view type in attachView's
     * default branch.
     */
    public static final int POSITION_RIGHT = 10;
    public static final int POSITION_BOTTOM = 11;

    public KsExtraView(@NonNull Context context) {
        this(context, null);
    }

    public KsExtraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsExtraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void attachView(View view, int position) {
        switch (position) {
            case POSITION_RIGHT:
                // A full-height column of content width, pinned to the end edge, that uses the
                // hide-on-click type.
                FrameLayout.LayoutParams paramsRight = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                paramsRight.gravity = Gravity.END;
                addViewWithType(view, paramsRight, TYPE_HIDE_ON_CLICK);
                break;
            case POSITION_BOTTOM:
                // A full-width strip at the bottom, registered with the type that hides it along
                // with the player.
                FrameLayout.LayoutParams paramsBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                paramsBottom.gravity = Gravity.BOTTOM;
                addViewWithType(view, paramsBottom, TYPE_HIDE_WITH_PLAYER);
                break;
            default:
                if (view != null) {
                    // Keeps whatever layout parameters the view already has, and the position
                    // value becomes its type.
                    addViewWithType(view, view.getLayoutParams(), position);
                }
                break;
        }
    }



}
