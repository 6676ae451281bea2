/*
 * Represents one log record as an ordered set of name/value pairs, kept in a lazily created
 * KLogKvCache. toString turns the pairs into a single query-string line. Each value is escaped and
 * URL-encoded, and that line is what gets written to the log file.
 */
package com.baidu.common.klog.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.message.BasicNameValuePair;

abstract public class KBaseItem {

	private KLogKvCache mKvLists;

	/**
	 * 把空格替换为下划线，并替换“[”、“]”、“&”等特殊字符，避免服务器端解析错误
	 * 
	 * @param value
	 *            转换的字符串
	 * @return 转换后的字符串
	 */
	private String valueEscapeSpace(String value) {
		// Example: "a b[c]&d" becomes "a_b(c|d". The space becomes '_', '[' becomes '(', ']' is
		// dropped and '&' becomes '|'.
		return value.replace(" ", "_").replace("[", "(").replace("]", "").replace("&", "|");
	}

	/**
	 * 给日志内容添加键值对
	 * 
	 * @param name
	 *            键
	 * @param value
	 *            值
	 */

	public void add(String name, String value) {
		// Pairs with an empty name or empty value are dropped here, so the cache only holds
		// complete pairs.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
			return;
		}

		if (null == mKvLists) {
			mKvLists = new KLogKvCache();
		}
		mKvLists.add(new BasicNameValuePair(name, value));
	}

	/**
	 * 给日志内容批量添加键值对
	 * 
	 * @param value
	 *            键、值交替排列
	 */
	public void add(String... value) {
		// Arguments are read as name, value, name, value. With an odd count the last name is
		// ignored: ("a","1","b") adds only a=1.
		for (int i = 0; i < value.length - 1; i += 2) {
			add(value[i], value[i + 1]);
		}
	}

	@Override
	public String toString() {
		StringBuilder temp = new StringBuilder(100);

		if (null != mKvLists) {
			for (BasicNameValuePair pair : mKvLists) {
				if (TextUtils.isEmpty(pair.getName()) || TextUtils.isEmpty(pair.getValue())) {
					continue;
				}
				if (temp.length() > 0) {
					temp.append('&');
				}
				temp.append(pair.getName());
				temp.append('=');

				try {
					// Escaping runs before encoding: "a b[c]" gives "a_b(c" and then "a_b%28c".
					temp.append(URLEncoder.encode(valueEscapeSpace(pair.getValue()), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					// 不可能
					temp.append(valueEscapeSpace(pair.getValue()));
				}
			}
		}

		return temp.toString();
	}

}
