package com.zalnera.videoplayer.utils;

/**
 * Times of one play request, in milliseconds: the streaming SDK call, the ad request, the first
 * key frame and the first ad download. A cost is 0 until both of its ends are set.
 */
public class PlayCostHelper {
	public long streamSdkStartTime = 0;
	public long streamSdkEndTime = 0;
	public long requestAdStartTime = 0;
	public long requestAdEndTime = 0;
	public long fristKeyStartTime = 0;
	public long fristKeyEndTime = 0;
	public long downloadFristAdTime = 0;

	public void reset() {
		streamSdkStartTime = 0;
		streamSdkEndTime = 0;
		requestAdStartTime = 0;
		requestAdEndTime = 0;
		fristKeyStartTime = 0;
		fristKeyEndTime = 0;
		downloadFristAdTime = 0;
	}

	private static long cost(long start, long end) {
		return (start > 0 && end >= start) ? end - start : 0;
	}

	public long getStreamSdkCost() {
		return cost(streamSdkStartTime, streamSdkEndTime);
	}

	public long getRequestAdCost() {
		return cost(requestAdStartTime, requestAdEndTime);
	}

	public long getFristKeyCost() {
		return cost(fristKeyStartTime, fristKeyEndTime);
	}
}
