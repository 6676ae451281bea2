package com.ixraren.account.api;

import android.os.Message;

import org.json.JSONObject;

import com.ixraren.account.LogUtils2;
import com.ixraren.accountmanager.callback.JsonCallback;
import com.ixraren.accountmanager.util.AccountJsonUtils;

final class GuidResultCallback implements JsonCallback {

	private final JsonCallback delegate;

	GuidResultCallback(JsonCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onResult(JSONObject jsonObj, int what) {
		// Any non-null reply goes to the handler, whatever "result" yields. Only a null reply
		// reports failure to delegate.
		if (jsonObj != null) {
			// parse guid from given json data
			String guid = AccountJsonUtils.getString(jsonObj, "result");

			LogUtils2.err(">>>d<<< [guid: " + guid + "]");
			// fill message with given data
			Message msg = Message.obtain();
			msg.obj = guid;
			// what 0 makes AccountHandler build the image URL from this guid.
			msg.what = 0;

			AccountApi.handler.sendMessage(msg);
			return;
		}
		// handle failure
		delegate.onResult(null, what);
	}

}
