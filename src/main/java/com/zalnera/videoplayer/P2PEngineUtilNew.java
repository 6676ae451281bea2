package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class P2PEngineUtilNew {
	/**
	 * Query key and values that addPlaylinkParam appends to a play URI.
	 */
	public static final String P2PType = "bwtype=";
	public static final String P2PType_CDNP2P = "1";
	public static final String P2PType_CDN = "2";
	public static final String P2PType_P2P = "0";
	@Deprecated
	public static final String TYPE_PPVOD = "ppvod";
	public static final String TYPE_PPVOD2 = "ppvod2";
	@Deprecated
	public static final String TYPE_ZALNERA = "zalnera";
	@Deprecated
	public static final String TYPE_ZALNERA2 = "zalnera2";
	public static final String TYPE_ZALNERA3 = "zalnera3";
	public static final String TYPE_UNICOM = "ppliveunicom";


	private static final String localHost = "127.0.0.1";
	private static final String rtspScheme = "rtsp";
	private static final String httpScheme = "http";


	private static final String ppvod2UrlFormat = "ppvod2:///%s";
	private static final String zalnera3UrlFormat = "zalnera3:///%s";
	private static final String mp4UrlFormat = "http://" + localHost + ":%s/record.mp4?type=ppvod2&playlink=%s";
	private static final String m3u8PPVOD2Format = "http://" + localHost + ":%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
	private static final String m3u8PPVOD2ChunkedFormat = "http://" + localHost + ":%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5&chunked=true";
	private static final String m3u8ZALNERA3Format = "http://" + localHost + ":%s/play.m3u8?type=zalnera3&playlink=%s";
	private static final String rtspEsFormat = "rtsp://" + localHost + ":%s/play.es?type=%s&playlink=%s";
	private static final String playInfoUrlFormat = "http://" + localHost + ":%s/playinfo.mp4";
	private static final String mediaInfoUrlFormat = "http://" + localHost + ":%s/mediainfo.mp4?type=ppvod2&playlink=%s";
	/**
	 * Package-private, unlike the other formats, so other classes in this package can build the
	 * close URL.
	 */
	static final String closeUrlFormat = "http://" + localHost + ":%s/close";

	/**
	 * Appends the current milliseconds before encoding, so "&t=..." becomes part of the encoded
	 * playlink value and repeated calls give different URLs; playlink "a=1" at 1000 ms encodes to
	 * "a%3D1%26t%3D1000". The type is inserted unencoded.
	 */
	private static String buildRtspEsUrl(String playlink, String type) {
		try {
			playlink = playlink + "&t=" + System.currentTimeMillis();
			short port = MediaSDK.getPort(rtspScheme);
			String encodedLink = URLEncoder.encode(playlink, "utf-8");
			String result =  String.format(rtspEsFormat, port, type, encodedLink);
			return result;
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	public static String getRtspEsPPVOD2Url(String playlink) {
		return buildRtspEsUrl(playlink, TYPE_PPVOD2);
	}

	public static String getRtspEsZALNERA3Url(String playlink) {
		return buildRtspEsUrl(playlink, TYPE_ZALNERA3);
	}

	public static String getRtspEsUnicomUrl(String playlink) {
		return buildRtspEsUrl(playlink, TYPE_UNICOM);
	}



	/**
	 * Starts a new thread on every call and returns at once; nothing waits for it or merges
	 * repeated calls.
	 */
	public static void closeM3U8Connection(String tag) {
		new M3u8CloseThread(tag).start();
	}

	public static final String getHttpMp4PPVOD2Url(String playlink) {
		try {
			short port = MediaSDK.getPort(httpScheme);
			String encodedLink = URLEncoder.encode(playlink, "utf-8");
			return String.format(mp4UrlFormat, port, encodedLink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	/**
	 * Requests the ppvod2 stream as an M3U8 playlist with mux.M3U8.segment_duration set to 5.
	 */
	public static final String getHttpM3u8PPVOD2Url(String playlink) {
		try {
			short port = MediaSDK.getPort(httpScheme);
			String encodedLink = URLEncoder.encode(playlink, "utf-8");
			return String.format(m3u8PPVOD2Format, port, encodedLink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	/**
	 * Identical to getHttpM3u8PPVOD2Url apart from the added chunked=true parameter.
	 */
	public static final String getHttpM3u8PPVOD2UrlwithChunked(String playlink) {
		try {
			short port = MediaSDK.getPort(httpScheme);
			String encodedLink = URLEncoder.encode(playlink, "utf-8");
			return String.format(m3u8PPVOD2ChunkedFormat, port, encodedLink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	public static final String getHttpM3U8ZALNERA3Url(String p2pplaylink) {
		try {
			short port = MediaSDK.getPort(httpScheme);
			String encodePlaylink = URLEncoder.encode(p2pplaylink, "utf-8");
			return String.format(m3u8ZALNERA3Format, port, encodePlaylink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	/**
	 * Unlike the HTTP builders, inserts the playlink raw without URL encoding and never consults
	 * the SDK port.
	 */
	public static final String getPPVOD2Url(String playlink) {
		return String.format(ppvod2UrlFormat, playlink);
	}

	public static final String getZALNERA3Url(String playlink) {
		return String.format(zalnera3UrlFormat, playlink);
	}



	/**
	 * Returns null when the reply is empty, cannot be parsed or has no download element. Otherwise
	 * reads only the first download element and the first speed, area, percent and headpercent
	 * inside it, leaving any missing field at PlayInfo's default.
	 */
	public static final PlayInfo getPlayInfo() {
		String url = String.format(playInfoUrlFormat, MediaSDK.getPort(httpScheme));
		String xml = HttpUtils.httpGet(url, null);
		if (TextUtils.isEmpty(xml))
			return null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes("utf-8")));
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getElementsByTagName("download");
			PlayInfo playInfo = new PlayInfo();
			if (nodeList != null && nodeList.getLength() > 0) {
				Element element = (Element) nodeList.item(0);
				playInfo.download = new PlayInfo.Download();

				NodeList speedNodeList = element.getElementsByTagName("speed");
				if (speedNodeList != null && speedNodeList.getLength() > 0) {
					// An empty speed element makes getFirstChild return null; the exception that
					// follows is caught below, so the whole call returns null.
					playInfo.download.speed = ParseUtil.parseInt(speedNodeList.item(0).getFirstChild().getNodeValue());
				}

				NodeList areaNodeList = element.getElementsByTagName("area");
				if (areaNodeList != null && areaNodeList.getLength() > 0) {
					playInfo.download.area = ParseUtil.parseInt(areaNodeList.item(0).getFirstChild().getNodeValue());
				}

				NodeList percentNodeList = element.getElementsByTagName("percent");
				if (percentNodeList != null && percentNodeList.getLength() > 0) {
					playInfo.download.percent = ParseUtil.parseInt(percentNodeList.item(0).getFirstChild().getNodeValue());
				}

				NodeList headPercentNodeList = element.getElementsByTagName("headpercent");
				if (headPercentNodeList != null && headPercentNodeList.getLength() > 0) {
					playInfo.download.headpercent = ParseUtil.parseInt(headPercentNodeList.item(0).getFirstChild().getNodeValue());
				}
				return playInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * 获取媒体信息
	 */
	public static final String getMediaInfoPPVOD2(String playlink) {
		// Passes 60000 as the extra httpGet argument, which getPlayInfo does not set.
		try {
			short port = MediaSDK.getPort(httpScheme);
			String encodedLink = URLEncoder.encode(playlink, "utf-8");
			return HttpUtils.httpGet(String.format(mediaInfoUrlFormat, port, encodedLink), null, 60000);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	@Deprecated
	public static String addPlaylinkParam(String playuri, String p2ptype, String type) {
		String str = playuri + "?" + P2PEngineUtilNew.P2PType + p2ptype;
		if (!TextUtils.isEmpty(type)) {
			str += "&type=" + type;
		}
		return str;
	}
}
