/*
 * Fetches a player configuration from a server and caches it in the private WhiteList
 * SharedPreferences file. The configuration holds an expiry in hours, a decode mode and a play
 * protocol. PlayerWhiteListInit checks its arguments, then either sends a GET through SdkHttpUtils
 * or, while the cache is fresh, answers the callback at once from stored values. saveWhiteListInfo
 * writes the values plus a REQUEST_TIME stamp, and checkIndate measures the expiry from that
 * stamp. A user-chosen protocol lives under separate SET_PROTOCOL and SET_TIME keys, which
 * saveWhiteListInfo never writes.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.feedback.SdkHttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

public class PlayerWhiteListHelper {

    public static String sdk_version = "1.0";

    public static String WhiteList = "WhiteList";
    public static String server = "http://speedtest.example/player_white_list/get_config";

    /**
     * Preference keys in the WhiteList file. Every reader here returns -1 when its key is absent.
     */
    final static public String EXPIRED_TIME = "expired_time";
    final static public String DECODE_MODE = "decode_mode";
    final static public String PLAY_PROTOCOL= "play_protocol";
    final static public String SET_PROTOCOL= "set_protocol";
    final static public String SET_TIME= "set_time";
    final static public String REQUEST_TIME= "request_time";

    /**
     * Result codes passed as the first argument to PlayerWhiteListCallback.invoke. This class
     * itself sends only SUCCESS and ERROR_INVALIDATE_PARAMETER.
     */
    final static public int SUCCESS = 0;
    final static public int ERROR_HTTP_RESPONSE = 1;
    final static public int ERROR_INVALIDATE_PARAMETER = 2;
    final static public int ERROR_HTTP_REQUEST_FAILURE = 3;

    public static void PlayerWhiteListInit(Context context, String uid, String playerVersion, String deviceType,
                                   String terminalCategory, PlayerWhiteListCallback callback) {

        // A null context or any empty identifier ends the call with ERROR_INVALIDATE_PARAMETER and
        // a null info object, before any cache or network access.
        if(context == null || TextUtils.isEmpty(uid) ||
                TextUtils.isEmpty(playerVersion) || TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(terminalCategory)) {

            callback.invoke(ERROR_INVALIDATE_PARAMETER, null);
            return;
        }

        // checkIndate returns true when nothing is cached or the cache has expired. So true here
        // means fetch again, and false means the stored values are reused.
        if(checkIndate(context)) {
            org.xutils.http.RequestParams request = new org.xutils.http.RequestParams();

            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("uid=").append(uid);
            paramBuilder.append("&player_version=").append(playerVersion);
            paramBuilder.append("&device_type=").append(deviceType);
            paramBuilder.append("&terminal_category=").append(terminalCategory);

            // This full URL string is only logged. The request itself gets the same four values as
            // query parameters on the bare server URI.
            StringBuilder url = new StringBuilder();
            url.append(server).append("?").append(paramBuilder.toString());
            LogUtils.error("PlayerWhiteListInit url=" + url.toString());

            request.addQueryStringParameter("uid", uid);
            request.addQueryStringParameter("player_version", playerVersion);
            request.addQueryStringParameter("device_type", deviceType);
            request.addQueryStringParameter("terminal_category", terminalCategory);
            request.setUri(server);

            // The answer arrives later through WhiteListResponseCallback, which receives the
            // caller's callback and the context.
            SdkHttpUtils.request(org.xutils.http.HttpMethod.GET, request, new WhiteListResponseCallback(callback, context));
        } else {
            SharedPreferences prefs = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
            PlayerWhiteListInfo whiteListInfo = new PlayerWhiteListInfo();

            // On a cache hit the three stored values are reported as SUCCESS synchronously, on the
            // caller's thread.
            float expiredTime = prefs.getFloat(EXPIRED_TIME, -1);
            int decodeMode = prefs.getInt(DECODE_MODE, -1);
            int playProtocol = prefs.getInt(PLAY_PROTOCOL, -1);

            whiteListInfo.expired_time = expiredTime;
            whiteListInfo.decode_mode = decodeMode;
            whiteListInfo.play_protocol= playProtocol;
            callback.invoke(SUCCESS, whiteListInfo);
        }
    }

    private static PlayerWhiteListInfo readWhiteListInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
        PlayerWhiteListInfo whiteListInfo = new PlayerWhiteListInfo();

        float expiredTime = prefs.getFloat(EXPIRED_TIME, -1);
        int decodeMode = prefs.getInt(DECODE_MODE, -1);
        int playProtocol = prefs.getInt(PLAY_PROTOCOL, -1);

        whiteListInfo.expired_time = expiredTime;
        whiteListInfo.decode_mode = decodeMode;
        whiteListInfo.play_protocol= playProtocol;

        return whiteListInfo;
    }

    static void saveWhiteListInfo(Context context, PlayerWhiteListInfo whiteListInfo) {
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat(EXPIRED_TIME, whiteListInfo.expired_time);
        editor.putInt(DECODE_MODE, whiteListInfo.decode_mode);
        editor.putInt(PLAY_PROTOCOL, whiteListInfo.play_protocol);
        // Wall-clock milliseconds at save time, the base from which checkIndate measures the
        // expiry window.
        editor.putLong(REQUEST_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public static boolean checkIndate(Context context) {
        if(context == null)
            return false;
        
        SharedPreferences prefs = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);

        float expiredTime = prefs.getFloat(EXPIRED_TIME, -1);
        long requestTime = prefs.getLong(REQUEST_TIME, -1);
        long ct = System.currentTimeMillis();

        // No stored expiry means no configuration has been saved yet, so a fetch is needed.
        if(expiredTime == -1)
            return true;

        LogUtils.error("checkIndate ct =" + ct + ",rt =" + requestTime + ",et =" + expiredTime);
        // expired_time is in hours. With 2.0 stored the window is 2 × 3600 × 1000 = 7,200,000 ms.
        // A save made 3 hours earlier (10,800,000 ms) therefore returns true, meaning refetch.
        return (ct - requestTime) > expiredTime*3600*1000;
    }

    public static int getDecodeMode(Context context) {

        if(context == null)
            return -1;

        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);

        int decodeMode = prefs.getInt(DECODE_MODE, -1);

        return decodeMode;
    }

    public static int getPlayProtocol(Context context) {

        if(context == null)
            return -1;
        
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);

        int playProtocol = prefs.getInt(PLAY_PROTOCOL, -1);

        return playProtocol;
    }

    public static int getSetProtocol(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);

        int setProtocol = prefs.getInt(SET_PROTOCOL, -1);

        return setProtocol;
    }

    public static long getSetTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);

        long setTime = prefs.getLong(SET_TIME, -1);

        return setTime;
    }

    /**
     * Writes only DECODE_MODE and leaves REQUEST_TIME alone, so the cache window does not move.
     * Any later saveWhiteListInfo call replaces this value.
     */
    public static void setDecodeMode(Context context, int decodeMode) 
    {
    	if(context == null)
    		return;
    	
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(DECODE_MODE, decodeMode);
        editor.commit();
    }

    /**
     * Like setDecodeMode, changes only PLAY_PROTOCOL and leaves the expiry window alone.
     */
    public static void setPlayProtocol(Context context, int playProtocol) 
    {
    	if(context == null)
    		return;
    	
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(PLAY_PROTOCOL, playProtocol);
        editor.commit();
    }

    /**
     * Stores the user's choice with the current wall-clock time. getSetProtocol and getSetTime
     * read these keys back, apart from the server-supplied PLAY_PROTOCOL.
     */
    public static void userSetProtocol(Context context, int protocol) {
        SharedPreferences prefs = context.getSharedPreferences(
                WhiteList, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(SET_PROTOCOL, protocol);
        editor.putLong(SET_TIME, System.currentTimeMillis());
        editor.commit();
    }
}
