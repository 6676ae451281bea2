/*
 * Defines the broadcast action strings for login, login success, registration and logoff, and the
 * extra key that carries the login result.
 */
package com.ixraren.accountmanager.model;

/**
 * 账号相关的广播action
 */
public class AccountIntents {
	
	/**
	 * 登录状态监听
	 */
	public static final String actionLogin="com.suning.account.action.LOGIN";
	/**
	 * 包含登录状态信息
	 */
	public static final String keyIsLoginSuccess="isLoginSuccess";
	public static final String actionLoginSuccess="com.suning.account.action.LOGIN_SUCCESS";
	
	/**
	 * 注册状态监听
	 */
	public static final String actionRegister="com.suning.account.action.REGISTER";
	
	/**
	 * 注销状态监听
	 */
	public static final String actionLogoff="com.suning.account.action.LOGOFF";
}
