/*
 * Turns messages on its thread into calls of AccountApi.listener, always with code 0. A guid
 * message becomes a JSON of that guid and its check-code image URL, and an AccountRequester result
 * is passed on as it is.
 */
package com.ixraren.account.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixraren.account.AccountUtils;
import com.ixraren.accountmanager.AccountRequester;

final class AccountHandler extends Handler {

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 0:
			String guid = (String) message.obj;				
			String url = AccountUtils.buildCheckCodeImageUrl(AccountApi.appContext, guid);
			Log.i("test", ">>>d<<<GetAuthCodeImgUrl: " + url);
			try {
				JSONObject json = new JSONObject();
				json.put("guid", guid);
				json.put("url", url);
				AccountApi.listener.onResult(json, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Sent by AccountRequester.sendRequest, whose obj is null when that request failed.
		case AccountRequester.MSG_RESULT:
			JSONObject json = (JSONObject) message.obj;
			AccountApi.listener.onResult(json, 0);
			break;
		default:
		}
	}

}
