/*
 * Turns the JSON reply for seek preview images into a SeekImages object. Both parse overloads hand
 * the text to parseSeekImages, which reads header and body, then, when body holds a result, the
 * offset, one SeekImage per entry of its data array, and the cid and pid. A missing header, body,
 * offset, data or per-image key makes org.json throw JSONException, while a missing cid or pid
 * becomes an empty string.
 */
package com.letv.sdk.parser;

import com.letv.sdk.entity.SeekImages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拖动时预览图解析<br/>
 * 
 */
public class SeekImageParser extends StringDataParser {
    private static final String headerKey = "header";
    private static final String bodyKey = "body";
    private static final String resultKey = "result";
    private static final String cidKey = "cid";
    private static final String dataKey = "data";
    private static final String offsetKey = "offset";
    private static final String pidKey = "pid";
    private static final String lasttimeKey = "lasttime";
    private static final String linkKey = "link";
    private static final String positionKey = "position";
    private static final String urlKey = "url";

    @Override
    protected Object parse(Object object) throws Exception {
        // The object must be a String; any other type fails the cast with ClassCastException.
        return parseSeekImages((String) object);
    }

    @Override
    protected Object parse(String str) throws Exception {
        return parseSeekImages(str);
    }

    /**
     * Trims each lookup key before use; the constants here carry no surrounding whitespace, so
     * every lookup uses the key as written.
     */
    public String trimString(String key) {
        return key.trim();
    }

    protected SeekImages parseSeekImages(String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        JSONObject resultJobj = null;
        JSONObject bodyJobj = null;

        SeekImages seekImages = new SeekImages();
        // Stores the header's string form, so a nested header object is kept as its JSON text.
        seekImages.CALLBACK = "" + jsonObj.get(trimString(headerKey));
        bodyJobj = jsonObj.getJSONObject(bodyKey);
        resultJobj = getJSONObject(bodyJobj, resultKey);

        if (resultJobj != null) {
            seekImages.OFFSET = "" + resultJobj.get(trimString(offsetKey));
            JSONArray datas = resultJobj.getJSONArray(trimString(dataKey));
            if (null == datas) return seekImages;
            SeekImages.SeekImage seekImage;
            // Images are appended to imgses in array order, each value turned into a string, so a
            // numeric lasttime of 12 is stored as "12".
            for (int i = 0; i < datas.length(); i++) {
                seekImage = seekImages.new SeekImage();
                JSONObject data = datas.getJSONObject(i);
                seekImage.lastTime = "" + data.get(trimString(lasttimeKey));
                seekImage.link = "" + data.get(trimString(linkKey));
                seekImage.position = "" + data.get(trimString(positionKey));
                seekImage.url = "" + data.get(trimString(urlKey));

                seekImages.imgses.add(seekImage);
            }

            seekImages.CID = "" + resultJobj.optString(trimString(cidKey));
            seekImages.PID = "" + resultJobj.optString(trimString(pidKey));
        }
        return seekImages;
    }
}
