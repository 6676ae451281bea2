package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * @Reason: 个人信息详情bean
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomePersonalInfoV4  implements Serializable {
    /**
     * 唯一标识
     */
    public String id;
    /**
     * 是否登陆
     */
    public int isLogin;
    /**
     * 用户的头像
     */
    public ImageV1 portrait = new ImageV1();
    /**
     * 类型
     */
    public String type;

}
