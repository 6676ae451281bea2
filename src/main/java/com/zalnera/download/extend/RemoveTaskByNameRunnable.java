/*
 * Runnable that, when run, passes a task name and the constructor's flag, stored as deleteFiles,
 * to DownloadManagerService.access$7200.
 */
package com.zalnera.download.extend;

final class RemoveTaskByNameRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final String taskName;
	final boolean deleteFiles;

	RemoveTaskByNameRunnable(DownloadManagerService.ServiceHandle servicehandle, String name, boolean flag) {
		owner = servicehandle;
		taskName = name;
		deleteFiles = flag;
	}

	@Override
	public final void run() {
		DownloadManagerService.access$7200(owner.owner, taskName, deleteFiles);
	}
}
