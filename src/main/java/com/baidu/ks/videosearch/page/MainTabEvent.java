package com.baidu.ks.videosearch.page;

/**
 * Posted when the selected bottom tab is tapped again: its page scrolls to the top and refreshes.
 */
public class MainTabEvent {

    public final int tabIndex;

    public MainTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
