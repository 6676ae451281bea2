/*
 * Holds integer result codes written as hexadecimal literals that share the 0x0040 high part, the
 * key name for a return code, and three numbered pairs of start and end token keys.
 */
package com.ixraren.accountmanager.model;

public class ResultCodes {
	public final static int resultCodeA=0x00400001;
	public final static int resultCodeB=0x00400002;
	public final static int resultCodeC=0x00400003;
	public final static int resultCodeD=0x00400004;
	public final static int resultCodeE=0x00400005;
	public final static int resultCodeF=0x00400006;
	public final static int resultCodeG=0x00400007;
	public final static int resultCodeH=0x00400008;
	public final static int resultCodeI=0x00400009;
	public final static int resultCodeJ=0x00400010;
	public final static int resultCodeK=0x00400011;
	
	
	public final static String keyRetCode="SNRetCode";
	
	/**
	 * Each pair carries the same number, 0001 to 0003, in both its start key ending in _s and its
	 * end key ending in _e.
	 */
	public final static String keyPhoneBackTokenStart1="phoneBack_token_0001_s";
	public final static String keyPhoneBackTokenEnd1="phoneBack_token_0001_e";
	
	public final static String keyPhoneBackTokenStart2="phoneBack_token_0002_s";
	public final static String keyPhoneBackTokenEnd2="phoneBack_token_0002_e";
	
	public final static String keyPhoneBackTokenStart3="phoneBack_token_0003_s";
	public final static String keyPhoneBackTokenEnd3="phoneBack_token_0003_e";
}
