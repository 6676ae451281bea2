package com.letv.sdk.flow;

/**
 * Where a play flow stands with errors.
 */
public class FlowErrorType {
    public enum ErrorState {
        /** No error. */
        NORMAL,
        /** The video information could not be had. */
        REQUEST_ERROR,
        /** The player failed on the stream. */
        PLAY_ERROR,
        /** There is no network. */
        NETWORK_ERROR
    }
}
