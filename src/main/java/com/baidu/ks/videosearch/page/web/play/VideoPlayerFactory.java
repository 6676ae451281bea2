package com.baidu.ks.videosearch.page.web.play;

import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * The web view's native player for page videos: the kernel asks it for a player (WebVideoPlayer)
 * shown in the page's container. The android.webkit view that stands in for the kernel plays page
 * video itself and never asks, and WebVideoPlayer waits for the player area, so no player is made:
 * release and exitFullScreen find none.
 */
public class VideoPlayerFactory extends com.baidu.webkit.sdk.VideoPlayerFactory {

    private final BdSailorWebView webView;
    private final View container;

    public VideoPlayerFactory(BdSailorWebView webView, View container) {
        this.webView = webView;
        this.container = container;
    }

    /** Stops and lets go of the page's player, when one was made. */
    public void release() {
    }

    /** Takes the page's player out of full screen; true when one was in full screen. */
    public boolean exitFullScreen() {
        return false;
    }
}
