/*
 * Serializable record of one download task, with public fields for the URL, file paths, byte
 * counts, control state and video or app metadata. buildInfo fills most fields from one database
 * cursor row. toLocalString writes a subset back out as JSON under column-style keys, and
 * typeEquals decides whether two tasks are of the same kind. Callers read and write the fields
 * directly, and nothing here guards them against concurrent change.
 */
package com.zalnera.download.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.download.extend.IAllPausedListener;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class DownloadInfo implements Serializable {

	private static final long SERIAL_VERSION_ID = 3511688327875248959L;

	/**
	 * Control values run from 0 to 5; mControl starts at STATE_DOWNLOADING (1) until buildInfo or
	 * updateControl replaces it.
	 */
	public static final int STATE_PAUSE = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_WAIT = 2;
	public static final int STATE_DOWNLOAD_FALI = 3;
	public static final int STATE_DOWNLOAD_SUCCESS = 4;
	public static final int STATE_HAS_DOWNLOAD = 5;

	public int mId; // 指定下载ID
	public String mUri; // 下载连接
	public String mPackage; // 包名
	public String mHint; // 下载文件路径
	public String mFileName;
	public String mMimeType; // 下载类型
	public int mControl = DownloadInfo.STATE_DOWNLOADING; // 下载控制 0 为暂停  1 为开始
	public long mTotalBytes; // 下载总文件大小
	public long mCurrentBytes; // 当前下载文件大小
	public int mProgress; // 当前下载百分比进度
	public String mTitle; // 下载文小标题
	public long channelVid; // 频道节目Id
	public String bitrate; // 下载码率
	public String channelPlaycode;
	public int ft; // 清晰度
	public int channelDuration; // 节目播放长度
	public long mTotalTime; // 节目总时长
	public String channelImgurl; // 节目图片连接
	public String channelType; // 节目类型（点播 or 直播）
	public String channelAct; // 节目信息
	public double channelMark;
	public String channelName; // 所属频道名称
	public long videoId; // 视频节目id（srvid）
	public String videoTitle; // 视频节目标题
	public int videoCount; // 集数
	public String videoSolturl; // vod slot
	public String playInfo; // 播放信息
	public String cid;
	public String ppType;

	public String mCookies; // 自定义的Cookies
	public String mUserAgent; // 自定义的UserAgent

	public String mReferer; // 下载referer
	public String mEtag; // 下载Etag
	public long mSpeedBytes;
	/**
	 * The -1 default holds only until buildInfo copies the last_control column over it.
	 */
	public int lastControl = -1; //开始下载前的状态

	public String appIcon; // app icon 图片连接
	public String appSid;
	public String appLink;
	public String appFinishReport;
	public String appPackage; // apk 的package

	public String tjInstall; // 记录安装
	public String tjInstallsuc; // 记录安装完成

	public String virtualWeburl;
	public String virtualSiteid;
	public String virtualExtid;
	public String virtualContenttype;

	public long dateModified;

	public String uuid;

	public boolean isRead = false;
	
	public int readCount = 0;

	public boolean pausedMnual = false;
	
	public String mLocationCode;

    public IAllPausedListener mIAllPausedListener; //该下载任务是否来自全部停止
	
	public Thread downloadThread;

	/**
	 * Copies the row at the cursor's current position, so the caller must already have moved the
	 * cursor onto a row. Columns read through getColumnIndexOrThrow must exist or an
	 * IllegalArgumentException is thrown; the rest are looked up with getColumnIndex. mPackage,
	 * mProgress, playInfo, videoCount, dateModified and the flags declared below are not touched.
	 */
	public void buildInfo(Cursor cursor) {
		// A null cursor leaves every field as it was.
		if (cursor == null) return;

		// mId comes from _id; DownloadNotification uses the same value as the notification id and
		// the PendingIntent request code.
		mId = cursor.getInt(cursor
				.getColumnIndex("_id"));
		mUri = cursor.getString(cursor
				.getColumnIndex("uri"));

		// hint and _data are separate columns: hint fills mHint and _data fills mFileName.
		mHint = cursor.getString(cursor
				.getColumnIndexOrThrow("hint"));

		mFileName = cursor
				.getString(cursor
						.getColumnIndexOrThrow("_data"));

		mMimeType = cursor.getString(cursor
				.getColumnIndex("mimetype"));

		// The stored control column replaces the STATE_DOWNLOADING default.
		mControl = cursor.getInt(cursor
				.getColumnIndex("control"));

		mTotalBytes = cursor.getLong(cursor
				.getColumnIndexOrThrow("total_bytes"));

		mCurrentBytes = cursor
				.getLong(cursor
						.getColumnIndexOrThrow("current_bytes"));

		mTitle = cursor.getString(cursor
				.getColumnIndex("title"));

		channelVid = cursor.getLong(cursor
				.getColumnIndex("channel_vid"));

		channelPlaycode = cursor.getString(cursor
				.getColumnIndex("channel_playcode"));

		channelImgurl = cursor.getString(cursor
				.getColumnIndex("channel_imgurl"));

		channelAct = cursor
				.getString(cursor
						.getColumnIndex("channel_act"));

		channelMark = cursor.getDouble(cursor
				.getColumnIndex("channel_mark"));

		channelDuration = cursor
				.getInt(cursor
						.getColumnIndex("channel_duration"));

		mTotalTime = cursor.getLong(cursor
				.getColumnIndex("total_time"));

		channelType = cursor.getString(cursor
				.getColumnIndex("channel_type"));

		channelName = cursor.getString(cursor
				.getColumnIndex("channel_name"));

		// videoId comes from the playlink_id column, the same key toLocalString writes it under.
		videoId = cursor.getLong(cursor
				.getColumnIndex("playlink_id"));

		ft = cursor.getInt(cursor
				.getColumnIndex("ft"));

		bitrate = cursor.getString(cursor
				.getColumnIndexOrThrow("video_bitrate"));

		videoTitle = cursor.getString(cursor
				.getColumnIndex("video_title"));

		videoSolturl = cursor.getString(cursor
				.getColumnIndex("video_sloturl"));

		mCookies = cursor
				.getString(cursor
						.getColumnIndexOrThrow("cookiedata"));

		mUserAgent = cursor
				.getString(cursor
						.getColumnIndexOrThrow("useragent"));

		mReferer = cursor.getString(cursor
				.getColumnIndexOrThrow("referer"));

		mEtag = cursor.getString(cursor
				.getColumnIndexOrThrow("etag"));

		appSid = cursor.getString(cursor
				.getColumnIndex("app_sid"));
		appIcon = cursor.getString(cursor
				.getColumnIndex("app_icon"));
		appLink = cursor.getString(cursor
				.getColumnIndex("app_link"));

		appFinishReport = cursor
				.getString(cursor
						.getColumnIndex("app_finish_report"));

		// appPackage is read from the notificationpackage column, not from a column named after
		// the field.
		appPackage = cursor
				.getString(cursor
						.getColumnIndex("notificationpackage"));

		tjInstall = cursor.getString(cursor
				.getColumnIndex("app_install"));
		tjInstallsuc = cursor
				.getString(cursor
						.getColumnIndex("app_installsuc"));

		lastControl = cursor.getInt(cursor
				.getColumnIndex("last_control"));

		virtualWeburl = cursor.getString(cursor
				.getColumnIndex("virtual_weburl"));

		virtualSiteid = cursor.getString(cursor
				.getColumnIndex("virtual_siteid"));

		virtualExtid = cursor.getString(cursor
				.getColumnIndex("virtual_extid"));

		virtualContenttype = cursor
				.getString(cursor
						.getColumnIndex("virtual_contenttype"));

		uuid = cursor.getString(cursor
				.getColumnIndex("uuid"));

		mLocationCode = cursor.getString(cursor
				.getColumnIndexOrThrow("location_code"));

		cid = cursor.getString(cursor
				.getColumnIndexOrThrow("cid"));

		ppType = cursor.getString(cursor
				.getColumnIndexOrThrow("ppType"));

		mSpeedBytes = cursor.getLong(cursor
				.getColumnIndexOrThrow("download_speed"));
	}

	/**
	 * Returns the parent directory of mFileName, for example /sdcard/dl for /sdcard/dl/a.mp4, and
	 * null when mFileName is null or empty.
	 */
	public String getDir() {
		if (!TextUtils.isEmpty(mFileName)) {
			return new File(mFileName).getParent().toString();
		}
		return null;
	}

	/**
	 * Returns a fixed false; no count is kept.
	 */
	public boolean reachMaxNumber() {
		return false;
	}

	/**
	 * 防止一个app多个下载重复执行
	 */
	public boolean typeEquals(DownloadInfo otherDownloadInfo) {
		// An APK task on this side always returns true, and other.channelType may be null.
		// mp4 and virtual video count as the same kind. A video/dmp
		// task or a null mimetype on this side never matches.
		if (otherDownloadInfo == null) {
			return false;
		}
		if ("application/vnd.android.package-archive".equals(mMimeType)
				&& TextUtils.equals(otherDownloadInfo.channelType, channelType)) {
			return true;
		} else if (("video/mp4"
				.equals(otherDownloadInfo.mMimeType) || "video/virtual"
				.equals(otherDownloadInfo.mMimeType))
				&& ("video/mp4".equals(mMimeType) || "video/virtual"
						.equals(mMimeType))) {
			return true;
		} else if ("application/vnd.android.package-archive".equals(mMimeType)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "DownloadInfo [mId=" + mId + ", mUri=" + mUri + ", mHint="
				+ mHint + ", mFileName=" + mFileName + ", mControl=" + mControl
				+ ", channelVid=" + channelVid + ", channelPlaycode="
				+ channelPlaycode + ", videoId=" + videoId + ", ft=" + ft
				+ ", playInfo=" + playInfo + ", cid=" + cid + ", ppType="
				+ ppType + "]";
	}

	/**
	 * Builds a JSON string keyed like the database columns; the hint key carries mFileName and
	 * lastmod carries dateModified. If a put throws, the error is logged and the fields added
	 * before it are still returned.
	 */
	public String toLocalString() {
		JSONObject json = new JSONObject();
		try {
			json.put("mimetype", mMimeType);
			json.put("channel_vid", channelVid);
			json.put("playlink_id", videoId);
			json.put("title", mTitle);
			json.put("video_title", videoTitle);
			json.put("ft", ft);
			json.put("control", mControl);
			json.put("channel_duration",
					channelDuration);
			json.put("total_bytes", mTotalBytes);
			json.put("hint", mFileName);
			json.put("video_sloturl", videoSolturl);
			json.put("channel_type", channelType);
			json.put("lastmod", dateModified);
			json.put("channel_name", channelName);
			json.put("cid", cid);
			json.put("ppType", ppType);
		} catch (Exception e) {
			LogUtils.error("to local string " + e);
		}
		return (json.toString());
	}

	/**
	 * Replaces mControl only; lastControl is left unchanged.
	 */
	public void updateControl(int control) {
		mControl = control;
	}
	
	/**
	 * The roaming argument is ignored, so the result is simply isNetworkAvailable.
	 */
	public boolean canUseNetwork(boolean isNetworkAvailable, boolean isNetworkRoaming) {
		if (!isNetworkAvailable) {
			return false;
		}

		return true;
	}
	
	public boolean isPlayed = false;
}
