/*
 * Plain data for one share: link, cover URL or cover bytes, title, description and type, with
 * non-private fields mapped to JSON by LoganSquare.
 */
package com.baidu.ks.videosearch.page.share;

import android.support.annotation.NonNull;

/*
 * 封装的分享数据模型。
 */

@com.bluelinelabs.logansquare.annotation.JsonObject(fieldDetectionPolicy = com.bluelinelabs.logansquare.annotation.JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShareModel {

    /**
     * 分享链接
     */
    public String linkUrl = "http://wapbaike.baidu.com";

    /**
     * 封面图地址
     */
    public String thumbUrl = "";

    /**
     * 封面图byteArray
     */
    public byte[] thumbData = null;
    /**
     * 分享标题
     */
    public String title = "  ";

    /**
     * 分享描述
     */
    public String desc = "  ";
    /**
     * 分享类型
     */
    public Integer type;

    public ShareModel() {
    }

    /**
     * A null cover leaves thumbUrl null, which TextUtils.isEmpty in ShareManager treats as empty.
     */
    public ShareModel(@NonNull String url, @NonNull String title, @NonNull String content,
                      String cover) {
        this.linkUrl = url;
        this.title = title;
        this.desc = content;
        this.thumbUrl = cover;
    }

    /**
     * 获取分享链接。
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Non-null bytes make ShareManager.doShare send a bare image instead of a web card.
     */
    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

}
