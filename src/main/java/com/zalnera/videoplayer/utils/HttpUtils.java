/*
 * httpGet builds the URL with withQuery, uses the same value for the connect and read timeouts,
 * checks the status, and reads the body with read; the connection is disconnected on every path.
 */
package com.zalnera.videoplayer.utils;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GET for the player. The bundle's strings are added to the query; the reply body comes
 * back as text, or null for a failed request or a non-2xx reply.
 */
public class HttpUtils {
	/**
	 * Fifteen seconds, used for both connect and read.
	 */
	private static final int DEFAULT_TIMEOUT = 15000;

	public static String httpGet(String url, Bundle params) {
		return httpGet(url, params, DEFAULT_TIMEOUT);
	}

	public static String httpGet(String url, Bundle params, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				LogUtils.error("httpGet " + url + " -> " + code);
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			LogUtils.error("httpGet " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static String withQuery(String url, Bundle params) throws Exception {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Starts with '?' unless the URL already has a query; for example "a?x=1" with key k and
		// value v gives "a?x=1&k=v".
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (String key : params.keySet()) {
			// Any bundle value, not only a string, goes through String.valueOf; a null value
			// becomes an empty parameter.
			Object value = params.get(key);
			sb.append(sep).append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			sep = '&';
		}
		return sb.toString();
	}

	static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Stops at end of stream; the bytes are decoded as UTF-8 only after all of them are read,
		// so a character split across two reads stays whole.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
