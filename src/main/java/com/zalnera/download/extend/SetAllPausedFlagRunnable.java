/*
 * Runnable that, when run, passes the owning service and the stored boolean to
 * DownloadManagerService.access$7300.
 */
package com.zalnera.download.extend;

final class SetAllPausedFlagRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final boolean flag;

	SetAllPausedFlagRunnable(DownloadManagerService.ServiceHandle servicehandle, boolean flag) {
		owner = servicehandle;
		this.flag = flag;
	}

	@Override
	public final void run() {
		DownloadManagerService.access$7300(owner.owner, flag);
	}
}
