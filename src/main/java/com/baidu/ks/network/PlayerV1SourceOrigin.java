/*
 * Holds an origin source as three strings that LoganSquare maps by field name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceOrigin implements Serializable{
    public String data;
    public String id;
    public String type;

}
