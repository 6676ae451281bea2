package com.zalnera.videoplayer.statistics;

/**
 * A DAC report of one playback: the base fields plus how it ended.
 */
public class DacPlayBackInfo extends DacBaseInfo {
	public String errorCode = "0";
	public int stopPhase = 0;
	public long playDuration = 0;

	public DacPlayBackInfo(DacBaseInfo base) {
		super(base);
	}

	@Override
	public String toString() {
		return super.toString() + "&ec=" + errorCode + "&phase=" + stopPhase + "&dur=" + playDuration;
	}
}
