package com.baidu.ks.voice.utils;

/**
 * The mic state the voice panel posts on RxBus for the mic view (codes 1793-1798, see MessageCodes).
 */
public class MicStatusEvent {
    private final int statusId;

    public MicStatusEvent(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }
}
