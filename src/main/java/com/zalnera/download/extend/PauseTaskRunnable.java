/*
 * Runnable that calls DownloadManagerService.access$7100 with the task id, the stopOthers flag and
 * a fixed false as the last argument.
 */
package com.zalnera.download.extend;

final class PauseTaskRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final int taskId;
	final boolean stopOthers;

	PauseTaskRunnable(DownloadManagerService.ServiceHandle servicehandle, int taskId, boolean stopOthers) {
		owner = servicehandle;
		this.taskId = taskId;
		this.stopOthers = stopOthers;
	}

	@Override
	public final void run() {
		DownloadManagerService.access$7100(owner.owner, taskId, stopOthers, false);
	}
}
