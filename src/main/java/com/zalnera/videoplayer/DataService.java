package com.zalnera.videoplayer;

/**
 * Facts about this build of the SDK that its reports carry.
 */
public class DataService {
	private static String releaseChannel = "sdk";

	public static String getReleaseChannel() {
		return releaseChannel;
	}

	public static void setReleaseChannel(String channel) {
		if (channel != null) {
			releaseChannel = channel;
		}
	}
}
