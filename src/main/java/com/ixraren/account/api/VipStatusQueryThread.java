/*
 * Thread that posts the given form parameters to a fixed VIP status endpoint through
 * AccountApi.postForm, passing the callback along; start() runs it off the caller's thread.
 */
package com.ixraren.account.api;

import java.util.List;

import com.ixraren.accountmanager.callback.JsonCallback;

final class VipStatusQueryThread extends Thread {

	private final List params;
	private final JsonCallback callback;

	VipStatusQueryThread(List params, JsonCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String url = "https://vip.activation.example/api/activateVipStatus";
		AccountApi.postForm(url, params, callback);
	}

}
