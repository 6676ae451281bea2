/*
 * Plain value holder for one playback request: sid, cid, section start and end, a server time, and
 * playType as a PlayType integer (VOD, 1, by default). The constructor sets every field.
 */
package com.zalnera.sdk;

public class PPTVPlayInfo {
	public String sid = "";

	public String cid = "";

	// 影片片段的起点
	public long sectionStart = 0;

	// 影片片段的终点
	public long sectionEnd = 0;

	// 服务器时间
	public long serverTime = 0;

	/**
	 * 播放类型，取值见 PlayType
	 */
	public int playType = PlayType.VOD.getValue();

	public PPTVPlayInfo(String sid, String cid, long sectionStart, long sectionEnd, long serverTime, int playType) {
		this.cid = cid;
		this.sectionStart = sectionStart;
		this.sectionEnd = sectionEnd;
		this.serverTime = serverTime;
		this.sid = sid;
		this.playType = playType;
	}
}
