/*
 * Runnable that stores a task name and a deleteFiles flag and, when run, passes both to the owning
 * service's deleteAllTasksLocal overload.
 */
package com.zalnera.download.extend;

final class DeleteTasksByNameRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final String taskName;
	final boolean deleteFiles;

	DeleteTasksByNameRunnable(DownloadManagerService.ServiceHandle servicehandle, String name, boolean deleteFiles) {
		owner = servicehandle;
		taskName = name;
		this.deleteFiles = deleteFiles;
	}

	@Override
	public final void run() {
		owner.owner.deleteAllTasksLocal(taskName, deleteFiles);
	}
}
