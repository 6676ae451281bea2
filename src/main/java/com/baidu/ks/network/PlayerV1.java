/*
 * Holds the fifteen values of one player entry: strings, two int fields, nested autoPlay, control,
 * cover, serialTab and source objects, and a list of source displays. Its JSON mapper reads and
 * writes all of them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1 implements Serializable{
    public PlayerV1AutoPlay autoPlay;
    public PlayerV1Control control;
    public ImageV1 cover;
    public String displayUrl;
    public int durationMS;
    public int hasShare;
    public String hintLine;
    public String id;
    public String playerId;
    public String sExt;
    public PlayerV1Serial serialTab;
    public PlayerV1Source source;
    /**
     * Starts empty rather than null, so a player parsed without this key still has a usable list.
     */
    public List<PlayerV1SourceDisplay> sourceList = new ArrayList<>();
    public String title;
    public String type;
}
