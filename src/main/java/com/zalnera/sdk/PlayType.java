package com.zalnera.sdk;

/**
 * 视频播放类型
 */
public enum PlayType {
	/**
	 * 点播
	 */
	VOD(1),

	/**
	 * 直播
	 */
	LIVE(2),

	/**
	 * 轮播
	 */
	CAROUSEL(3),

	/**
	 * 接收端直播
	 */
	DLNA_LIVE(4),

	/**
	 * 接收端点播
	 */
	DLNA_DMP(5),
	
	/**
	 * HTTP点播
	 */
	HTTP_VOD(6),
	
	PPYUN(7),
	
	/**
	 * 使用URL播放
	 */
	URL(8),
	
	/**
	 * 使用VID播放
	 */
	VID(9),
	
	/**
	 * 本地视频
	 */
	LOCALVIDEO(10);

	/**
	 * The numbers 1 to 10 are kept as plain ints, for example in PPTVPlayInfo.playType. Keep the
	 * existing numbers when adding constants.
	 */
	private int value;

	private PlayType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
