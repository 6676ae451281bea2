package com.zalnera.log;

/**
 * Started by LogManager.init: sends the crash files left by earlier runs.
 */
final class CrashUploadRunnable implements Runnable {
	final LogManager manager;

	CrashUploadRunnable(LogManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.sendCrashReportsToServer();
	}
}
