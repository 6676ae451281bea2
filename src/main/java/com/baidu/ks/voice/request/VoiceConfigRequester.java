/*
 * Requests the voice resource config from HttpConstants.RESSYNC_URL with the host values stored in
 * RequestUtil, and passes the reply map to an OnConfigListener. The one shared instance keeps a
 * reference to a pending call: each request cancels the one before it, and the reply callback
 * clears it.
 */
package com.baidu.ks.voice.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ks.voice.network.OKHttpMgr;
import com.baidu.ks.voice.utils.HttpConstants;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import okhttp3.Call;

/**
 * Fetches the voice resource config (HttpConstants.RESSYNC_URL, a setting that runs and tests
 * point at a local server) with the host's parameters and hands the reply to the listener.
 */
public class VoiceConfigRequester {
    private static final VoiceConfigRequester INSTANCE = new VoiceConfigRequester();

    private Call call;

    public interface OnConfigListener {
        void onConfig(Map<String, Object> config);
    }

    public static VoiceConfigRequester getInstance() {
        return INSTANCE;
    }

    /**
     * Call on a thread with a Looper: the reply comes back on it.
     */
    public void request(Context context, final OnConfigListener listener) {
        // Stops any call still pending from an earlier request before this one replaces it.
        cancel();
        HashMap<String, String> params = new HashMap<>();
        // Empty or null values are skipped, so RequestUtil fields left at "" send no parameter or
        // header at all.
        putIfSet(params, HttpConstants.PARAM_CUID, RequestUtil.cuid);
        putIfSet(params, HttpConstants.PARAM_SOURCE_APP, RequestUtil.sourceApp);
        putIfSet(params, HttpConstants.PARAM_SERVER_PARAMS, RequestUtil.serverParams);
        HashMap<String, String> headers = new HashMap<>();
        putIfSet(headers, HttpConstants.HEADER_USER_AGENT, RequestUtil.userAgent);
        putIfSet(headers, HttpConstants.HEADER_REFERER, RequestUtil.referer);
        putIfSet(headers, HttpConstants.HEADER_COOKIE, RequestUtil.cookie);
        Object pending = OKHttpMgr.INSTANCE.getRequestJson(HttpConstants.RESSYNC_URL, params, headers,
                (error, reply, replyHeaders) -> {
                    call = null;
                    // Errors and empty replies end silently: the listener hears only of a
                    // successful, non-null reply.
                    if (error == null && reply != null && listener != null) {
                        listener.onConfig(reply);
                    }
                    return Unit.INSTANCE;
                });
        // OKHttpMgr returns an Object; only a Call is kept, and anything else leaves nothing for
        // cancel to stop.
        call = pending instanceof Call ? (Call) pending : null;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private static void putIfSet(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
