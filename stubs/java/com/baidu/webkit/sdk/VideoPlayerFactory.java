/*
 * Stand-in for the web kernel SDK's native-player hook (vendor code, not served by any registry):
 * the kernel asks a web view's factory for a player for each page video; this one makes none, so
 * the page plays it itself. android.webkit never tells the app a page video's address (its only
 * video hook, WebChromeClient.onShowCustomView, hands over the view it already plays in), so the
 * stand-in web view never asks.
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public class VideoPlayerFactory {

    /** The player for a page video, or null to let the page play it. */
    public VideoPlayer createVideoPlayer(Context context) {
        return null;
    }
}
