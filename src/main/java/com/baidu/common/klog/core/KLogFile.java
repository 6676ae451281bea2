/*
 * Buffers formatted log lines in memory and appends them, without blocking, to one "Writing" file
 * per process. On request it renames that file to a timestamped "Uploading" name and starts the
 * uploader. It lists uploadable files, deleting those older than three days, and deletes files by
 * name. All disk work goes through KLogStorageFile and KLogStorageString operations. The settings
 * for those operations, such as SD card use, must-success mode and priority, come from the fields
 * the owning worker sets. mFlushing lets only one append run at a time, and a successful write
 * removes only the part of the buffer it wrote.
 */
package com.baidu.common.klog.core;

import android.text.TextUtils;

import com.baidu.storage.IStorageComparator;
import com.baidu.storage.opertion.StorageFile;

import java.io.File;
import java.util.ArrayList;

public class KLogFile {

	/**
	 * 3 * 24 * 60 * 60 * 1000 = 259200000 ms, which still fits in an int before being widened to
	 * long.
	 */
	private static final long MAX_STORAGE_TIME = 3 * 24 * 60 * 60 * 1000;

	private static final String CONST_WRITING = "Writing";

	private static final String CONST_UPLOADING = "Uploading";

	public static final String DEFAULT_FILE_PREFIX = "prefix";// 默认的文件前缀
	public static final String DEFAULT_FILE_SUFFIX = ".log";// 默认的文件后缀

	String mFilePrefixString = DEFAULT_FILE_PREFIX;
	String mFileSuffixString = DEFAULT_FILE_SUFFIX;
	/**
	 * Size of the Writing file after the last successful flush. A successful rename resets it to
	 * 0.
	 */
	long mCurrentFileSize = 0;
	boolean mIsMustSuccess = true;
	boolean mIsUseSdCard = false;
	String mLogDir = null;// 日志存放目录
	long mLatestRefreshFile = 0;// 上次刷新文件时间

	private String mCurrentLogFile;// 当前log保存名称

	/**
	 * Reset to 0 by a successful flush. It grows when the file info is missing after a write or
	 * when the write cannot be started.
	 */
	private int mFailCount = 0;// 写文件失败的次数，该变量仅仅保存在内存中

	private StringBuffer mMemoryCache = null;// 内存中等待写入文件的日志内容

	private volatile boolean mFlushing = false;// a write is in flight; another would write the same lines again

	/**
	 * Counts the buffered lines. It is kept alongside mMemoryCache so that size() does not have to
	 * scan the text.
	 */
	private int mMemoryCacheCount = 0;

	/**
	 * 获得失败的次数
	 * 
	 * @return 返回失败的次数
	 */
	public int getFailCount() {
		return mFailCount;
	}

	/**
	 * 数据写入内存
	 * 
	 * @param value
	 */
	public void write(String value) {
		// Each line ends with "\r\n" and adds one to the count.
		if (null == mMemoryCache) {
			mMemoryCache = new StringBuffer();
		}
		mMemoryCache.append(value);
		mMemoryCache.append("\r\n");
		mMemoryCacheCount++;
	}

	/**
	 * 把日志项写入内存
	 * 
	 */
	public void write(KBaseItem item) {
		if (null == mMemoryCache) {
			mMemoryCache = new StringBuffer();
		}
		mMemoryCache.append(item.toString());
		mMemoryCache.append("\r\n");// UNIX已“\n”来标识换行，而window则以”\r\n“来标识。
		mMemoryCacheCount++;
	}

	/**
	 * 清空所有缓存
	 */
	public void clear() {
		// The count is reset only when a buffer exists. Without a buffer it is already 0.
		if (null != mMemoryCache) {
			mMemoryCache.setLength(0);
			mMemoryCacheCount = 0;
		}
	}

	/**
	 * 返回内存中日志的条数
	 * 
	 * @return 返回日志的条数
	 */
	public int size() {
		return mMemoryCacheCount;
	}

	/**
	 * 返回内存缓存的内容
	 * 
	 * @return
	 */
	public String toMemoryString() {
		return null == mMemoryCache ? null : mMemoryCache.toString();
	}

	/**
	 * 把内存中的缓存写入指定的文件<br>
	 * 异步，不立取回调结果<br>
	 */
	public void flushAsync() {
		flushAsync(null);
	}

	/**
	 * 把内存中的缓存写入指定的文件<br>
	 * 异步，有回调结果<br>
	 * 
	 * @param retCB
	 *            保存结果
	 */
	public void flushAsync(FileSavedCallBack retCB) {
		if (null != mMemoryCache && mMemoryCache.length() != 0 && !mFlushing) {
			// A snapshot is taken before the asynchronous write, because lines may be appended
			// while it runs.
			final String writingCache = mMemoryCache.toString();
			final int writingCount = mMemoryCacheCount;

			KLogStorageString writeFile = new KLogStorageString(mLogDir, getCurrentLogFile(),
					StorageFile.StorageAction.APPEND) {
				@Override
				public void onResponse(boolean result) {
					try {
						super.onResponse(result);
						if (result) {// 写入成功，累加文件大小
							if (null != getFileInfo()) {
								mFailCount = 0;
								mCurrentFileSize = getFileInfo().length();

								// Only the snapshot is removed from the front of the buffer.
								// Example: 3 lines are written while 2 more arrive, so the count
								// goes from 5 to 2 and those 2 lines stay buffered.
								mMemoryCache.delete(0, writingCache.length());// 删除已经写入的内容
								mMemoryCacheCount = Math.max(0, mMemoryCacheCount - writingCount);
							} else {
								mFailCount++;
							}
						}

						// Updated after every completed attempt, whether it succeeded or not.
						mLatestRefreshFile = System.currentTimeMillis();
					} finally {
						// Runs in finally, so the flag is cleared and the callback fires even if
						// the response handling throws.
						mFlushing = false;
						if (null != retCB)
							retCB.completed(result);
					}
				}
			};
			writeFile.setSdCard(mIsUseSdCard);

			// When success is not required, the write uses best-effort mode at priority 3.
			if (!mIsMustSuccess) {
				writeFile.setOperateType(StorageFile.OperateType.TRY_SUCCESS);
				writeFile.setPriority(3);
			}

			writeFile.setContent(writingCache);

			// Set before starting the write, so a second flushAsync call cannot resend the same
			// snapshot.
			mFlushing = true;
			// If the write cannot even be started, it counts as a failure and the callback is told
			// false right away.
			if (!writeFile.executeAsync()) {
				mFailCount++;
				mFlushing = false;
				if (null != retCB)
					retCB.completed(false);
			}
		} else if (null != retCB) {
			// Nothing new to write, or a write in flight: the caller still goes on to upload what
			// is on disk.
			retCB.completed(false);
		}
	}

	private boolean canUpload(KBaseWorker worker) {
		String networkType = KLogHelper.getInstance().getNetworkTypeByCache();
		// Uploading is blocked only when the worker wants wifi-only and the cached network type is
		// not "wifi".
		boolean networkAllowed = !(worker.isWifiUploadOnly() && !networkType.equals("wifi"));
		return KLogManager.getInstance().mIsMainProcess && networkAllowed;
	}

	/**
	 * 把当前文件重命名为待上传的文件，并且进行上传，采用异步方式
	 */
	public void renameAndUploadFileAsync(final KBaseWorker worker) {
		// If nothing has been written and the worker keeps no file, there is nothing to rename, so
		// the upload starts directly.
		if (mCurrentFileSize == 0 && worker.getFileUploadSize() == 0) {
			if (canUpload(worker)) {
				KLogUploader.uploadLog(worker);
			}
		} else {
			// The Writing file is renamed to an Uploading name stamped with the current time,
			// leaving the next flush to start a new Writing file.
			KLogStorageFile of = new KLogStorageFile(mLogDir, getCurrentLogFile(), mLogDir,
					getUploadingLogFile(System.currentTimeMillis()), StorageFile.StorageAction.RENAME) {
				@Override
				public void onResponse(boolean result) {
					super.onResponse(result);
					
					// Size is reset only on a successful rename. The upload is attempted whatever
					// the rename result.
					if (result) {
						mCurrentFileSize = 0;
					}
					if (canUpload(worker)) {
						KLogUploader.uploadLog(worker);
					}
				}
			};

			of.setSdCard(mIsUseSdCard);

			if (!mIsMustSuccess) {// 不是精确上传
				of.setOperateType(StorageFile.OperateType.TRY_SUCCESS);
				of.setPriority(3);
			}

			of.executeAsync();
		}
	}

	/**
	 * 从指定的目录，获取下所有的文件名列表
	 * 
	 * @return 返回所有文件名
	 */
	public ArrayList<KLogFileInfo> getAllLogFiles() {
		// Example with the defaults: names matching "prefix…Uploading.log" are uploadable.
		String uploadSuffix = CONST_UPLOADING + mFileSuffixString;// 根据后缀判断是可上传使用文件

		ArrayList<KLogFileInfo> list = new ArrayList<KLogFileInfo>();

		File[] files = getAllFiles();
		if (null != files) {
			for (File directory : files) {
				if (directory.isFile()) {
					String name = directory.getName();
					// The current Writing file is excluded, so a file still being appended is
					// never listed.
					if (null != name && !name.equals(getCurrentLogFile())) {
						long size = directory.length();
						if (name.endsWith(uploadSuffix) && name.startsWith(mFilePrefixString))
							list.add(new KLogFileInfo(mLogDir, mIsUseSdCard, mIsMustSuccess, name,
									size, directory.lastModified()));
					}
				}
			}
		}

		// 按照天数删除之前的日志
		long currentDate = System.currentTimeMillis();
		ArrayList<KLogFileInfo> untimeoutList = new ArrayList<KLogFileInfo>();
		ArrayList<String> deletetimeoutList = new ArrayList<String>();// 过期的文件
		if (mFilePrefixString != null) {
			for (KLogFileInfo kLogFileInfo : list) {
				if (kLogFileInfo != null) {
					long time = kLogFileInfo.mLastModified;
					if (time != 0) {
						// A file is kept while lastModified + 3 days is at or after now. A
						// lastModified of 0 is always kept.
						if (time + MAX_STORAGE_TIME >= currentDate) {
							untimeoutList.add(kLogFileInfo);
						} else { // 过期文件
							deletetimeoutList.add(kLogFileInfo.mFileName);
						}
					} else {
						untimeoutList.add(kLogFileInfo);
					}
				}
			}
		} else {
			untimeoutList = list;
		}

		// Expired files are deleted in the background and are not returned.
		if (deletetimeoutList.size() > 0)
			deleteFilesAsync(deletetimeoutList);

		return untimeoutList;
	}

	/**
	 * 获取日志目录下的所有文件
	 */
	private File[] getAllFiles() {
		File[] files = null;

		// Runs an INFO action on the directory itself, synchronously. It returns null if the
		// action fails or gives no directory info.
		KLogStorageFile of = new KLogStorageFile(mLogDir, null, StorageFile.StorageAction.INFO);
		of.setSdCard(mIsUseSdCard);
		of.setOperateType(StorageFile.OperateType.MUST_SUCCESS);

		if (of.execute()) {
			if (null != of.getFileInfo()) {
				files = of.getFileInfo().listFiles();
			}
		}

		return files;
	}

	public void deleteFileAsync(String path) {
		KLogStorageFile of = new KLogStorageFile(mLogDir, path, StorageFile.StorageAction.DELETE);
		of.setSdCard(mIsUseSdCard);
		of.setOperateType(StorageFile.OperateType.MUST_SUCCESS);
		of.executeAsync();
	}

	public void deleteFilesAsync(ArrayList<String> list) {
		StorageLog of = new StorageLog(mLogDir, list, StorageFile.StorageAction.DELETE_FILES);
		of.setSdCard(mIsUseSdCard);
		of.setOperateType(StorageFile.OperateType.MUST_SUCCESS);
		of.executeAsync();
	}

	/**
	 * Synchronous version of deleteFilesAsync. uploadSuccess relies on the files being gone when
	 * it returns.
	 */
	public void deleteFiles(ArrayList<String> list) {
		StorageLog of = new StorageLog(mLogDir, list, StorageFile.StorageAction.DELETE_FILES);
		of.setSdCard(mIsUseSdCard);
		of.setOperateType(StorageFile.OperateType.MUST_SUCCESS);
		of.execute();
	}

	/**
	 * Comparator for the DELETE_FILES action. A file matches when its name equals an entry in the
	 * list, and a null list matches nothing.
	 */
	private static class StorageLog extends KLogStorageFile implements IStorageComparator {

		private ArrayList<String> mList;

		public StorageLog(String logDir, ArrayList<String> list, StorageFile.StorageAction storageAction) {
			super(logDir, null, storageAction);
			mList = list;
		}

		@Override
		public boolean compare(File file) {
			if (mList == null)
				return false;

			if (null != file) {
				String name = file.getName();
				if (!TextUtils.isEmpty(name)) {
					for (String file_name : mList) {
						if (name.equals(file_name)) {
							return true;
						}
					}
				}
			}
			return false;
		}
	};

	private String getCurrentLogFile() {
		// The name is built once and cached: prefix + process-name MD5 + "Writing" + suffix. This
		// gives each process its own file.
		if (null == mCurrentLogFile) {
			mCurrentLogFile = new StringBuilder(30).append(mFilePrefixString)
					.append(KLogHelper.getInstance().getProcessNameMd5()).append(CONST_WRITING)
					.append(mFileSuffixString).toString();
		}

		return mCurrentLogFile;
	}

	private String getUploadingLogFile(long tag) {
		// Example layout: prefix, then the millisecond tag, then the process MD5, then
		// "Uploading", then the suffix. Renames made in different milliseconds therefore get
		// different names.
		return new StringBuilder(40).append(mFilePrefixString).append(tag)
				.append(KLogHelper.getInstance().getProcessNameMd5()).append(CONST_UPLOADING)
				.append(mFileSuffixString).toString();
	}

	public interface FileSavedCallBack {
		public void completed(boolean is_success);
	}
}
