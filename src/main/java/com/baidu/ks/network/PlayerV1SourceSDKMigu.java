/*
 * Data holder for one source entry, mapped by PlayerV1SourceSDKMigu$$JsonObjectMapper: four
 * nullable strings and a list of resolutions.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceSDKMigu implements Serializable {
    public String fallbackUrl;
    public String id;
    /**
     * Starts empty, so a parsed object without this key still has a usable list.
     */
    public List<MiguResolutionItem> resolutionList = new ArrayList<MiguResolutionItem>();
    public String sdkUrl;
    public String type;
    
    
}
