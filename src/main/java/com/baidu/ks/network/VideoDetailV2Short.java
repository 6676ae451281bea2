/*
 * Data holder of six strings that VideoDetailV2Short$$JsonObjectMapper reads and writes under JSON
 * keys equal to the field names. All of them start null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailV2Short implements Serializable {

    public String followOriginText;
    public String followOriginUrl;
    public String id;
    public String serviceUpgradeText;
    public String serviceUpgradeUrl;
    public String type;

}
