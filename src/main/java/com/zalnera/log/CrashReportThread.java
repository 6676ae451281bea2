package com.zalnera.log;

import com.zalnera.videoplayer.DirectoryManager;

/**
 * Sends the crash files in the SDK's log folder, then lets the next send start.
 */
final class CrashReportThread extends Thread {
	final LogManager manager;

	CrashReportThread(LogManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			LogManager.uploadCrashFiles(manager.context, DirectoryManager.getAppLogPath(), "");
		} finally {
			LogManager.sendThread = null;
		}
	}
}
