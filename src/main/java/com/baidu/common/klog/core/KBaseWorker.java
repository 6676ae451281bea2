/*
 * Base for a log worker. It fixes how items of type T are buffered, flushed to a file and
 * uploaded. It owns one KLogFile and passes it the storage settings from its own overridable
 * methods. addLog filters each item through process and buffers it in memory. checkToWriteLog
 * flushes the buffer to disk, and canUploadFile checks the file size. renameAndUploadFileAsync
 * hands the file to the uploader, and uploadSuccess then deletes the files that were sent and
 * records the time. Subclasses override the upload URL, file naming, thresholds and the request
 * body or header hooks.
 */
package com.baidu.common.klog.core;

import android.text.TextUtils;

import com.baidu.common.klog.net.KNetClient;
import com.baidu.common.klog.net.KNetRequest;
import com.baidu.common.klog.net.KNetResponse;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class KBaseWorker<T extends KBaseItem> implements Serializable {

	public static final String DEFAULT_LOG_DIR = "klog";// 日志默认目录

	/**
	 * Once the file failure count exceeds this value, checkToWriteLog stops writing. The value is
	 * 5, so a sixth failure stops it.
	 */
	protected static final int MAX_FILE_EXCEPTION_COUNT = 5;// 文件异常5次之后，不再使用
	/**
	 * 5 * 60 * 1000 = 300000 ms, which is five minutes.
	 */
	protected static final long UPLOAD_INTERVAL = 5 * 60 * 1000;
	/**
	 * 1024 * 10 = 10240 bytes. Because both values are compile-time constants, declaring
	 * DATA_SIZE_KB later in the class still works.
	 */
	protected static final int DEFAULT_FILE_UPLOAD_SIZE = KBaseWorker.DATA_SIZE_KB * 10;// 默认10KB
	protected static final int DATA_SIZE_KB = 1024;// KB换算
	protected static final int DATA_SIZE_MB = 1024 * 1024;// MB换算

	protected static final int DEFAULT_MEMORY_COUNT = 10;// 默认内存保存10条

	protected boolean mIsWifiUploadOnly = true;

	private KLogFile mKLogFile = new KLogFile();

	private long mLatestUploadTime = 0;// 上次上传时间

	private long mUploadInterval = UPLOAD_INTERVAL;

	/**
	 * Copies the storage settings returned by the subclass overrides into mKLogFile once, while
	 * the worker is being built.
	 */
	public KBaseWorker() {
		mKLogFile.mIsMustSuccess = isMustSuccess();
		mKLogFile.mIsUseSdCard = isUseSdCard();
		mKLogFile.mLogDir = getLogDir();
		mKLogFile.mFilePrefixString = getFilePrefixString();
		mKLogFile.mFileSuffixString = getFileSuffixString();
	}

	/**
	 * 上传成功的回调函数
	 * 
	 * @param successList
	 *            上传成功的文件名
	 * @param failList
	 *            上传失败的文件名
	 */
	public void uploadSuccess(ArrayList<KLogFileInfo> successList, ArrayList<KLogFileInfo> failList) {
		// Files in both lists are deleted, so a failed file is not retried. The upload time is
		// only recorded when at least one file succeeded. Example: success empty and fail = [x]
		// deletes x and leaves the time unchanged.
		boolean isUploadSuccess = (successList != null) && (successList.size() != 0);// 上传成功
		boolean isUploadFail = (failList != null) && (failList.size() != 0);// 上传失败

		if (isUploadSuccess || isUploadFail) {
			ArrayList<String> logFiles = new ArrayList<String>();

			// 成功的日志文件
			if (successList != null) {
				for (KLogFileInfo info : successList) {
					logFiles.add(info.mFileName);
				}
			}

			// 失败的日志文件
			if (failList != null) {
				for (KLogFileInfo info : failList) {
					logFiles.add(info.mFileName);
				}
			}

			if (logFiles.size() > 0)
				mKLogFile.deleteFiles(logFiles);
		}

		// 上传成功，记录上传时间
		if (isUploadSuccess)
			setLatestUploadTime(System.currentTimeMillis());
	}

	/**
	 * 最新的上传时间，如果此时间和当前时间大于设定的阈值，则上传日志
	 * 
	 * @return 返回最后上传成功的时间<br>
	 *         如果还没有上传成功过，则返回0
	 */
	public final long getLatestUploadTime() {
		return mLatestUploadTime;
	}

	/**
	 * 设置上次上传时间
	 * 
	 * @param mLatestUploadTime
	 */
	public final void setLatestUploadTime(long mLatestUploadTime) {
		this.mLatestUploadTime = mLatestUploadTime;
	}

	/**
	 * 获取上传的时间间隔
	 * 
	 * @return 返回上传间隔
	 */
	public long getUploadInterval() {
		return mUploadInterval;
	}

	/**
	 * 添加一条日志
	 * 
	 * @param item
	 *            线程同步问题由日志系统本身保证
	 */
	final void addLog(T item) {
		// Items that process rejects never reach the memory buffer.
		if (process(item)) {
			mKLogFile.write(item);
		}
	}

	/**
	 * 把kv日志缓存数据，返回给使用者
	 * 
	 * @return 返回封装好的数据<br>
	 *         如果没有数据，则返回空
	 */
	final List<KLogKvCache> toKvCacheList() {
		// The buffer is cleared even when parsing yields nothing, so the buffered lines are handed
		// out only once.
		List<KLogKvCache> kvDataList = KLogKvCache.parseList(mKLogFile.toMemoryString());

		// 分割完成，清空掉所有数据，不管是成功还是失败
		mKLogFile.clear();

		return kvDataList;
	}

	/**
	 * 如果内存里面的日志数已经超过某个数量,则直接把数据刷到磁盘里面
	 * 
	 * @return true代表可以刷新 false:代表不能
	 */
	final boolean canRefreshFile() {
		// With the default of 10, this turns true as soon as 10 items are buffered.
		return mKLogFile.size() >= getMaxMemoryCount();
	}

	/**
	 * 文件本身的大小，超过相应的大小，则上传日志
	 * 
	 * @return true 可以上传文件 false：不能上传文件
	 */
	final boolean canUploadFile() {
		// mCurrentFileSize only changes after a successful flush or rename, so this compares
		// against the last known size on disk. The default threshold is 10240 bytes.
		return (mKLogFile.mCurrentFileSize >= getFileUploadSize());
	}

	// 从服务器取数据
	final void sync() {
		String url = getSyncUrl();

		// The default getSyncUrl returns null, so sync does nothing unless a subclass provides a
		// URL.
		if (TextUtils.isEmpty(url))
			return;

		final KNetRequest request = new KNetRequest.Builder().url(url).method("GET").build();

		KNetResponse response = KNetClient.call(request);

		// Only an HTTP 200 response is parsed. The body is decoded with the platform default
		// charset, and invalid JSON is ignored.
		if (null != response && response.getResult() == 200) {
			try {
				updateSetting(new JSONObject(new String(response.getData())));
			} catch (JSONException e) {
				// 数据非法，不处理
				e.printStackTrace();
			}
		}
	}

	// 获取所有的日志文件
	public final ArrayList<KLogFileInfo> getAllLogFiles() {
		return mKLogFile != null ? mKLogFile.getAllLogFiles() : null;
	}

	// 对文件重命名，这里用异步回调处理
	public final void renameAndUploadFileAsync() {
		if (null != mKLogFile)
			mKLogFile.renameAndUploadFileAsync(this);
	}

	/**
	 * 检查日志文件系统没有问题之后，才会把内存中的日志写入文件
	 */
	public final void checkToWriteLog(boolean force, KLogFile.FileSavedCallBack retCB) {
		// Once the write limit is exceeded, no flush is started and retCB is not called.
		if (mKLogFile.getFailCount() > getMaxFileExceptionCount()) {
			return;// 写文件失败的次数达到上限
		}

		// With an upload size of 0, nothing is buffered to disk here and retCB is not called.
		if (getFileUploadSize() != 0) {// 上传大小等于0，不存储文件
			if (checkLogFileSystem() || force) {
				mKLogFile.flushAsync(retCB);
			}
		}
	}

	// 检查文件系统是否可以用
	public final boolean checkLogFileSystem() {
		// Returns true while the failure count is still at or below the limit, for example 5
		// failures against a limit of 5.
		return mKLogFile.getFailCount() <= getMaxFileExceptionCount();
	}

	// *************
	// 以下是需要调用者覆盖或者默认不变
	// *************

	/**
	 * 获取该item操作类
	 * 
	 * @return
	 */
	public abstract Class<? extends KBaseItem> getItemClass();

	/**
	 * 是否只在wifi下才能上传
	 * 
	 * @return
	 */
	public boolean isWifiUploadOnly() {
		return mIsWifiUploadOnly;
	}

	/**
	 * 获取写文件的延时
	 * 
	 * @return
	 */
	public long getSaveDelay() {
		return 3000L;
	}

	/**
	 * 获取上传文件间的延时
	 * 
	 * @return
	 */
	public long getUploadDelay() {
		return 10000L;
	}

	/**
	 * 记录前处理日志，如果不需要记录，则返回false<br>
	 * 
	 * @return true：需要记录<br>
	 *         false：不需要记录
	 */
	public boolean process(T item) {
		// Returning false keeps the item out of the memory buffer and out of the file.
		return true;
	}

	/**
	 * 1、获取上传的url
	 */
	public abstract String getUploadUrl();

	/**
	 * 获取最大写过程中异常的次数，超过该次数则认为文件系统出错,不再使用相应的功能
	 * 
	 * @return 返回默认异常次数
	 */
	public int getMaxFileExceptionCount() {
		return MAX_FILE_EXCEPTION_COUNT;
	}

	/**
	 * 获取日志文件的默认的最大值，这个值是一个近似值，文件大于等于该值才会上传
	 */
	public int getFileUploadSize() {
		return DEFAULT_FILE_UPLOAD_SIZE;
	}

	/**
	 * 获取默认的内存数目
	 * 
	 * @return
	 */
	public int getMaxMemoryCount() {
		return DEFAULT_MEMORY_COUNT;
	}

	/**
	 * 获取log签名的url，default
	 * 
	 * @param logCacheContent
	 *            日志数据
	 * @param logId
	 *            签名类型
	 * 
	 * @return url
	 */
	public String getSignUrl(byte[] logCacheContent, byte[] logId) {
		// By default signing reuses the plain upload URL.
		return getUploadUrl();
	}

	/**
	 * 把kv日志数据转换成上传的内容，每条日志一行
	 * 
	 * @param data
	 *            kv键值对数据
	 * @return 转换后的字节数据
	 */
	public byte[] processItem(List<KLogKvCache> data) {
		// One map is reused for every record and cleared after each line. Within a record, a
		// repeated name keeps only its last value. HashMap order means the keys may come out in
		// any order.
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuilder sBuilder = new StringBuilder();

		for (KLogKvCache kv : data) {
			for (BasicNameValuePair pair : kv) {
				params.put(pair.getName(), pair.getValue());
			}

			// Each KLogKvCache becomes one line in "k=v&k2=v2\n" form.
			sBuilder.append(buildParams(params)).append("\n");
			params.clear();
		}

		// Converted with the platform default charset.
		return sBuilder.toString().getBytes();
	}

	/**
	 * 获取上传的请求的头部,如果有需要的话 <break> 默认上传的为gzip格式的数据
	 * 
	 * @param url
	 *            log上传的url地址
	 * @param logCacheContent
	 *            日志数据
	 * @param logId
	 *            签名类型
	 * 
	 * @return 返回header
	 */
	public Map<String, String> processHeader(final String url, byte[] logCacheContent, byte[] logId) {
		// The default header only declares a gzip body.
		Map<String, String> params = new HashMap<String, String>();
		params.put("Content-Encoding", "gzip");
		return params;
	}

	/**
	 * 获取同步配置的url<br>
	 * 如果返回空，代表不处理
	 * 
	 * @return 返回为空，则不支持该处理
	 */
	public String getSyncUrl() {
		return null;
	}

	/**
	 * Called by sync with the parsed response object. A JSONException thrown here is caught and
	 * ignored by sync.
	 */
	protected void updateSetting(JSONObject data) throws JSONException {
		// DO NOTHING
	}

	/**
	 * 需要更新的数据<br>
	 * 
	 * @return 返回需要更新的数据
	 */
	public HashMap<String, String> getUpdateExtra() {
		return null;
	}

	/**
	 * 是否必须写入成功
	 */
	public abstract boolean isMustSuccess();

	/**
	 * 定时执行的回调
	 */
	public void intervalExecutor() {

	}

	/**
	 * 是否使用sd卡,默认true
	 */
	public boolean isUseSdCard() {
		return true;
	}

	/**
	 * 获取日志存储目录
	 */
	public String getLogDir() {
		return DEFAULT_LOG_DIR;
	}

	/**
	 * 是否只在wifi下写日志，默认false
	 */
	public boolean isWifiWrite() {
		return false;
	}

	/**
	 * 获取文件的前缀
	 */
	public abstract String getFilePrefixString();

	/**
	 * 获取文件的后缀
	 */
	public abstract String getFileSuffixString();

	/**
	 * 把字符串转换成请求参数<br>
	 * 1. 为空则跳过此参数<br>
	 * 2. key=value&...格式组合 3. value需要编码
	 * 
	 * @param params
	 *            key-value请求参数
	 * @return 返回请求参数字符串
	 */
	protected final String buildParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();

		try {
			// Entries with a null value are skipped. Values are encoded as UTF-8, so {a:"x y"}
			// gives "a=x+y".
			for (Map.Entry<String, String> Param : params.entrySet()) {
				if (Param.getValue() != null) {
					sb.append(Param.getKey()).append("=");
					sb.append(URLEncoder.encode(Param.getValue(), "UTF-8"));
					sb.append("&");
				}
			}

			// Every kept entry ends with '&', so one trailing character is removed. An empty map
			// gives "".
			if (sb.length() != 0)
				sb.deleteCharAt(sb.length() - 1);// 去掉最后一个“&”字符
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
}
