package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Auto-play entry; LoganSquare maps every non-private field, and "play" starts as a non-null empty
 * episode.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1AutoPlay implements Serializable {

    public String id;
    public PlayerV1CutEpisode play = new PlayerV1CutEpisode();
    public int timerMS;
    public String title;
    public String type;
}
