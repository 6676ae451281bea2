package com.baidu.common.klog.net;

/**
 * The answer to a KNetRequest: the HTTP status code and the body.
 */
public class KNetResponse {
    private final int mResult;
    private final byte[] mData;

    KNetResponse(int result, byte[] data) {
        mResult = result;
        mData = data;
    }

    /** The HTTP status code. */
    public int getResult() {
        return mResult;
    }

    public byte[] getData() {
        return mData;
    }
}
