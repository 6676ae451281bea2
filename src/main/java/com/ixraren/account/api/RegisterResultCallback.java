/*
 * Forwards each reply, JSON or null, with its message code unchanged to the wrapped callback,
 * which must not be null.
 */
package com.ixraren.account.api;

import org.json.JSONObject;

import com.ixraren.accountmanager.callback.JsonCallback;

final class RegisterResultCallback implements JsonCallback {

	private final JsonCallback delegate;

	RegisterResultCallback(JsonCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onResult(JSONObject jsonObj, int what) {
		delegate.onResult(jsonObj, what);
	}

}
