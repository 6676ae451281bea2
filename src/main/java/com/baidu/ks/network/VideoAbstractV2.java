/*
 * Holds one video summary; LoganSquare's NONPRIVATE_FIELDS policy maps each public field to the
 * JSON key of the same name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoAbstractV2 implements Serializable {

    public String title;
    public ImageV1 cover = new ImageV1();
    public int videoType;
    public String videoId;
    public int playCount;
    public boolean directJump;
    public int durationMS;//时长,单位毫秒
    public String type;
    /**
     * Starts empty, but a hintLine value in the JSON that is not an array sets it to null.
     */
    public List<String> hintLine = new ArrayList<>();
    public String videoSource;
    public String thirdId; //第三方id
    public String footerTag;
    public String id;
    public String searchQuery; //搜索关键字
    public int star;
    public String sExt; //扩展字段
    public boolean isVip;
    public String publishTime;

}
