package com.ixraren.accountmanager.util;

import com.ixraren.account.JsonUtils;

import org.json.JSONObject;

/**
 * JSON reads of the account manager.
 */
public class AccountJsonUtils {

	/**
	 * The value of name as text, or null when json has no such value.
	 */
	public static String getString(JSONObject json, String name) {
		return JsonUtils.optStringOrNull(json, name);
	}
}
