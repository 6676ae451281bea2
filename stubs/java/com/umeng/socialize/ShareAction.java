/*
 * Stand-in for the vendor share SDK (com.umeng.socialize, not served by any registry). share()
 * tells the listener it starts; an app the device lacks ends it with onError ("not installed"),
 * else the text, title and link go to that app as an ACTION_SEND intent and the listener hears
 * onResult (the chat apps' own share APIs can't be had).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private ShareContent content = new ShareContent();
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        content.mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.mImage = image;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new Throwable("not installed: " + platform));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName()).setType("text/plain");
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(content.mText) ? "" : content.mText);
        if (content.mWeb != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, content.mWeb.getTitle());
            text.append(text.length() > 0 ? "\n" : "").append(content.mWeb.getDescription()).append('\n').append(content.mWeb.toUrl());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
