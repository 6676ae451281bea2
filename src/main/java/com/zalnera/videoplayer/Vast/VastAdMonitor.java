/*
 * Helpers for third-party ad monitoring. One extracts a value from a link using a list of regular
 * expressions; the other passes a tracking link to the monitoring call chosen by the SDK config
 * text.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VastAdMonitor {

	private static final String		MIAOZHEN_TAG	= "miaozhen";
	private static final String		ADMASTER_TAG	= "admaster";

	private static final String		SDK_CONFIG_URL	= "http://ads.example/mma/sdkconfig.xml";

	private static boolean			initialized		= false;

	/**
	 * REGEX holds alternatives separated by '|', tried in order. The first one that finds a match
	 * returns its group 1, and null comes back when none match or REGEX is empty. Each alternative
	 * needs a capture group and cannot use '|' itself.
	 */
	public static String matchMonitorLink(String match, String REGEX) {
		String result = null;
		if (REGEX != null && !TextUtils.isEmpty(REGEX)) {
			String[] regexs = REGEX.split("\\|");
			for (String regex : regexs) {
				Pattern r = Pattern.compile(regex);
				Matcher m = r.matcher(match);
				if (m.find()) {
					result = m.group(1);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns false for an empty config and true for a null link. Otherwise it returns true only
	 * when the link and the config contain the same tag, with admaster checked first. A miaozhen
	 * call that throws is logged and still reports true.
	 */
	public static boolean sendMonitorReq(Context context, String monitorLink, String sdkConfig, boolean isIgnoreDuration) {
		if (TextUtils.isEmpty(sdkConfig)) {
			return false;
		}
		if (monitorLink == null) {
			return true;
		}

		LogUtils.error("sendMonitorReq: clickTrackingUrl=" + monitorLink + ", sdkMonitor=" + sdkConfig);

		boolean result = false;
		if (sdkConfig.contains(ADMASTER_TAG)) {
			if (monitorLink.contains(ADMASTER_TAG)) {
				if (isIgnoreDuration) {
					com.b.a.b.a_2.a(monitorLink);
				} else {
					com.b.a.b.a_2.b(monitorLink);
				}
				result = true;
			}
		} else if (sdkConfig.contains(MIAOZHEN_TAG)) {
			if (monitorLink.contains(MIAOZHEN_TAG)) {
				try {
					com.f.a.a_2.a(context, monitorLink);
				} catch (Exception e) {
					LogUtils.error("sendMonitorReq mzmonitor crash");
					e.printStackTrace();
				}
				result = true;
			}

		}
		return result;
	}

}
