package com.zalnera.videoplayer.bean;

/**
 * Snapshot of the stream being played, filled by PPTVVideoViewManager.getPPTVMediaInfo. Times are
 * in seconds except pos (milliseconds).
 */
public class PPTVMediaInfo {
	public long bid;
	public long currentServerTime;
	public int buftm;
	public int bufsz;
	public int ps;
	public long pos;
	public String rid;
	public String vvid;
}
