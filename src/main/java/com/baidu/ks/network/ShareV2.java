/*
 * Share settings: one ShareV2Config per channel, an int flag for every channel except the common
 * one, plus id, panelText and type strings. Only commonConfig starts non-null, so code reading the
 * other configs must handle null until parsing fills them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShareV2 implements Serializable {

    public ShareV2Config baiduHiConfig;

    public int baiduHiEnable;

    public ShareV2Config circleConfig;

    public int circleEnable;

    /**
     * Set to null when the JSON gives a non-object value for commonConfig.
     */
    public ShareV2Config commonConfig = new ShareV2Config();

    public ShareV2Config copyLinkConfig;

    public int copyLinkEnable;

    public String id;

    public String panelText;

    public ShareV2Config qqConfig;

    public int qqEnable;

    public ShareV2Config qzoneConfig;

    public int qzoneEnable;

    public ShareV2Config smsConfig;

    public int smsEnable;

    public String type;

    public ShareV2Config wechatConfig;

    public int wechatEnable;

    public ShareV2Config weiboConfig;

    public int weiboEnable;
}
