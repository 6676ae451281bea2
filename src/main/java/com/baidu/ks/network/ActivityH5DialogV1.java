/*
 * Holds a dialog's url, id and type strings as public fields, which
 * ActivityH5DialogV1$$JsonObjectMapper fills and writes by key.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityH5DialogV1 implements Serializable {
    /**
     *弹窗图片或者链接
     */
    public String dialogUrl;
    /**
     *弹窗标识
     */
    public String id;
    /**
     *弹窗类型
     */
    public String type;
}
