/*
 * Runnable that, when run, passes the owning service, a boolean flag and an IAllPausedListener on
 * to DownloadManagerService.access$7400.
 */
package com.zalnera.download.extend;

final class PauseAllTasksRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;
	final boolean flag;
	final IAllPausedListener listener;

	PauseAllTasksRunnable(DownloadManagerService.ServiceHandle servicehandle, boolean flag, IAllPausedListener listener) {
		owner = servicehandle;
		this.flag = flag;
		this.listener = listener;
	}

	@Override
	public final void run() {
		DownloadManagerService.access$7400(owner.owner, flag, listener);
	}
}
