/*
 * Reads typed values from a JSONObject without throwing: a missing key gives the caller's default,
 * or null, 0 or false for the short forms, and a present value that the matching getX call rejects
 * with JSONException is logged through LogUtils2.e and also yields the default.
 */
package com.ixraren.account;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static int optInt(JSONObject json, String name, int defaultValue) {
		if (!json.has(name)) {
			return defaultValue;
		}

		// Starts at the default so a failed getInt still returns it; for example optInt(json,
		// "age", 5) gives 5 both when age is absent and when getInt throws for it.
		int value = defaultValue;
		try {
			value = json.getInt(name);
		} catch (JSONException e) {
			LogUtils2.e(e);
		}
		return value;
	}

	public static String optString(JSONObject json, String name, String defaultValue) {
		if (!json.has(name)) {
			return defaultValue;
		}

		String value = defaultValue;
		try {
			value = json.getString(name);
		} catch (JSONException e) {
			LogUtils2.e(e);
		}
		return value;
	}

	public static boolean optBoolean(JSONObject json, String name) {
		return optBoolean(json, name, false);
	}

	public static boolean optBoolean(JSONObject json, String name, boolean defaultValue) {
		if (!json.has(name)) {
			return defaultValue;
		}

		boolean value = defaultValue;
		try {
			value = json.getBoolean(name);
		} catch (JSONException e) {
			LogUtils2.e(e);
		}
		return value;
	}

	public static String optStringOrNull(JSONObject json, String name) {
		if (!json.has(name)) {
			return null;
		}

		String value = null;
		try {
			value = json.getString(name);
		} catch (JSONException e) {
			LogUtils2.e(e);
		}
		return value;
	}

	public static int optIntOrZero(JSONObject json, String name) {
		return optInt(json, name, 0);
	}

	public static JSONObject optJSONObject(JSONObject json, String name) {
		if (!json.has(name)) {
			return null;
		}

		JSONObject value = null;
		try {
			value = json.getJSONObject(name);
		} catch (JSONException e) {
			LogUtils2.e(e);
		}
		return value;
	}
}
