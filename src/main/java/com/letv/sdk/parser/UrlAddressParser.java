/*
 * Builds a VideoFile.StreamAddress from one stream's JSON object, copying the main and backup
 * URLs, audio tracks, file size, store path and tokens. Each non-empty URL goes through
 * appendParams, which rewrites format and expect values and adds terminal, pay and OS parameters.
 * When keepRawUrl is set, URLs are kept exactly as received.
 */
package com.letv.sdk.parser;

import android.text.TextUtils;

import com.letv.sdk.entity.VideoFile;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 视频文件地址解析器<br>
 * 
 */
public class UrlAddressParser extends PlayerItemCreator {
    /** 解析的地址是否是付费大厅地址 */
    private boolean pay;

    /** 不对URL做任何加工，返回原始数据 */
    private boolean keepRawUrl;

    private final String mainUrlKey = "mainUrl";
    private final String backUrl0Key = "backUrl0";
    private final String backUrl1Key = "backUrl1";
    private final String backUrl2Key = "backUrl2";
    private final String fileSizeKey = "filesize";
    private final String storePathKey = "storePath";
    private final String audioTracksKey = "audioTracks";

    /**
     * pay selects pay=1 or pay=0 in the appended parameters; keepRawUrl true makes appendParams
     * return every URL unchanged.
     */
    public UrlAddressParser(boolean pay, boolean keepRawUrl) {
        this.pay = pay;
        this.keepRawUrl = keepRawUrl;
    }

    public UrlAddressParser(boolean pay) {
        this(pay, false);
    }

    /**
     * Example with pay true: ...&format=0&expect=5 becomes
     * ...&format=1&expect=3&hwtype=un&termid=2&pay=1&ostype=android.
     */
    private String appendParams(String url) {
        if (keepRawUrl) {
            return url;
        }
        if (url.contains("&format=")) {
            // Only the first of the format values 0 to 2 that is found gets rewritten to 1, and
            // replace changes every occurrence of that text; format values of 3 or more are left
            // alone.
            for (int i = 0; i < 3; i++) {
                String key = "&format=" + i;
                if (url.contains(key)) {
                    url = url.replace(key, "&format=" + 1);
                    break;
                }
            }
        }

        if (url.contains("&expect=")) {
            // In the same way, the first expect value from 0 to 5 that is found becomes 3.
            for (int i = 0; i < 6; i++) {
                String key = "&expect=" + i;
                if (url.contains(key)) {
                    url = url.replace(key, "&expect=" + 3);
                    break;
                }
            }
        }

        // An iphone hwtype is switched to un; otherwise hwtype=un is appended, even when another
        // hwtype value is already present.
        if (url.contains("&hwtype=iphone")) {
            url = url.replace("&hwtype=iphone", "&hwtype=un");
        } else {
            url += "&hwtype=un";
        }

        return url += "&termid=2&pay=" + (pay ? 1 : 0) + "&ostype=android";
    }

    @Override
    protected Object parse(Object object) throws Exception {
        return parseAddress((JSONObject) object);
    }

    @Override
    protected Object parse(JSONObject jsonObj) throws Exception {
        return parseAddress(jsonObj);
    }

    protected VideoFile.StreamAddress parseAddress(JSONObject addressJObj) {
        if (isNull(addressJObj)) return null;

        VideoFile.StreamAddress address = new VideoFile.StreamAddress();

        if (has(addressJObj, mainUrlKey)) {
            String url = getString(addressJObj, mainUrlKey);
            // Null or empty URLs are stored as they are, so appendParams never receives null.
            address.setMainUrl(!TextUtils.isEmpty(url) ? appendParams(url) : url);
        }
        if (has(addressJObj, backUrl0Key)) {
            String url = getString(addressJObj, backUrl0Key);
            address.setBackUrl0(!TextUtils.isEmpty(url) ? appendParams(url) : url);
        }
        if (has(addressJObj, backUrl1Key)) {
            String url = getString(addressJObj, backUrl1Key);
            address.setBackUrl1(!TextUtils.isEmpty(url) ? appendParams(url) : url);
        }
        if (has(addressJObj, backUrl2Key)) {
            String url = getString(addressJObj, backUrl2Key);
            address.setBackUrl2(!TextUtils.isEmpty(url) ? appendParams(url) : url);
        }

        if (has(addressJObj, audioTracksKey)) {
            JSONObject tracks = addressJObj.optJSONObject("audioTracks");
            Iterator<?> iterator = tracks.keys();
            // The map is created only when the object has at least one key, so an empty
            // audioTracks object leaves audioTracksMap untouched.
            if (iterator.hasNext()) {
                address.audioTracksMap = new HashMap<String, String>();
            }
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = tracks.optString(key);
                address.audioTracksMap.put(key, value);
            }
        }

        // These fields are read whether or not their keys exist, relying on the base-class getters
        // for missing values.
        address.filesize = getLong(addressJObj, fileSizeKey);
        address.setStorepath(getString(addressJObj, storePathKey));
        address.token = getString(addressJObj, "token");
        address.vtype = getString(addressJObj, "vtype");
        address.drmToken = getString(addressJObj, "drm_token");

        return address;
    }
}
