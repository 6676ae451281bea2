/*
 * Fetches channel info on its own thread and stores it into the config.
 */
package com.zalnera.videoplayer;

final class ConfigLoadThread extends Thread {
	final SDKConfig config;
	ConfigLoadThread(SDKConfig aTarget) {
		config = aTarget;
	}

	@Override
	public final void run() {
		config.channelInfo = SDKConfig.queryChannelInfo();
	}
}
