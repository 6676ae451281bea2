/*
 * Holds one playback quality report as public fields and serializes it. toQueryString puts the
 * non-empty fields into an insertion-ordered map under short keys and URL-encodes the free-text
 * values. It merges the configured CDN address with the one the player manager reports, joins the
 * entries as key=value pairs and returns the Base642-encoded text.
 */
package com.ixraren.qos;

import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.parse.Base642;
import com.ixraren.parse.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class QosInfo implements Cloneable {

	/**
	 * Starts empty rather than null; either way putIfNotEmpty leaves the vvid key out until a
	 * value is set.
	 */
	public String videoId = "";
	public String platform;
	public String videoStreamType;
	public String playMode;
	public String stateCode;
	public String streamToken;

	public String appVersion;
	public String deviceTerminal;
	public String romVersion; // 设备rom版本
	public String romChannel; // 设备rom渠道
	public String extraInfo = ""; // 设备标识

	public String cdnIp; // 当前服务器的IP，以竖线分隔

	public String channelId; // 播放的频道ID
	public String sectionId; // 播放的分段ID
	public String fileType; // 清晰度码流

	public String traceId;

	public String userName = "";
	public String userId; // 用户ID
	public String userType;

	public long stuckCount = 0; // 卡顿次数
	public long stuckDuration = 0; // 卡顿总时长
	public long maxBufferTime = 0;
	public long continuousBufferCount = 0;

	public long loadTime = 0; // 开始时间到开始播放视频所需的时间,单位毫秒

	public long initLoadTime = 0;

	public String appId;
	public String bandwidth = ""; // 当前码流对应的带宽

	public long dropCount = 0;
	public long dropDuration = 0;

	public String channelName; // 频道名称
	public String categoryId; // 频道分类code
	public String categoryName; // 频道分类
	public String tunnel;

	public String controlMode;
	public String serial;
	public String apkName; // 包名
	public String deviceType; // 设备码
	public String swType;
	public String terminalCode; // 终端代码
	public String pageUrl;
	public String networkType;
	public String videoType;

	/**
	 * Returns "" for null or empty input, otherwise the UTF-8 form encoding, where for example a
	 * space becomes +; if encoding throws, the input is logged and returned unchanged.
	 */
	private static String urlEncode(String str) {
		if (TextUtils.isEmpty(str))
			return "";

		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			DebugLog.log("URLEncode exception: " + str);
		}
		return str;
	}

	/**
	 * Null or empty values are skipped, so the query never holds a bare key= entry.
	 */
	private static void putIfNotEmpty(Map<String, String> m, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			m.put(key, value);
		}
	}

	/**
	 * Encodes the UTF-8 bytes with Base642 and reads the result back as UTF-8 text; on any
	 * exception, including a null str, it logs and returns the input as given.
	 */
	private static String base64Encode(String str) {
		try {
			byte[] b = Base642.encode(str.getBytes("UTF-8"));
			str = new String(b, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("Base64Encode exception: " + str);
		}
		return str;
	}
	
	/**
	 * mPlayerManager must not be null, since its s_realcdnip field is read below.
	 */
	public String toQueryString(PPTVVideoViewManager mPlayerManager) {

		// A LinkedHashMap keeps insertion order, so the keys appear in the query in exactly the
		// order of these calls.
		Map<String, String> m = new LinkedHashMap<String, String>();

		putIfNotEmpty(m, "A", playMode);
		putIfNotEmpty(m, "B", userId);
		putIfNotEmpty(m, "C", channelId);
		putIfNotEmpty(m, "D", urlEncode(channelName));
		putIfNotEmpty(m, "E", categoryId);
		putIfNotEmpty(m, "F", urlEncode(categoryName));
		putIfNotEmpty(m, "G", deviceTerminal);

		putIfNotEmpty(m, "vt", videoType);
		putIfNotEmpty(m, "vvid", videoId);
		putIfNotEmpty(m, "plt", platform);
		putIfNotEmpty(m, "vst", videoStreamType);
		putIfNotEmpty(m, "p", stateCode);
		putIfNotEmpty(m, "st", urlEncode(streamToken));

		putIfNotEmpty(m, "Y5", extraInfo);

		// A long turned into text is never empty, so the numeric entries are always present, zeros
		// included.
		putIfNotEmpty(m, "sc", stuckCount + "");
		putIfNotEmpty(m, "sds", stuckDuration + "");

		putIfNotEmpty(m, "nt", networkType);

		putIfNotEmpty(m, "ver", appVersion);

		// Chooses the ci value. If only one of cdnIp and s_realcdnip is set, that one is used. If
		// both are set, s_realcdnip is appended after a bar unless cdnIp already contains it as a
		// substring, so cdnIp "x" and s_realcdnip "y" give "x|y". If neither is set, ci is left
		// out.
		String s_realcdnip = "";
		if (!TextUtils.isEmpty(cdnIp) || !TextUtils.isEmpty(mPlayerManager.s_realcdnip)) {
			if (TextUtils.isEmpty(cdnIp)) {
				s_realcdnip = mPlayerManager.s_realcdnip;
				putIfNotEmpty(m, "ci", urlEncode(s_realcdnip));
			} else {
				if (!TextUtils.isEmpty(mPlayerManager.s_realcdnip)) {
					if (!cdnIp.contains(mPlayerManager.s_realcdnip)) {
						s_realcdnip = cdnIp + "|" + mPlayerManager.s_realcdnip;
						putIfNotEmpty(m, "ci", urlEncode(s_realcdnip));
					} else {
						putIfNotEmpty(m, "ci", urlEncode(cdnIp));
					}
				} else {
					putIfNotEmpty(m, "ci", urlEncode(cdnIp));
				}
			}
		}

		putIfNotEmpty(m, "usr", urlEncode(userName));

		putIfNotEmpty(m, "tec", terminalCode);

		putIfNotEmpty(m, "ft", fileType);
		putIfNotEmpty(m, "bwt", bandwidth);

		putIfNotEmpty(m, "romver", romVersion);
		putIfNotEmpty(m, "romchannel", romChannel);
		putIfNotEmpty(m, "controlmode", controlMode);
		putIfNotEmpty(m, "devicetype", deviceType);
		putIfNotEmpty(m, "apkname", apkName);
		putIfNotEmpty(m, "usertype", userType);
		putIfNotEmpty(m, "appid", appId);

		putIfNotEmpty(m, "lt", loadTime + "");
		putIfNotEmpty(m, "ilt", initLoadTime + "");

		putIfNotEmpty(m, "sectionid", sectionId);

		putIfNotEmpty(m, "dc", dropCount + "");
		putIfNotEmpty(m, "dst", dropDuration + "");

		putIfNotEmpty(m, "tunnel", tunnel);
		putIfNotEmpty(m, "sdkver", "2.0.20190114.0");

		// The two buffer entries are added only when playMode is the string "2".
		if ("2".equals(playMode)) {
			putIfNotEmpty(m, "maxbuftm", "" + maxBufferTime);
			putIfNotEmpty(m, "ctnbufcnt", "" + continuousBufferCount);
		}

		String s = "";
		for (Map.Entry<String, String> entry : m.entrySet()) {
			s += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// Drops the trailing ampersand; the string is never empty because the numeric entries and
		// sdkver are always in the map.
		s = s.substring(0, s.length() - 1);

		LogUtils.error("QosInfo: " + s);
		LogUtils.error("Qos日志       Qos卡顿次数=" + stuckCount + ",卡顿时长=" + stuckDuration);
		return base64Encode(s);
	}
}
