package com.zalnera.videoplayer.utils;

import android.util.Base64;

/**
 * The SDK's keyed text encoding for report parameters: each UTF-8 byte gets the key's byte added
 * in turn (as the SDK's data log builder does), and the result is written as URL-safe Base64.
 */
public class PPTVBase64Encoding {

	public static String encode(String text, String key) {
		if (text == null) {
			return "";
		}
		try {
			byte[] data = text.getBytes("UTF-8");
			byte[] k = key == null ? new byte[0] : key.getBytes("UTF-8");
			if (k.length > 0) {
				for (int i = 0; i < data.length; i++) {
					data[i] += k[i % k.length];
				}
			}
			return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtils.error("PPTVBase64Encoding: " + e);
			return "";
		}
	}
}
