/*
 * Runnable that, when run, passes the owning service and the stored task id to
 * DownloadManagerService.access$6900.
 */
package com.zalnera.download.extend;

final class CancelTaskRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final int taskId;

	CancelTaskRunnable(DownloadManagerService.ServiceHandle servicehandle, int id) {
		owner = servicehandle;
		taskId = id;
	}

	@Override
	public final void run() {
		DownloadManagerService.access$6900(owner.owner, taskId);
	}
}
