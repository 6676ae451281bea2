/*
 * Describes one log file on disk: its name, size and last-modified time, plus the storage settings
 * needed to reach it. readString and readBytes read the whole file synchronously through the
 * storage layer. They use best-effort mode at priority 3 when success is not required, and return
 * null when the read fails.
 */
package com.baidu.common.klog.core;

import com.baidu.storage.opertion.StorageFile;

class KLogFileInfo {
	public String mFileName;
	public long mFileSize;
	public long mLastModified;

	private String mLogDir;
	private boolean mIsMustSuccess;
	private boolean mIsUseSdCard;

	public KLogFileInfo(String logDir, boolean isUseSdcard, boolean isMustSuccess, String name, long size, long last_modified) {
		mLogDir = logDir;
		mIsUseSdCard = isUseSdcard;
		mIsMustSuccess = isMustSuccess;
		mFileName = name;
		mFileSize = size;
		mLastModified = last_modified;
	}

	public String readString() {
		KLogStorageString of = new KLogStorageString(mLogDir, mFileName, StorageFile.StorageAction.READ);
		of.setSdCard(mIsUseSdCard);
		if (!mIsMustSuccess) {
			of.setOperateType(StorageFile.OperateType.TRY_SUCCESS);
			of.setPriority(3);
		}
		
		of.execute();
		
		// Content is returned only when the read reports success. Otherwise the result is null.
		return of.isSuccess() ? of.getContent() : null;
	}

	public byte[] readBytes() {
		KLogStorageFile of = new KLogStorageFile(mLogDir, mFileName, StorageFile.StorageAction.READ);
		of.setSdCard(mIsUseSdCard);
		if (!mIsMustSuccess) {
			of.setOperateType(StorageFile.OperateType.TRY_SUCCESS);
			of.setPriority(3);
		}
		
		of.execute();
		
		return of.isSuccess() ? of.getData() : null;
	}
}
