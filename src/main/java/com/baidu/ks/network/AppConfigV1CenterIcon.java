/*
 * Settings for one center icon entry; icon starts as a new ImageV1, so it is non-null and
 * serialized even when no JSON set it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class AppConfigV1CenterIcon implements Serializable {
    public String id;
    public boolean isFullScreen;
    public ImageV1 popover;
    public String type;
    public String url;
    public boolean useLast;
    public ImageV1 icon = new ImageV1();
}
