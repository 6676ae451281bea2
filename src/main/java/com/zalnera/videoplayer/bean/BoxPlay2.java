package com.zalnera.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel document the streaming SDK returns with a stream: the channel with its on-demand
 * file or live stream items, one dt entry (serving host and server time) per ft, and the fts in
 * document order.
 */
public class BoxPlay2 {
	public Channel channel;
	public List<Dt> dtList = new ArrayList<Dt>();
	public List<Integer> fts = new ArrayList<Integer>();

	/**
	 * The dt entry for the ft, or null.
	 */
	public Dt getDt(int ft) {
		for (Dt dt : dtList) {
			if (dt.ft == ft) {
				return dt;
			}
		}
		return null;
	}

	public static class Dt {
		public int ft;
		/** serving host */
		public String sh;
		/** server time text */
		public String st;
		public String bwt;
	}

	public static class Channel {
		public String id;
		public String name;
		public String vt;
		public String sectionId = "0";
		/** section bounds and server time, in seconds; 0 when unknown */
		public long sectionStart;
		public long sectionEnd;
		public long serverTime;
		public ItemGroup file;
		public ItemGroup stream;

		public static class ItemGroup {
			public int cur;
			public List<Item> itemList = new ArrayList<Item>();
		}

		public static class Item {
			public int ft;
			public String bitrate;
			public String rid;
		}
	}
}
