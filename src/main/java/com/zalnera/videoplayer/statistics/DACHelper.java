package com.zalnera.videoplayer.statistics;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Per-player DAC state: the facts of the current play and the phase it stopped in (30 while the
 * stream is resolved, 40 once resolved, 50 once playing). onError sends the playback report.
 */
public class DACHelper {
	public DacPlayBackInfo dacPlaybackInfo;
	public DACParam dacParam;
	public String videoId;
	public String channelId;
	public String cataId;
	public String cataName;
	public String source;
	public String keywords;
	public String latitude;
	public String longitude;
	public String accuracy;
	public int playStopPhase = 0;
	public boolean sdkruning = false;
	private final PPTVVideoViewManager manager;

	public DACHelper(PPTVVideoViewManager manager) {
		this.manager = manager;
	}

	public void onError(String errorCode) {
		LogUtils.error("DACHelper onError=" + errorCode + ", phase=" + playStopPhase);
		if (dacPlaybackInfo == null || manager == null || manager.getPPTVVideoView() == null) {
			return;
		}
		dacPlaybackInfo.errorCode = errorCode;
		dacPlaybackInfo.stopPhase = playStopPhase;
		DACService.get(manager.getPPTVVideoView().getContext(), manager).sendRequest(dacPlaybackInfo);
	}
}
