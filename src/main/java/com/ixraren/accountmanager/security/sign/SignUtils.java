package com.ixraren.accountmanager.security.sign;

import com.ixraren.account.AccountUtils;
import com.ixraren.account.Md5Utils;

/**
 * The "infovalue" signature of passport requests: the 32-hex MD5 of the signed text joined by '&'
 * to the app's secret (AccountUtils.SECRET_TOKEN). Login requests are signed the same way.
 */
public class SignUtils {

	public static String signDefault(String data) {
		return Md5Utils.md5Hex(data + "&" + AccountUtils.SECRET_TOKEN, 32);
	}

	public static String signLogin(String data) {
		return signDefault(data);
	}
}
