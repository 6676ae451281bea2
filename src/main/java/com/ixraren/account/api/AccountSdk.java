/*
 * Static facade over AccountApi. init stores the app context, channel, app id and disabled flag in
 * public static fields, and each later call reads them. Every public method except init sends
 * nothing while disabled is true; otherwise it forwards to one AccountApi method. The facade names
 * often differ from the operation they reach: bindPhone calls logoutUser, loginByPhone calls
 * getUserInfo, and resetPassword calls bindEmail. init must run before login or channel
 * registration, because channel feeds loginMail, which rejects an empty channel.
 */
package com.ixraren.account.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

import com.ixraren.accountmanager.callback.JsonCallback;

public class AccountSdk {
	/**
	 * Held statically from init and used by openActivity to build and start intents.
	 */
	public static Context appContext;
	public static String channel;
	public static int appId;
	/**
	 * Written only by loginWithMail while disabled, holding the listener of the login that was not
	 * sent.
	 */
	public static JsonCallback pendingListener;
	public static boolean disabled;
	
	/**
	 * Overwrites all four fields on every call, so a second init replaces the channel and the
	 * disabled flag for every later request.
	 */
	public static void init(Context context, String channel, int appId, boolean disabled) {
		AccountSdk.appContext = context;
		AccountSdk.channel = channel;
		AccountSdk.appId = appId;
		AccountSdk.disabled = disabled;
		Log.e("video_account", "version=1.0.20161028.0");
	}

	/**
	 * Reaches fetchDeviceToken, which also records the context and listener in AccountApi's shared
	 * static fields.
	 */
	public static void autoLogin(Context context, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.fetchDeviceToken(context, listener);
	}

	/**
	 * Has no disabled check of its own; loginWithMail handles it. validate is forwarded as the
	 * "from" value, and validate1 is forwarded as the usage flag.
	 */
	public static void loginWithSession(Context context, String userName,
			String password, String validate, boolean validate1, JsonCallback listener) {
		loginWithMail(context, userName, password, validate, validate1, listener);
	}
	
	private static void loginBySmsCode(Context context, String validate, boolean validate1, JsonCallback listener) {
		loginWithMail(context, null, null, validate, validate1, listener);
	}

	/**
	 * The email is forwarded as bindEmail's validate1 argument.
	 */
	public static void resetPassword(Context context, String sessionId,
			String email, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.bindEmail(context, sessionId, email, validate, listener);
	}

	public static void bindPhone(Context context, String sessionId,
			String phoneNum, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.logoutUser(context, sessionId, phoneNum, validate, listener);
	}

	/**
	 * registerByPhone and registerByUsername differ only in the AccountApi method they call; both
	 * apply phone-number checks to their input.
	 */
	public static void registerByPhone(Context context, String phoneNo, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.registerSimple(context, phoneNo, validate, listener);
	}
	
	public static void registerByUsername(Context context, String userName, boolean validate, final JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.registerWithCookie(context, userName, validate, listener);
	}

	/**
	 * phoneNo is forwarded as the session id and smsCode as the login name for getUserInfo.
	 */
	public static void loginByPhone(Context context, String phoneNo, String smsCode, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.getUserInfo(context, phoneNo, smsCode, validate, listener);
	}

	public static void loginWithPhone(Context context, String loginName, String password, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}

		AccountApi.loginEmail(context, loginName, password, validate, listener);
	}

	public static void registerWithSms(final Context context, String shipin,
									   String from, String account, String userName, String sessionId,
									   String sex, String password, boolean validate, final JsonCallback listener) {
		if (disabled) {
			return;
		}

		AccountApi.registerWithInfo(context, shipin, from,
				account, userName, sessionId, sex, password, validate, listener);
	}

	public static void registerFull(final Context context,
                                    String userName, String phoneNum, String realCode, String pwNew, String pwConfirm,
                                    String shipin, String from, boolean validate, final JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.registerAccount(context, userName, phoneNum, realCode, pwNew, pwConfirm, shipin, from, validate, listener);
	}
	
	/**
	 * confirPasswd is forwarded as the phone argument, so it decides which base URL is used. from
	 * and the static channel become the two parts of "from", giving "from_channel" when both are
	 * non-empty.
	 */
	public static void registerWithChannel(Context context, String phoneNo,
			String passwd, String confirPasswd, String from, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.registerUsername(context, phoneNo, passwd, confirPasswd, from, channel, validate, listener);
	}
	
	public static void uploadAvatar(Context context, String sessionId, String loginName,
			File imageFile, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}

		AccountApi
		.uploadFile(context, sessionId, loginName, imageFile, validate, listener);
	}

	/**
	 * sessionId is forwarded as the password and sessionKey as the SMS code to verifySms.
	 */
	public static void loginWithToken(Context context, String phone, String sessionId,
			String sessionKey, boolean validate, JsonCallback listener) {
		if (disabled) {
			return;
		}
		AccountApi.verifySms(context, phone, sessionId, sessionKey, validate, listener);
	}



	private static void loginByDeviceId(final Context context, String deviceId,
										JsonCallback listener) {

		if (disabled) {
			return;
		}

		AccountApi.loginDevice(context, deviceId, listener);
	}

	private static void loginByUsername(Context context, String userName, String deviceId, String sign,
			int allowTime, String brand, String model, JsonCallback listener) {

		if (disabled) {
			return;
		}
		AccountApi.loginUser(context, userName, deviceId, sign, allowTime, brand, model, listener);
	}
	

	/**
	 * Passes null phone and nickname values and the static channel; loginMail throws if mail,
	 * password, validate or channel is empty.
	 */
	private static void loginWithMail(Context context, String mail,
			String password, String validate, boolean validate1, JsonCallback listener) {

		// While disabled, the listener is kept instead of sending the request
		if (disabled) {
			pendingListener = listener;
			return;
		}

		AccountApi.loginMail(context, mail, password, null, null, validate, channel, validate1, listener);
	}

	/**
	 * Depends on appContext having been set by init; the optional bundle is copied into the intent
	 * extras.
	 */
	private static void openActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(appContext, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		appContext.startActivity(intent);
	}


	public static final int TYPE_NONE = 0;

	public static final int TYPE_REGISTER = 1;

	public static final int TYPE_LOGIN = 2;

	public static final String USERNAME_KEY = "usermail";

	public static final String PHONE_KEY = "mobilephoneno";

	public static final String EMPTY = "";

	public static String FROM_KEY = "key_from";

}
