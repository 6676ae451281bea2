/*
 * Plain data holder for one player source entry, mapped to JSON by
 * PlayerV1Source$$JsonObjectMapper: three strings and six nested objects of different types, all
 * starting as null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1Source implements Serializable {
    /**
     * These values equal the JSON keys and field names of the six nested objects below; being
     * static, they are not part of the JSON mapping.
     */
    public static String SUBTYPE_TPLPLAYERV1SOURCEH5 = "tplPlayerV1SourceH5";
    public static String SUBTYPE_TPLPLAYERV1SOURCEORIGIN = "tplPlayerV1SourceOrigin";
    public static String SUBTYPE_TPLPLAYERV1SOURCESDKBESTV = "tplPlayerV1SourceSDKBestv";
    public static String SUBTYPE_TPLPLAYERV1SOURCESDKLETV = "tplPlayerV1SourceSDKLetv";
    public static String SUBTYPE_TPLPLAYERV1SOURCESDKMIGU = "tplPlayerV1SourceSDKMigu";
    public static String SUBTYPE_TPLPLAYERV1SOURCESDKPPTV = "tplPlayerV1SourceSDKPPTV";
    
    public String id;
    @ItemViewType
    public String subType;
    public PlayerV1SourceH5 tplPlayerV1SourceH5;
    public PlayerV1SourceOrigin tplPlayerV1SourceOrigin;
    public PlayerV1SourceSDKBestv tplPlayerV1SourceSDKBestv;
    public PlayerV1SourceSDKLetv tplPlayerV1SourceSDKLetv;
    public PlayerV1SourceSDKMigu tplPlayerV1SourceSDKMigu;
    public PlayerV1SourceSDKPPTV tplPlayerV1SourceSDKPPTV;
    public String type;
    
}
