/*
 * Holds one page of topics and whether another page follows, mapped by LoganSquare to JSON members
 * of the same names.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TopicListV1  implements Serializable {
    public String base;
    public boolean hasMore; // 是否有下一页
    public List<TopicAbstractV1> list; // 话题列表

    public TopicListV1() {
    }
}
