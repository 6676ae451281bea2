/*
 * Empty serializable type; its mapper reads any JSON object into a bare instance and writes it
 * back as {}.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoThumbV1 implements Serializable {

}
