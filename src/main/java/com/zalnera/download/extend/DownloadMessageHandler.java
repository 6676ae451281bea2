/*
 * Android Handler that turns download messages into calls on a DownloadManagerService, chosen by
 * message.what. The task id travels in arg1 for the simple cases, and a DownloadProgress or an
 * Integer travels in obj for the others. The progress and pause cases do nothing when obj is null,
 * and unknown codes are ignored.
 */
package com.zalnera.download.extend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadMessageHandler extends Handler {
	final DownloadManagerService service;

	/**
	 * The no-argument Handler constructor binds to the Looper of the creating thread, so every
	 * message is handled on that thread.
	 */
	DownloadMessageHandler(DownloadManagerService a) {
		service = a;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			service.onDelete(message.arg1);
			break;
		case 101:
			service.onFailure(message.arg1, 0);
			break;
		case 104:
			service.onStart(message.arg1);
			break;
		case 105:
			service.onSuccess(message.arg1);
			break;
		case 102:
			if (message.obj != null) {
				DownloadManagerService.DownloadProgress pausedProgress = (DownloadManagerService.DownloadProgress) message.obj;
				service.onPause(pausedProgress.id, pausedProgress.speed, pausedProgress.current, pausedProgress.total, pausedProgress.pauseWhenMobile);
			}
			break;
		case 103:
			if (message.obj != null) {
				DownloadManagerService.DownloadProgress progress = (DownloadManagerService.DownloadProgress) message.obj;
				service.onProgress(progress.id, progress.speed, progress.current, progress.total);
			}
			break;
		case 106:
			IDownloadListener taskListener = (IDownloadListener) service.downloadListeners.get(message.arg1);
			taskListener.onTaskAdd(message.obj);
			break;
		case 107:
			if (message.obj != null) {
				DownloadManagerService.DownloadProgress noSpaceProgress = (DownloadManagerService.DownloadProgress) message.obj;
				// Unlike case 102, the no-space and stop cases always report pauseWhenMobile as
				// false.
				service.onPause(noSpaceProgress.id, noSpaceProgress.speed, noSpaceProgress.current, noSpaceProgress.total, false);
			}
			// Shown whenever code 107 arrives, even with no progress object; duration 1 is
			// Toast.LENGTH_LONG.
			Toast.makeText(service.context, "\u7a7a\u95f4\u4e0d\u8db3", 1).show();
			break;
		case 108:
			if (message.obj != null) {
				DownloadManagerService.DownloadProgress stoppedProgress = (DownloadManagerService.DownloadProgress) message.obj;
				service.onPause(stoppedProgress.id, stoppedProgress.speed, stoppedProgress.current, stoppedProgress.total, false);
			}
			break;
		case 109:
			if (message.obj != null) {
				int taskId = ((Integer) message.obj).intValue();
				if (service.downloadListeners == null)
					return;
				// Only the listener registered under this id is told, and only if one exists.
				IDownloadListener pauseListener = (IDownloadListener) service.downloadListeners.get(taskId);
				if (pauseListener != null)
					pauseListener.onPause(taskId);
			}
			break;
		default:
		}
	}
}
