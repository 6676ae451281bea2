package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1AutoPlay implements Serializable {

    public String id;
    /**
     * Starts non-null, so a parsed object with no "play" key keeps this empty episode.
     */
    public PlayerV1CutEpisode play = new PlayerV1CutEpisode();
    public int timerMS;
    public String title;
    public String type;
}
