/*
 * Carries one video's fields as parsed from the play information: ids, names, times, picture links
 * and integer flags. Only needPay adds logic.
 */
package com.letv.sdk.entity;

/**
 * One video of an album, as the play information describes it.
 */
public class Video implements Entity {
    private static final long serialVersionUID = 1L;

    public long vid;
    public long pid;
    public int cid;
    public String nameCn;
    public String subTitle;
    public String singer;
    public String episode;
    public String porder;
    /**
     * btime (head end) and etime (tail start) are in seconds, and AlbumPlayFlow multiplies both by
     * 1000; for example, 90 becomes 90000 ms.
     */
    public long btime;
    public long etime;
    public long duration;
    public String mid;
    public String guest;
    public String videoType;
    public String videoTypeKey;
    public String brList;
    public String controlAreas;
    public String pic120_90;
    public String pic200_150;
    public String pic300_300;
    public String pic320_200;
    public String playMark;
    public String jumptype;
    public String jumpLink;
    public String votePoptext;
    public String voteType;
    public int allowVote;
    public int albumPay;
    public int pay;
    public int play;
    public int jump;
    public int download;
    public int openby;
    public int isComm;
    public int disableType;
    public boolean isDanmaku;

    /**
     * A video is charged when it or its album is paid.
     */
    public boolean needPay() {
        return pay == 1 || albumPay == 1;
    }
}
