/*
 * Turns AppBarLayout offset callbacks into EXPANDED, COLLAPSED or IDLE, and calls onStateChanged
 * only when the state changes.
 */
package com.baidu.ks.widget.recyclerview;

import android.support.design.widget.AppBarLayout;

/**
 * 获取联动列表状态
 * <p>
 * {@link android.support.design.widget.AppBarLayout.OnOffsetChangedListener} 不能返回状态值，需要自行计算
 * 比如当前布局的滚动范围高度，滚动到顶部，和折叠状态进行判断
 */

public abstract class  AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    private AppBarState currentState;

    public AppBarStateListener() {
        currentState = AppBarState.IDLE;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means expanded. With a scroll range of 300, an offset of -300 or beyond is
        // collapsed and -150 is IDLE. Since the start state is IDLE, a first in-between offset
        // reports nothing.
        if (i == 0) {
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            currentState = AppBarState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            currentState = AppBarState.COLLAPSED;
        } else {
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            currentState = AppBarState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

}
