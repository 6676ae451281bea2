/*
 * Posts one feedback report as a UTF-8 form and reads the server-assigned feedback id from the
 * redirect that follows. The constructor copies the FeedbackDetail values into a Bundle, plus the
 * release channel, device model and OS release, app version and the http.agent property.
 * sendRequest form-encodes them and posts them through HttpUtils.httpPost. On a 302 reply it
 * strips a fixed prefix from the Location header and parses the rest as the id. Every other
 * outcome returns -1.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.log.HttpUtils;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.PackageUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackHandler {
    /**
     * The timeout in milliseconds: 30 * 1000 = 30000.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    private String url = "http://feedback.client.video.example/api/api/errorLog";
    private Bundle params = new Bundle();

    public FeedbackHandler(FeedbackDetail detail, Context context) {
        putParam(FeedbackDetail.PFKW, detail.pfkw);
        putParam(FeedbackDetail.ERROR, detail.getError());
        putParam(FeedbackDetail.MESSAGE, detail.getMessage());
        putParam(FeedbackDetail.PLAYER, detail.getPlayer());
        putParam(FeedbackDetail.ACCOUNT, detail.getAccount());
        putParam(FeedbackDetail.USERNAME, detail.getUsername());
        putParam(FeedbackDetail.VIP, detail.getVip());
        putParam(FeedbackDetail.DISKID, detail.getDiskid());
        putParam(FeedbackDetail.BACKURL, FeedbackDetail.backUrl);
        putParam(FeedbackDetail.CHANNEL, DataService.getReleaseChannel());
        putParam(FeedbackDetail.ERRORCODE, detail.errorcode);
        putParam(FeedbackDetail.IDENTIFYCODE, detail.identifycode);
        // For example, model "Pixel 7" on release "14" is sent as "Pixel 7_14".
        putParam(FeedbackDetail.PHONE, Build.MODEL + "_" + Build.VERSION.RELEASE);
        putParam(FeedbackDetail.EXTRA1, PackageUtils.getVersionName(context));
        putParam(FeedbackDetail.EXTRA2, System.getProperty("http.agent"));
    }

    /**
     * Null or empty values are stored as "", so all fifteen keys set by the constructor are always
     * present in the form.
     */
    private void putParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.putString(key, value);
        } else {
            params.putString(key, "");
        }
    }

    public int sendRequest() {
        try {
            UrlEncodedFormEntity entity = null;
            // After the constructor the Bundle always holds fifteen keys, so the entity is always
            // built.
            if (params != null && !params.isEmpty()) {
                List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                for (String key : params.keySet()) {
                    postParams.add(new BasicNameValuePair(key, params.getString(key)));
                }

                entity = new UrlEncodedFormEntity(postParams, "UTF-8");
            }

            BaseLocalModel model = HttpUtils.httpPost(url, entity, DEFAULT_TIMEOUT, null,
                    false, null,null,false);
            if (null != model) {
                LogUtils.error("Location : " + model.getErrorCode());
            }
            // Only a redirect counts as success. A 200 reply or any other status falls through to
            // -1.
            if (null != model && 302 == model.getErrorCode()) {
                Header[] headers = model.getHeaders();
                if (headers != null) {
                    for (int i = 0; i < headers.length; i++) {
                        String name = headers[i].getName();
                        if ("Location".equals(name)) {
                            String locationValue = headers[i].getValue();
                            LogUtils.error("Location : " + locationValue);

                            try {
                                // For example, a Location equal to the prefix followed by "123"
                                // leaves "123" and returns id 123. Any other leftover text fails
                                // parseInt, is logged in decoded form, and the scan moves on to
                                // the remaining headers.
                                locationValue = locationValue.replace("http://www.video.example?stat=", "");
                                try {
                                    int id = Integer.parseInt(locationValue);
                                    LogUtils.error("feedback number : " + id);
                                    return id;
                                } catch (Exception ignored) {
                                }
                            } catch (Exception e) {
                            }

                            // If decoding throws on a malformed escape, the outer catch logs it
                            // and -1 is returned.
                            LogUtils.error("parse redirectUrl error : " + URLDecoder.decode(locationValue, "UTF-8"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(url, e);
        }
        return -1;
    }

}
