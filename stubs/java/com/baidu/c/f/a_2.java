package com.baidu.c.f;

import java.io.Serializable;

/**
 * Stand-in for the vendor update SDK's download record, sent with its broadcasts: the key of the
 * downloaded package (its name and the download's id) and the state, read through e().
 */
public class a_2 implements Serializable {
    public final String mSourceKey;
    public final long mId;
    private final o state;

    public a_2(String sourceKey, long id, o state) {
        mSourceKey = sourceKey;
        mId = id;
        this.state = state;
    }

    public o e() {
        return state;
    }
}
