/*
 * Thread that posts the given form parameters to a fixed activation endpoint through
 * AccountApi.postForm, passing the callback along; start() runs it off the caller's thread.
 */
package com.ixraren.account.api;

import java.util.List;

import com.ixraren.accountmanager.callback.JsonCallback;

final class SvipActivateThread extends Thread {

	private final List params;
	private final JsonCallback callback;

	SvipActivateThread(List params, JsonCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String url = "https://test.activation.example/phone-activate-vip/api/3vip/svip_1001_active";
		AccountApi.postForm(url, params, callback);
	}

}
