/*
 * Stand-in for the SDK's native streaming library (not in the project). The real library turns
 * an encoded play address into a playable URL through its servers. Here the "encodeurl" value is
 * the stream's address itself (http, https, rtsp, file or content), and its query keys a (channel
 * id), vt (video type, "3..." = on demand) and f (ft) describe it, as decode reports. openStreaming
 * answers on a worker thread with that address, a one-stream channel document in the player's
 * XML form and a bip text of "key=value" pairs; an address of another kind is answered with an
 * error.
 */
package com.zalnera.streamingsdk;

import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class PPStreamingSDK {
    public static final long ERROR_NONE = 0;
    public static final long ERROR_BAD_ADDRESS = 1;
    private static final String VERSION = "0.0.0-standin";

    private static long nextHandle = 1;
    private static final Map<Long, String> openStreams = new HashMap<Long, String>();

    public static class ResponseInfo {
        public String playUrl;
        public String playInfo;
        public String bipInfo;
    }

    public static class DecodeInfo {
        public String dst;
    }

    public static class NextStreamingInfo {
        public int reasonType;
        public String param;
    }

    public static class CloseInfo {
        public int closeType;
        public String param;
    }

    public interface Streaming_Callback {
        void invoke(long handle, long error, ResponseInfo info, Object userData);
    }

    private PPStreamingSDK() {
    }

    public static String getStreamingVersion() {
        return VERSION;
    }

    private static boolean isStreamAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String scheme = Uri.parse(address).getScheme();
        return scheme != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "rtsp".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)
                || "content".equalsIgnoreCase(scheme));
    }

    /**
     * Fills info.dst with the "key=value&..." description of src: the query of a stream address,
     * or src itself when it is no address. Returns 0.
     */
    public static int decode(String src, DecodeInfo info) {
        if (isStreamAddress(src)) {
            String query = Uri.parse(src).getEncodedQuery();
            info.dst = query == null ? "" : query;
        } else {
            info.dst = src == null ? "" : src;
        }
        return 0;
    }

    /**
     * Opens the stream named by the "encodeurl" of a "pptv://player/?..." address and returns its
     * handle; the callback follows on a worker thread.
     */
    public static long openStreaming(String playerUri, final Streaming_Callback callback, final Object userData) {
        final long handle;
        final Uri uri = Uri.parse(playerUri);
        final String address = uri.getQueryParameter("encodeurl");
        synchronized (PPStreamingSDK.class) {
            handle = nextHandle++;
            openStreams.put(handle, address);
        }
        final int ft = parseInt(uri.getQueryParameter("ft"), 0);
        answer(handle, address, ft, callback, userData);
        return handle;
    }

    /**
     * Reopens an open stream with "ft=N[&seekTime=S]"; returns 0, or -1 for a closed handle.
     */
    public static int getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object userData) {
        String address;
        synchronized (PPStreamingSDK.class) {
            address = openStreams.get(handle);
        }
        if (address == null) {
            return -1;
        }
        Uri params = Uri.parse("pptv://next/?" + (info == null || info.param == null ? "" : info.param));
        answer(handle, address, parseInt(params.getQueryParameter("ft"), 0), callback, userData);
        return 0;
    }

    public static int closeStreaming(long handle, CloseInfo info) {
        synchronized (PPStreamingSDK.class) {
            return openStreams.remove(handle) != null ? 0 : -1;
        }
    }

    private static void answer(final long handle, final String address, final int ft,
                               final Streaming_Callback callback, final Object userData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = new ResponseInfo();
                if (!isStreamAddress(address)) {
                    info.bipInfo = "bip://streaming/?errorcode=" + ERROR_BAD_ADDRESS + "&errormessage=" + Uri.encode("no stream address");
                    callback.invoke(handle, ERROR_BAD_ADDRESS, info, userData);
                    return;
                }
                Uri stream = Uri.parse(address);
                DecodeInfo decoded = new DecodeInfo();
                decode(address, decoded);
                Uri keys = Uri.parse("pptv://keys/?" + decoded.dst);
                String cid = keys.getQueryParameter("a");
                if (TextUtils.isEmpty(cid)) {
                    cid = String.valueOf(address.hashCode() & 0x7fffffff);
                }
                String vt = keys.getQueryParameter("vt");
                boolean live = !TextUtils.isEmpty(vt) && !vt.startsWith("3");
                info.playUrl = address;
                info.playInfo = channelXml(cid, stream.getLastPathSegment(), live ? vt : "3", ft,
                        stream.getHost() == null ? "" : stream.getHost(), live);
                info.bipInfo = "bip://streaming/?errorcode=0&reqdomain=" + Uri.encode(stream.getHost() == null ? "" : stream.getHost())
                        + "&requri=" + Uri.encode(address) + "&resonsecode=200";
                callback.invoke(handle, ERROR_NONE, info, userData);
            }
        }, "streaming-standin").start();
    }

    private static String channelXml(String cid, String name, String vt, int ft, String host, boolean live) {
        SimpleDateFormat utc = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy 'UTC'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("GMT"));
        String group = live ? "stream" : "file";
        return "<root><channel id=\"" + escape(cid) + "\" nm=\"" + escape(name == null ? "" : name) + "\" vt=\"" + escape(vt)
                + "\" sectionId=\"0\"><" + group + " cur=\"" + ft + "\"><item ft=\"" + ft + "\" bitrate=\"0\" rid=\""
                + escape(name == null ? "" : name) + "\"/></" + group + "></channel><dt ft=\"" + ft + "\"><sh>" + escape(host)
                + "</sh><st>" + utc.format(new Date()) + "</st><bwt>0</bwt></dt></root>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int parseInt(String s, int d) {
        try {
            return s == null ? d : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return d;
        }
    }
}
