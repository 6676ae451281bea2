package com.baidu.ks.voice.event.search;

/**
 * Posted on RxBus when a voice search page opens (true).
 */
public class SearchStateEvent {
    private final boolean start;

    public SearchStateEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
