/*
 * A list of Video items that also carries paging and display counters, the current video's
 * position, and an insertion-ordered map from sort key to nested EpisodeList.
 */
package com.letv.sdk.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/* video episode */
public class EpisodeList extends ArrayList<Video> implements Entity {
    private static final long serialVersionUID = 1L;

    public int varietyShow;
    public int totalNum;
    public int currPage;
    public int episodeNum;
    public int style;
    public int showOuterVideolist;
    // 当前视频的位置
    public int videoPosition;

    // <剧集排序>=<对应剧集>
    public LinkedHashMap<String, EpisodeList> periodHashMap;
}
