package com.baidu.ks.videosearch.page.web.play;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stands in the page's video holder for the native player: in MODE_DEFAULT a tap shows the player
 * again, in MODE_PLAYING the player is up.
 */
public class WebVideoDefaultView extends FrameLayout {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_PLAYING = 1;

    private int mode = MODE_DEFAULT;

    public WebVideoDefaultView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
