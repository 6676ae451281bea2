package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1Control implements Serializable {

    public String id;
    /**
     * Both episodes start non-null. A parsed object keeps them unless "next" or "prev" appears.
     */
    public PlayerV1CutEpisode next = new PlayerV1CutEpisode();
    public PlayerV1CutEpisode prev = new PlayerV1CutEpisode();
    public String type;
}
