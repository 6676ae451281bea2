/*
 * Stand-in for the web kernel SDK's native player (vendor code, not served by any registry): the
 * player a VideoPlayerFactory makes for a page video. The kernel gives it a holder in the page, the
 * video's data source (0 url, 2 user agent, 3 cookie, 5 referer) and its play controls, and hears
 * back through the listener.
 */
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class VideoPlayer {

    protected Context mContext;
    protected VideoPlayerListener mListener;

    public VideoPlayer(Context context) {
        mContext = context;
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public abstract void setVideoViewHolder(FrameLayout layout);

    public abstract void setDataSource(HashMap<Integer, String> map);

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void end();

    public abstract void seekTo(int timeMillis);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    public abstract void notify(int what, Object extra);

    public abstract boolean goBackOrForground(boolean isBack);

    /** What the player tells the page. */
    public interface VideoPlayerListener {
        void onPlayed();

        void onPaused();

        void onEnded();
    }
}
