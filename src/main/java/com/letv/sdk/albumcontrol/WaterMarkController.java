package com.letv.sdk.albumcontrol;

import android.view.View;
import android.widget.ImageView;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.callbacks.LetvPlayerView;

/**
 * The watermark as the play path drives it: shown with the playing video, hidden while it is
 * paused, laid out again on a turn of the screen. Its images come from the watermark server
 * through the SDK's request queue (watermark/WaterMarkController), which is left out of the
 * build with that queue; until an image is set on the view, nothing is shown.
 */
public class WaterMarkController {
    private LetvPlayerView playerView;
    private ImageView imageView;
    private LetvPlayer player;
    private boolean paused = true;

    public WaterMarkController(LetvPlayerView playerView, ImageView imageView, View anchorView, LetvPlayer player) {
        this.playerView = playerView;
        this.imageView = imageView;
        this.player = player;
        imageView.setVisibility(View.GONE);
    }

    /** Shows the mark once the video plays and is no ad. */
    public void show() {
        paused = false;
        refresh();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        refresh();
    }

    public void refresh() {
        if (imageView == null) {
            return;
        }
        boolean visible = !paused && imageView.getDrawable() != null && playerView != null && playerView.isPlaying()
                && player.getFlow() != null && !player.getFlow().isPlayingAd();
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageView.requestLayout();
    }

    public void release() {
        imageView = null;
        playerView = null;
        player = null;
    }
}
