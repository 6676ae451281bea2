/*
 * Shared constants for the account code: preference and bundle keys, activation states, input
 * length limits, sync status codes, a date pattern, method names and broadcast action strings.
 * Besides the constants it holds two mutable static flags, loginFlag and syncFlag, which any code
 * in the process can read and write with no synchronisation.
 */
package com.ixraren.account;

public class AccountConstants {

	public static final  String  ACTIVATION_STATE_KEY = "STATE_OF_IS_ACTIVITE";
	/**
	 * Activation states run from -1 to 1, with -1 kept outside the 0 and 1 pair so it can't be
	 * mistaken for either.
	 */
	public static final int STATE_UNKNOWN = -1;
	public static final int STATE_INACTIVE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final String ENCRYPTED_USER_CODE_KEY = "encrypt_usercode";
	public static final String ENCRYPTED_USER_KEY = "encrypt_user";
	public static final String PRE_EXISTING_ACCOUNT_FLAG_KEY = "before_exist_snaccount_flag";
	
	public static final int TOKEN_LENGTH = 32;
	public static final int MIN_PASSWORD_LENGTH_LIMIT = 6;
	public static final int MAX_PASSWORD_LENGTH = 20;
	public static final int CODE_LENGTH = 4;
	public static final int PHONE_NUMBER_LENGTH = 10;
	 // 是否登录
	public static boolean loginFlag;

	 // 是否同步
	public static boolean syncFlag;
	/**
	 * Compile-time switch read by LogUtils2, where every log method except e(Exception) prints
	 * only while it is true; setting it false lets the compiler drop those calls.
	 */
	public final static boolean DEBUG_ENABLED = true;

	/**
	 * Also used by LogUtils2 as its log tag.
	 */
	public static final String SNACCOUNT_NAME = "snaccount";
	/**
	 * Sync status codes take the distinct values 0 through 5, so a single int can hold any one of
	 * them.
	 */
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_SYNCING = 1;
	public static final int STATUS_FAILED = 2;
	public static final int STATUS_DONE = 3;
	public static final int STATUS_PENDING = 4;
	public static final int STATUS_CANCELLED = 5;
	
	public static final String PACKAGE_NAME = "com.ixraren.mobile.snaccount";

	public static final String PREFS_NAME = "account_sp";

	public static final String RED_PACKAGE_KEY = "red_package";

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd kk:mm";

	public static final String START_SYNC_METHOD = "startPerformSync";
	public static final String REMOVE_ACCOUNT_METHOD = "removeAccount";

	/** 自动同步 */
	public static final String ACTION_AUTO_SYNC = "com.suning.accountsync.AUTO_SYNC";
	/** 自动同步联系人 */
	public static final String ACTION_AUTO_SYNC_CONTACT = "com.suning.accountsync.AUTO_SYNC_CONTACT";

	/**
	 * 同步状态变更 action
	 */
	public static final String ACTION_SYNC_STATUS_CHANGE = "com.suning.accountsync.SYNC_STATUS_CHANGE";

	public static final String QUERY_ACCOUNT_INFO_ACTION = "QUERY_ACCOUNT_INFORMATION";
	
	public static final String QUERY_ACCOUNT_INFO_FAIL_ACTION = "QUERY_ACCOUNT_INFORMATION_FAIL";
	
	public static final String ACTION_QUERY_ACCOUNT_INFO = "com.ixraren.account.QUERY_ACCOUNT_INFORMATION";
	
	public static final String ACTION_QUERY_ACCOUNT_INFO_ERROR = "com.ixraren.account.QUERY_ACCOUNT_INFORMATION_ERROR";
	
	public static final String ACTION_LOGIN_SUCCESS = "android.intent.action.pptv.account.LOGIN_SUCCESS";//登陆 action
	public static final String ACTION_ACTIVATE_SUCCESS = "android.intent.action.pptv.account.ACTIVITE_SUCCESS";//激活 action
	public static final String ACTION_MODIFY_PASSWORD_SUCCESS = "android.intent.action.pptv.account.M_PWD_SUCCESS";//修改密码 action
}
