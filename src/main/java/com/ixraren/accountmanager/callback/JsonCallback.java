package com.ixraren.accountmanager.callback;

import org.json.JSONObject;

/**
 * Result of one account request: the reply's JSON, or null when the request failed, and the
 * request's message code.
 */
public interface JsonCallback {
	void onResult(JSONObject jsonObj, int what);
}
