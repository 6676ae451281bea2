package com.baidu.ks.videosearch.page.discover;

/**
 * Posted under key 100 with the id of the PD card the discover feed shows: when the page starts
 * and after a refresh.
 */
public class CurrentPdEvent {

    public final String pdId;

    public CurrentPdEvent(String pdId) {
        this.pdId = pdId;
    }
}
