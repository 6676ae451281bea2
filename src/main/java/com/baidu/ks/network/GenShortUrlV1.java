package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * @Reason : 生成短连接的bean
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GenShortUrlV1 implements Serializable {

    /**
     * 短连接列表
     */
    public List<ShortUrlItem> shortUrlList;
}
