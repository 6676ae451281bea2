package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1CutEpisode implements Serializable {

    /**
     * Always serialized, so an absent cutType comes back as 0.
     */
    public int cutType;
    public String id;
    public String playerId;
    public String type;
    public String videoId;
}
