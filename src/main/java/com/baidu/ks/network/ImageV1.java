/*
 * Image record whose non-private fields map through the LoganSquare annotation to JSON keys of the
 * same name; it is also Java-Serializable.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ImageV1 implements Serializable {

    public String id;

    public int format;

    public int height;

    public String type;

    public String url;

    public int width;
}
