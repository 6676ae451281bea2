/*
 * Integer mode constants; modeDefault is 1, the same value as modeOne.
 */
package com.ixraren.accountmanager.model;

public class AccountModes {
	public final static int modeOne=1;
	public final static int modeTwo=2;
	
	/**
	 * 默认方式1
	 */
	public final static int modeDefault=1;
}
