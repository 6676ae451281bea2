package com.letv.sdk.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the SDK's JSON parsers: the lenient getters give 0, null or false for a missing key
 * instead of throwing.
 */
public abstract class PlayerItemCreator {
    /** The status of the answer being parsed (6: the video may not be played from this place). */
    protected int responseStatus;

    protected abstract Object parse(Object object) throws Exception;

    protected Object parse(JSONObject jsonObj) throws Exception {
        return parse((Object) jsonObj);
    }

    /**
     * Parses an answer's JSON object (null when the parser finds nothing to return).
     */
    public Object parseJson(JSONObject jsonObj) throws Exception {
        return parse(jsonObj);
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    protected boolean isNull(JSONObject obj) {
        return obj == null || obj.length() == 0;
    }

    protected boolean has(JSONObject obj, String key) {
        return obj != null && obj.has(key) && !obj.isNull(key);
    }

    protected String getString(JSONObject obj, String key) {
        return has(obj, key) ? obj.optString(key) : null;
    }

    protected int getInt(JSONObject obj, String key) {
        return obj != null ? obj.optInt(key) : 0;
    }

    protected long getLong(JSONObject obj, String key) {
        return obj != null ? obj.optLong(key) : 0;
    }

    protected JSONObject getJSONObject(JSONObject obj, String key) {
        return obj != null ? obj.optJSONObject(key) : null;
    }

    protected JSONArray getJSONArray(JSONObject obj, String key) {
        return obj != null ? obj.optJSONArray(key) : null;
    }

    protected JSONObject getJSONObjectAt(JSONArray array, int index) {
        return array != null ? array.optJSONObject(index) : null;
    }
}
