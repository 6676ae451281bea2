/*
 * An empty Serializable type that LoganSquare maps to a JSON object with no members.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TopicThumbV1 implements Serializable {

    public TopicThumbV1() {
    }

}
