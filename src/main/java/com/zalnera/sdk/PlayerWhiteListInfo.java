package com.zalnera.sdk;

/**
 * Player settings from the white-list server: how long they hold (hours), the decode mode and the
 * play protocol; -1 when unknown.
 */
public class PlayerWhiteListInfo {
	public float expired_time = -1;
	public int decode_mode = -1;
	public int play_protocol = -1;
}
