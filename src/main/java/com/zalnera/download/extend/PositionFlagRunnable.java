/*
 * Runnable that, when run, forwards a position and an enabled flag to the owning service's
 * setRequestPositionStatus.
 */
package com.zalnera.download.extend;

final class PositionFlagRunnable implements Runnable {
	final DownloadManagerService.ServiceHandle owner;

	final int position;
	final boolean enabled;

	PositionFlagRunnable(DownloadManagerService.ServiceHandle servicehandle, int pos, boolean enabled) {
		owner = servicehandle;
		position = pos;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		owner.owner.setRequestPositionStatus(position, enabled);
	}
}
