/*
 * Data holder whose public fields VideoDetailV2$$JsonObjectMapper fills from, and writes to, JSON
 * keys equal to the field names, on top of the fields inherited from VideoV2.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailV2 extends VideoV2 implements Serializable {
    public boolean directJump;
    public int durationMS;
    public int favorNum;
    public boolean isFavor;
    public boolean isThumbUp;
    public int playCount;
    public String playerId;
    public PlayerV1 player;
    public String publishTime;
    public String searchQuery;
    public String sExt;
    public boolean isVip;
    public ShareV2 share;
    public int shareNum;
    public int star;
    public String thirdId;
    public long thumbUpNum;
    public String title;
    public String titleHintLine;
    public String videoId;
    public String type;
    public String id;
    public String footerTag;
    public int videoType;
    public String videoSource;
    /**
     * These start non-null, so a parsed object without these keys still has them. The mapper sets
     * them to null only when the key holds a non-object value, or a non-array value for hintLine.
     */
    public ImageV1 cover = new ImageV1();
    public List<String> hintLine = new ArrayList<>();
    public VideoDetailV2Template template = new VideoDetailV2Template();

}
