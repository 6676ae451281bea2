/*
 * The copy constructor, which subclasses call, copies these fields one by one, and toString
 * renders them as an ampersand-joined key=value query that subclasses extend.
 */
package com.zalnera.videoplayer.statistics;

/**
 * Fields every DAC report carries: who plays what, where, in which app.
 */
public class DacBaseInfo {
	public String platform = "";
	public String deviceId = "";
	public String userName = "";
	public String appName = "";
	public String appVersion = "";
	public String vvid = "";
	public String channelId = "";
	public String videoId = "";
	public String ft = "";
	public String playType = "";
	public String networkType = "";

	public DacBaseInfo() {
	}

	/**
	 * A null base leaves every field at its empty default.
	 */
	public DacBaseInfo(DacBaseInfo base) {
		if (base == null) {
			return;
		}
		platform = base.platform;
		deviceId = base.deviceId;
		userName = base.userName;
		appName = base.appName;
		appVersion = base.appVersion;
		vvid = base.vvid;
		channelId = base.channelId;
		videoId = base.videoId;
		ft = base.ft;
		playType = base.playType;
		networkType = base.networkType;
	}

	@Override
	public String toString() {
		// Values are appended as they are, with no URL encoding.
		return "plt=" + platform + "&did=" + deviceId + "&uname=" + userName + "&app=" + appName + "&ver=" + appVersion
				+ "&vvid=" + vvid + "&sid=" + channelId + "&cid=" + videoId + "&ft=" + ft + "&pt=" + playType
				+ "&net=" + networkType;
	}
}
