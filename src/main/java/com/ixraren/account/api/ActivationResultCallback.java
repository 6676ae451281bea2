package com.ixraren.account.api;

import android.content.Context;

import org.json.JSONObject;

import com.ixraren.accountmanager.callback.JsonCallback;
import com.ixraren.accountmanager.util.AccountJsonUtils;

final class ActivationResultCallback implements JsonCallback {

	private final Context context;
	private final String account;
	private final String password;
	private final String sessionId;
	private final boolean reg;
	private final JsonCallback next;

	ActivationResultCallback(Context context, String account, String password,
			String sessionId, boolean reg, JsonCallback next) {
		this.context = context;
		this.account = account;
		this.password = password;
		this.sessionId = sessionId;
		this.reg = reg;
		this.next = next;
	}

	@Override
	public final void onResult(JSONObject jsonObj, int what) {
		// A null reply, a missing errorCode or any code but 0 goes straight to next.
		if (jsonObj != null) {
			String err = AccountJsonUtils.getString(jsonObj, "errorCode");

			if (err != null) {
				// A non-numeric errorCode throws NumberFormatException. Code 0 logs in with the
				// same credentials and hands next on.
				int code = Integer.parseInt(err);
				if (code == 0) {
					AccountApi.loginWithPassword(context, account, password, reg, next);
					return;
				}
			}
		}
		next.onResult(jsonObj, what);
	}

}
