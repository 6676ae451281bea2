package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * PPTV SDK video source info.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceSDKPPTV implements Serializable {
    /**
     * PPTV SDK播放出现故障时的兜底播放地址.
     */
    public String fallbackUrl;

    /**
     * video id.
     */
    public String id;

    /**
     * PPTV SDK 播放地址.
     */
    public String sdkUrl;

    /**
     * 播放源的类型.
     */
    public String type;
}
