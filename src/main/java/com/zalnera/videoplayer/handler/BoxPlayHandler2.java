/*
 * SAX handler that builds one BoxPlay2 per parseXMLforStreamSDK call. startElement creates the
 * channel, item groups, items and dt entries from attributes, characters gathers text, and
 * endElement stores the sh, st and bwt texts in the open dt. The fields result, group and dt carry
 * state from one callback to the next, so one instance should parse one document at a time. Items
 * count only inside an open file or stream group, and groups only after a channel has been read.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;

import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the streaming SDK's channel document into a BoxPlay2: channel attributes id, nm, vt,
 * sectionId, sectionStart and sectionEnd; "file" (on demand) or "stream" (live) items with ft and
 * bitrate; one "dt" per ft with its sh, st and bwt texts. The server time is the first dt's st
 * ("Thu Jan 01 00:00:00 1970 UTC"), in seconds. A document that does not parse gives null.
 */
public class BoxPlayHandler2 extends DefaultHandler {
	private final Context context;
	private BoxPlay2 result;
	/**
	 * The file or stream group that is open now; it is null outside one, so item elements found
	 * there are skipped.
	 */
	private BoxPlay2.Channel.ItemGroup group;
	/**
	 * The dt that is open now; endElement fills sh, st and bwt only while it is non-null.
	 */
	private BoxPlay2.Dt dt;
	/**
	 * Text of the current element, cleared at each start tag, because SAX may deliver one text
	 * over several characters calls.
	 */
	private StringBuilder text = new StringBuilder();

	public BoxPlayHandler2(Context context) {
		this.context = context;
	}

	public BoxPlay2 parseXMLforStreamSDK(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			// Each call gets a fresh result, so nothing carries over from an earlier document; a
			// parse failure drops it and returns null.
			result = new BoxPlay2();
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), this);
			return result;
		} catch (Exception e) {
			LogUtils.error("parseXMLforStreamSDK: " + e);
			return null;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// A parser that is not namespace aware may leave localName empty, so the qualified name is
		// used in that case.
		String name = localName == null || localName.isEmpty() ? qName : localName;
		text.setLength(0);
		if ("channel".equals(name)) {
			BoxPlay2.Channel channel = new BoxPlay2.Channel();
			channel.id = attrs.getValue("id");
			channel.name = attrs.getValue("nm");
			channel.vt = attrs.getValue("vt");
			if (attrs.getValue("sectionId") != null) {
				channel.sectionId = attrs.getValue("sectionId");
			}
			channel.sectionStart = ParseUtil.parseLong(attrs.getValue("sectionStart"), 0);
			channel.sectionEnd = ParseUtil.parseLong(attrs.getValue("sectionEnd"), 0);
			result.channel = channel;
		} else if (("file".equals(name) || "stream".equals(name)) && result.channel != null) {
			group = new BoxPlay2.Channel.ItemGroup();
			group.cur = ParseUtil.parseInt(attrs.getValue("cur"));
			if ("file".equals(name)) {
				result.channel.file = group;
			} else {
				result.channel.stream = group;
			}
		} else if ("item".equals(name) && group != null) {
			BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
			item.ft = ParseUtil.parseInt(attrs.getValue("ft"));
			item.bitrate = attrs.getValue("bitrate");
			item.rid = attrs.getValue("rid");
			group.itemList.add(item);
			// Every item's ft is appended, whether it is in a file or a stream group, in document
			// order and with duplicates kept.
			result.fts.add(item.ft);
		} else if ("dt".equals(name)) {
			dt = new BoxPlay2.Dt();
			dt.ft = ParseUtil.parseInt(attrs.getValue("ft"));
			result.dtList.add(dt);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName == null || localName.isEmpty() ? qName : localName;
		if ("file".equals(name) || "stream".equals(name)) {
			group = null;
		} else if ("dt".equals(name)) {
			dt = null;
		} else if (dt != null) {
			String value = text.toString().trim();
			if ("sh".equals(name)) {
				dt.sh = value;
			} else if ("st".equals(name)) {
				dt.st = value;
				// Only the first st that parses to a non-zero time sets serverTime; an unreadable
				// st gives 0, so a later st can still set it.
				if (result.channel != null && result.channel.serverTime == 0) {
					result.channel.serverTime = parseServerTime(value);
				}
			} else if ("bwt".equals(name)) {
				dt.bwt = value;
			}
		}
	}

	static long parseServerTime(String st) {
		try {
			// The US locale and the GMT zone keep day names, month names and the clock value
			// independent of the device's settings; milliseconds are divided by 1000 to give whole
			// seconds.
			SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy 'UTC'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date = format.parse(st);
			return date.getTime() / 1000L;
		} catch (Exception e) {
			return 0;
		}
	}
}
