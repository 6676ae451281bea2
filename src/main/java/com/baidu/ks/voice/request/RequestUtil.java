package com.baidu.ks.voice.request;

/**
 * The host's request parameters for the voice servers, filled by the voice panel from its
 * arguments (see HttpConstants for the header and parameter names they go under).
 */
public class RequestUtil {
    public static String entryStrength = "";
    public static String referer = "";
    public static String sourceApp = "";
    public static String userAgent = "";
    public static String cookie = "";
    public static String cuid = "";
    public static long startTime = 0;
    public static String serverParams = "";
}
