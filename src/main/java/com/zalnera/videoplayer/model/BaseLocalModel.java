package com.zalnera.videoplayer.model;

import org.apache.http.Header;

/**
 * One HTTP reply: its status code (or -1 when no reply came), its headers and its body text.
 */
public class BaseLocalModel {
    private int errorCode = -1;
    private Header[] headers;
    private String data;

    public BaseLocalModel() {
    }

    public BaseLocalModel(int errorCode, Header[] headers, String data) {
        this.errorCode = errorCode;
        this.headers = headers;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public String getData() {
        return data;
    }
}
