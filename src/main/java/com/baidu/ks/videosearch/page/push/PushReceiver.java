/*
 * Receives push service callbacks and turns a tapped notification into navigation. onBind hands
 * the bind's channelId to PushRequestManager as the push token. The unbind, tag, message and
 * arrival callbacks only log or do nothing. A click opens the scheme URI from the notification's
 * JSON payload when there is one; otherwise it brings up MainActivity unless MainActivity is
 * already in the foreground.
 */
package com.baidu.ks.videosearch.page.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.ks.log.AppLogger;
import com.baidu.ks.push.PushHelper;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;

import java.util.List;

import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {
    private static final String TAG = "PushReceiver";
    private static final String SCHEME_KEY = "scheme";
    private static final String PUSH_ID_KEY = "push_id";

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        AppLogger.info(TAG, "onBind + " + channelId
                + " CurrentMode -> " + PushHelper.getBindTypeName(context));
        // The token is stored whatever errorCode reports.
        PushRequestManager.getInstance(context).setToken(channelId);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContent) {
        AppLogger.info(TAG, "onMessage -> " + message);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
        AppLogger.info(TAG, "onNotificationClicked -> " + customContent);
        // skip becomes true only after the scheme activity starts without throwing, so malformed
        // JSON or a failed start falls through to opening MainActivity.
        boolean skip = false;
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                String scheme = jsonObject.optString(SCHEME_KEY);
                if (!TextUtils.isEmpty(scheme)) {
                    Uri uri = Uri.parse(scheme);
                    final Intent actionIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK.
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(actionIntent);
                    skip = true;
                    // Clicks are recorded only on this scheme path; the plain app launch below is
                    // not counted.
                    KSStat.onPushClick(jsonObject.optString(PUSH_ID_KEY),
                            scheme, PushHelper.getBindTypeProxy(context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If no scheme was opened and the app is already in the foreground, the click does
        // nothing.
        if (!skip && !MainActivity.isForeground) {
            final Intent actionIntent = new Intent(context, MainActivity.class);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(actionIntent);
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContent) {
        AppLogger.info(TAG, "onNotificationArrived -> " + customContent);
    }
}
