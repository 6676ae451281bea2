package com.letv.sdk.request;

/**
 * The outcome of a request for a play address.
 */
public class ResponseData {
    public enum ResultCode {
        SUCCESS, ERROR
    }
}
