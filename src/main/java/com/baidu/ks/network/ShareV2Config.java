/*
 * One share target's content, ext, id, title, type and url strings plus an image; image starts as
 * an empty ImageV1, the rest as null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShareV2Config implements Serializable {

    public String content;

    public String ext;

    public String id;

    public ImageV1 image = new ImageV1();

    public String title;

    public String type;

    public String url;
}
