/*
 * Runnable that, when run, hands the stored id array to the owning service's deleteAllTasksLocal;
 * the array is kept by reference, not copied.
 */
package com.zalnera.download.extend;

final class DeleteTasksByIdsRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final int[] taskIds;

	DeleteTasksByIdsRunnable(DownloadManagerService.ServiceHandle servicehandle, int ids[]) {
		owner = servicehandle;
		taskIds = ids;
	}

	@Override
	public final void run() {
		owner.owner.deleteAllTasksLocal(taskIds);
	}
}
