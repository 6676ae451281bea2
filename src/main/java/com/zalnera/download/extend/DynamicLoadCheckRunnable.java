/*
 * Runnable that checks a downloaded file with DynamicLoadManager.check(fileName, md5) and reports
 * the outcome to an optional listener. A failed check deletes the file from manager.filePath and
 * reports failure with the request id. A passed check calls DynamicLoadManager.access$3400 and,
 * only for URLs ending in .apk, reports success with a .zip path; other URLs get no callback.
 */
package com.zalnera.download.extend;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.util.Locale;

final class DynamicLoadCheckRunnable implements Runnable {
	final DynamicLoadManager manager;

	final String fileName;
	final String md5;
	final DynamicLoadManager.IDynamicDownloadListener listener;
	final int requestId;
	final String url;

	DynamicLoadCheckRunnable(DynamicLoadManager dynamicloadmanager, String name, String md5, DynamicLoadManager.IDynamicDownloadListener listener, int requestId, String url) {
		manager = dynamicloadmanager;
		fileName = name;
		this.md5 = md5;
		this.listener = listener;
		this.requestId = requestId;
		this.url = url;
	}

	@Override
	public final void run() {
		boolean flag = manager.check(fileName, md5);
		if (!flag) {
			File file = new File(manager.filePath, fileName);
			if (file.exists())
				file.delete();
			if (listener != null)
				listener.onFailure("Check is not passed", requestId);
			return;
		} else {
			DynamicLoadManager.access$3400(manager, fileName);
			// The suffix test is case-insensitive under the default locale, so a URL ending in
			// .APK also takes this branch.
			if (url.toLowerCase(Locale.getDefault()).endsWith(".apk"))
				try {
					String dirPrefix = (new StringBuilder(String.valueOf(manager.filePath))).append("/").toString();
					String apkPath = (new StringBuilder(String.valueOf(dirPrefix))).append(url.substring(1 + url.lastIndexOf("/"))).toString();
					// the downloaded package is reported under the same name with a .zip extension
					String zipPath = (new StringBuilder(String.valueOf(apkPath.substring(0, apkPath.lastIndexOf(".")))))
							.append(".").append("zip").toString();
					LogUtils.info((new StringBuilder("vivi_fileFullName:")).append(zipPath).toString());
					if (listener != null)
						listener.onSuccess(zipPath);
					return;
				} catch (Exception exception) {
					// An exception while building the path is only logged; the listener gets
					// neither success nor failure.
					LogUtils.error((new StringBuilder()).append(exception).toString());
				}
		}
	}
}
