/*
 * Contract for pages toggled between shown and hidden.
 */
package com.baidu.ks.videosearch.page.common.lifecycle;

/**
 * 切换显示/隐藏
 */
public interface PageLifecycle {
    public void show();

    public void hide();
}
