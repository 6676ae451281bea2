/*
 * Holds ad position ids as public static strings in the nested Vast class. Other code compares
 * against them, such as getAdId() against VAST_PREROLL_AD or VAST_PAUSE_AD.
 */
package com.zalnera.videoplayer.Vast;

public class VendorAdUtil {

	public static class Vast {
		public static String	VAST_PREROLL_AD	= "300001";//视频片头	
		public static String	VAST_PAUSE_AD	= "300003";// 视频暂停
		public static String	VAST_MIDROLL_AD	= "300008"; // 视频中插
		public static String	VAST_ENDROLL_AD	= "300002"; // 视频片尾
		public static String	FLOAT_AD = "500066";// 浮层广告
    public static String  START_AD = "500011"; // 开屏广告
    public static String EXIT_AD = "500067"; //退屏广告
    public static String VAST_PLAY_LOGO_AD = "300104"; //播放logo广告
    public static String SEARCH_AD = "500070"; //搜索广告
	}
}
