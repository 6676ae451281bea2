package com.ixraren.accountmanager.net;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * The cookies of the account session, shared by every account request.
 */
public class CookieHelper {
	private static final CookieStore sessionCookies = new BasicCookieStore();

	public static CookieStore getCookieStore() {
		return sessionCookies;
	}

	/**
	 * Clears the given store, or the shared session store when null is given.
	 */
	public static void clearCookies(CookieStore store) {
		(store != null ? store : sessionCookies).clear();
	}
}
