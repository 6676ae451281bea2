package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * The envelope of every API reply: the server's error number and message, and the reply's data.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class BaseModel<T> implements Serializable {
    /**
     * errNo, 0 on success (ErrorCode).
     */
    public int errNo;
    /**
     * errMsg.
     */
    public String errMsg;
    /**
     * data.
     */
    public T data;
}
