package com.baidu.ks.videosearch.page;

/**
 * Posted when a bottom tab is switched to or tapped again, so its page refreshes.
 */
public class MainTabRefreshEvent {

    public final int tabIndex;

    public MainTabRefreshEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
