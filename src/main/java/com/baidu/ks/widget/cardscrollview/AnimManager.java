package com.baidu.ks.widget.cardscrollview;

import android.support.v7.widget.RecyclerView;

/**
 * 横向布局动画管理组件
 */

public abstract class AnimManager {

    /**
     * 横向布局动画效果
     * @param recyclerView CardScrollView
     * @param page 当前可见位于第几页
     * @param pageOffset 当前页面偏移比例
     */
    public abstract void applyAnimation(RecyclerView recyclerView, int page, float pageOffset);

}
