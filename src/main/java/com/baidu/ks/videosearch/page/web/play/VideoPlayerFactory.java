package com.baidu.ks.videosearch.page.web.play;

import android.content.Context;
import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.webkit.sdk.VideoPlayer;

/**
 * The web view's native player for page videos: the kernel asks it for a player (WebVideoPlayer)
 * shown in the page's float view. The android.webkit view that stands in for the kernel plays page
 * video itself and never asks.
 */
public class VideoPlayerFactory extends com.baidu.webkit.sdk.VideoPlayerFactory {

    private final BdSailorWebView webView;
    private final View container;
    private WebVideoPlayer player;

    public VideoPlayerFactory(BdSailorWebView webView, View container) {
        this.webView = webView;
        this.container = container;
    }

    @Override
    public VideoPlayer createVideoPlayer(Context context) {
        if (player == null) {
            player = new WebVideoPlayer(context, container);
        }
        return player;
    }

    /** Stops and lets go of the page's player, when one was made. */
    public void release() {
        if (player != null) {
            player.releasePlayer();
        }
    }

    /** Hands a back press to the page's player; true when it took it. */
    public boolean exitFullScreen() {
        return player != null && player.handleBackPress();
    }
}
