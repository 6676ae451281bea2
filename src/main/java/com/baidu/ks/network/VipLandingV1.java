/*
 * The two lists have no initializer. They stay null when the JSON lacks them and are then left out
 * when serialized.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VipLandingV1 implements Serializable {

    public String badge;
    public List<VipBannerItemV1> bannerList;
    public boolean isShowVip;
    public String title;
    public List<VipCardItemV1> vipCardList;
}
