package com.zalnera.videoplayer.statistics;

/**
 * A DAC report of a failed interface request: the base fields plus an error code and a
 * "::"-separated reason.
 */
public class DacInterfaceInfo extends DacBaseInfo {
	public String errorCode = "0";
	public String errorReason = "";

	public DacInterfaceInfo(DacBaseInfo base) {
		super(base);
	}

	@Override
	public String toString() {
		return super.toString() + "&ec=" + errorCode + "&er=" + errorReason;
	}
}
