/*
 * Holds a full topic as public fields mapped by LoganSquare. It redeclares every TopicAbstractV1
 * field by name, so these hide the inherited ones. Code holding the object as a TopicAbstractV1
 * reads the parent's copies; title, for example, stays null there after parsing.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TopicV1 extends TopicAbstractV1 implements Serializable {

    // 头像列表
    public List<ImageV1> avatarList = new ArrayList<>();
    // 提示条信息数组
    public List<String> hintLine = new ArrayList<>();
    // 是否为热点
    public boolean hotFlag;
    // 资源ID
    public String id;
    // 图片
    public ImageV1 image = new ImageV1();
    // 是否已经点赞
    public boolean isThumbUp;
    // 播放源图标列表
    public List<ImageV1> playSourceIconList = new ArrayList<>();
    /**
     * Mapped as the "sExt" string; null when absent.
     */
    public String sExt;
    // 分享信息
    public ShareV2 share;
    // 分享数量
    public long shareNum;
    // 子图片
    public ImageV1 subImage = new ImageV1();
    // 点赞数量
    public long thumbUpNum;
    // 标题
    public String title;
    // 标题前缀
    public String titlePrefix;
    // 标题后缀
    public String titleSuffix;
    // 类型
    public String type;

    public TopicV1() {
    }

}
