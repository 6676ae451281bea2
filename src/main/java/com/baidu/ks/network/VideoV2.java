/*
 * Holds one video entry as public fields. LoganSquare maps these fields to JSON keys of the same
 * names, on top of what VideoAbstractV2 supplies.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoV2 extends VideoAbstractV2 implements Serializable {

    public boolean directJump;
    public int durationMS;
    public String footerTag;
    public String id;
    public boolean isVip;
    public int playCount;
    public PlayerV1 player;
    public String playerId;
    public String publishTime;
    public String sExt;
    public String searchQuery;
    public int star;
    public String thirdId;
    public String title;
    public String type;
    public String videoId;
    public String videoSource;
    public int videoType;
    /**
     * cover and hintLine start non-null. JSON without these keys therefore leaves an empty ImageV1
     * and an empty list rather than null.
     */
    public ImageV1 cover = new ImageV1();
    public List<String> hintLine = new ArrayList<>();
}
