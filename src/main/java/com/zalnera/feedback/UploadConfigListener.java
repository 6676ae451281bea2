/*
 * Acts on the server's JSON reply about log uploading. A ci value from 1 to 99 that differs from
 * the current one resets the manager's check timer. A result of "1" with a ui from 1 to 99 starts
 * or restarts timed uploading at that interval, and any other result cancels uploading. Malformed
 * JSON or a missing field is caught and only printed.
 */
package com.zalnera.feedback;

import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadConfigListener implements SdkHttpUtils.ListenerJson {
    final WhiteListManager manager;

    UploadConfigListener(WhiteListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String error) {
        LogUtils.error("needUploadLogs onFailure=" + error);
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.error("needUploadLogs onSuccess=" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                // A missing result or ci field throws here, so nothing after it runs, not even the
                // upload decision.
                JSONObject object = new JSONObject(data);
                String result = object.getString("result");
                //servers trigger
                int ci = object.getInt("ci");
                // An out-of-range ci such as 0 or 100 is ignored, and the current check timer
                // keeps running.
                if (ci > 0 && ci < 100) {
                    if (ci != manager.checkIntervalMinutes) {
                        manager.updateCheckTimer(ci);
                    }
                }
                //log file upload trigger
                if ("1".equals(result)) {
                    int ui = object.getInt("ui");
                    // An out-of-range ui returns early, so uploading is neither started nor
                    // cancelled and the result log line is skipped.
                    if (ui <= 0 || ui >= 100) {
                        return;
                    }
                    if (manager.uploadTimer == null) {
                        manager.uploadIntervalMinutes = ui;
                        manager.startUpload();
                    } else {
                        // A running upload timer is restarted only when the interval changes; for
                        // example, ui 5 while already at 5 leaves it alone.
                        if (manager.uploadIntervalMinutes != ui) {
                            manager.uploadIntervalMinutes = ui;
                            manager.startUpload();
                        }
                    }
                } else {
                    manager.cancleUpload();
                }
                LogUtils.error("needUploadLogs result=" + result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
