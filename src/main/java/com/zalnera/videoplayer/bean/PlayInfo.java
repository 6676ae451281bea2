package com.zalnera.videoplayer.bean;

/**
 * The local engine's play info reply: its download state.
 */
public class PlayInfo {
	public Download download;

	public static class Download {
		public int speed;
		public int area;
		public int percent;
		public int headpercent;
	}
}
