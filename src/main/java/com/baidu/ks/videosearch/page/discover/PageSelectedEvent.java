package com.baidu.ks.videosearch.page.discover;

/**
 * Posted under key 100 when the discover feed settles on another card.
 */
public class PageSelectedEvent {

    public final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
