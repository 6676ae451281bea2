/*
 * Constants for building HTTP requests: header names, request parameter keys, a cache-control
 * value, a size limit and two endpoint URLs. The two URLs are not final, so code can reassign them
 * at runtime, and every later reader sees the new value.
 */
package com.baidu.ks.voice.utils;

public class HttpConstants {
    //For Get Command
    public static final String SERVER_COMMAND_TAG = "TAG_GET_SERVER_COMMOND";

    //For Ressync
    public static String RESSYNC_URL = "https://voice.example/openapi/ressync/ressyncv1/voice?token=YOUR_TOKEN";

    //Sug Url
    public static String SUG_URL = "https://voice.example/api/sug";

    //Header
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_REFERER = "Referer";
    public static final String HEADER_HOST = "Host";
    /**
     * HTTP header names are case-insensitive, so the uppercase value still matches a standard
     * Cookie header.
     */
    public static final String HEADER_COOKIE = "COOKIE";

    public static final String PARAM_UID = "UID";
    public static final String PARAM_CUID = "CUID";
    public static final String PARAM_SOURCE_APP = "source_app";
    public static final String PARAM_NETWORK = "network";

    public static final String PARAM_BTIME = "btime";
    public static final String PARAM_FTIME = "ftime";

    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String HEADER_QUERY_STRING = "Query-String";

    public static final String PARAM_SERVER_PARAMS = "serverParams";

    //For Cache Control
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String CACHE_CONTROL_NO_CACHE = "no-cache";

    public static final int MAX_PAYLOAD_SIZE = 10000000;
}
