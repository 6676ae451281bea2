/*
 * Holds one hint read from JSON as public fields: an icon image plus id, text, type and url
 * strings. ActivityBottomHintV1$$JsonObjectMapper reads and writes these fields by key name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityBottomHintV1 implements Serializable {
    /**
     *icon 标签
     */
    public ImageV1 icon;
    /**
     *标识
     */
    public String id;
    /**
     *文案
     */
    public String text;
    /**
     *标签类型
     */
    public String type;
    /**
     *跳转url
     */
    public String url;
}
