/*
 * Collects string constants for the account module: numeric code strings, keys for account status
 * data, a host and a package name, a jar name, a token key, keys for relogin data and an array of
 * allowed package names.
 */
package com.ixraren.accountmanager.model;

public final class AccountConstants {
	/**
	 * Codes are held as strings, not ints, so callers must compare them with equals against string
	 * values.
	 */
	public final static String codeZero="0";
	
	public final static String codeEighteen="18";
	
	public final static String codeFifteen="15";
	
	/**
	 * 反馈账号信息的key
	 */
	public final static String keyAccountStatusInfo="account_status_info";
	
	
	/**
	 * 反馈账号状态的key
	 */
	public final static String keyAccountStatus="account_status";
	
	
	public final static String suningHost="www.store.example";
	public final static String packageName="com.ixraren";
	/**
	 * Built from packageName, so it reads "com.ixraren.account"; changing packageName changes it too.
	 */
	public final static String accountPackage=packageName+".account";
	
	public final static String jarName="snaccountJar";
	
	public final static String keyTokenAccess="PPTV_TOKEN_ACCESS";
	
	public static final String keyTokenRelogin = "token_relogin";
	public static final String keyIntentRelogin = "intent_relogin";
	public static final String keyErrorCodeRelogin = "errorCode_relogin";
	
	public static final String[] allowedPackages = {
		"com.suning.tv.ebuy",
		"com.sn.cloudgallery"
	};
}
