/*
 * Holds one topic summary as public fields that LoganSquare maps to same-named JSON members. The
 * list and image fields start non-null, so a new instance writes them as arrays or objects, but a
 * JSON null read for them replaces the default with null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TopicAbstractV1 implements Serializable {
    // 提示条信息数组
    public List<String> hintLine = new ArrayList<>();
    // 是否为热点
    public boolean hotFlag;
    // 资源ID
    public String id;
    // 图片
    public ImageV1 image = new ImageV1();
    // 子图片
    public ImageV1 subImage = new ImageV1();
    // 播放源图标列表
    public List<ImageV1> playSourceIconList = new ArrayList<>();
    /**
     * Mapped as the "sExt" string; null when absent, and then omitted on write.
     */
    public String sExt;
    // 标题
    public String title;
    // 标题前缀
    public String titlePrefix;
    // 标题后缀
    public String titleSuffix;
    // 类型
    public String type;

    public TopicAbstractV1() {
    }
}
