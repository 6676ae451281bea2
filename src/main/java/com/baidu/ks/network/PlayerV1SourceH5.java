/*
 * Holds an H5 source whose three string fields LoganSquare maps by field name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceH5 implements Serializable{
    public String id;
    public String type;
    public String url;

}
