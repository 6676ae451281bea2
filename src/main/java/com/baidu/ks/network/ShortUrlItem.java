/*
 * Data holder with four nullable strings, mapped to and from JSON by
 * ShortUrlItem$$JsonObjectMapper.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShortUrlItem implements Serializable {
    public String id;
    public String longUrlMd5;
    public String shortUrl;
    public String type;
    
    
}
