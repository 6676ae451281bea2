/*
 * Runnable that sends a request for the URI AccountApi.toUri builds from the stored guid through
 * the given AccountRequester, with AccountApi.handler receiving the reply.
 */
package com.ixraren.account.api;

import com.ixraren.accountmanager.AccountRequester;

final class GuidDispatchRunnable implements Runnable {

	private final AccountRequester manager;
	private final String guid;

	GuidDispatchRunnable(AccountRequester manager, String guid) {
		this.manager = manager;
		this.guid = guid;
	}

	@Override
	public final void run() {
		// request guid data from server
		manager.sendRequest(AccountApi.toUri(guid), AccountApi.handler);
	}

}
