package com.letv.sdk.entity;

/**
 * One play of a video as its flow follows it: the address the player got, the ad offsets, the
 * positions and the times the statistics report.
 */
public class PlayInfo2 implements Entity {
    private static final long serialVersionUID = 1L;

    /** The address the player plays (after the CDE or the CDN gave it). */
    public String realUrl;
    public String mPlayUrl;
    /** The id of this play session in the statistics. */
    public String mUuidTimp;

    /** Positions in ms: of the content, and of the stream (ads included). */
    public long currTime;
    public long currRealTime;
    /** The buffered percentage last reported by the player. */
    public long currDuration;
    public long videoTotalTime;

    /** Ad lengths and offsets in ms; 0 while a video has no ads. */
    public long frontAdDuration;
    public long midDuration;
    public long midAdPlayTime;

    /** Times in ms: each holds a start time until the step it measures ends. */
    public long mVideoLoadConsumeTime;
    public long mTotalConsumeTime;
    public long mType17;
    public long mTypeNew3;
    public long type14;
    public long blockTime;

    public boolean mIsStatisticsPlay;
    /** How often the user left with Home during this play. */
    public int mGlsbNum;
    /** Why the play restarted (3: the user came back from Home). */
    public int mReplayType;
}
