/*
 * Adapts the web engine's VideoPlayer callbacks to a WebPlayingView. setDataSource packs the URL,
 * user agent and cookie into a JSON string and keeps the referer; setTitle keeps the title. play
 * attaches the playing view to a container looked up by resource name in WebActivity, then shows
 * and starts it with that JSON, title and referer. getPlayingView creates the view on first use
 * and then reuses it, so every control call after that goes to the same view. If play runs before
 * setDataSource, dataSourceJson is still "" and WebPlayingView.play returns without starting
 * playback.
 */
package com.baidu.ks.videosearch.page.web.play;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.videosearch.page.web.WebActivity;
import com.baidu.webkit.sdk.VideoPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebVideoPlayer extends VideoPlayer {
    protected static final String TAG = "KsWebVideoPlayer";

    /**
     * Resolved at runtime through Resources.getIdentifier in play.
     */
    private final String CONTAINER_ID_NAME = "web_player_float_view";
    private final String ID_RES_TYPE = "id";
    private String dataSourceJson = "";
    private String title = "";
    private String referer = "";

    /**
     * Found on the first successful play and kept afterwards.
     */
    private ViewGroup container;
    private WebPlayingView playingView;
    private View anchorView;
    private Context context;
    private WebVideoDefaultView defaultView;

    public WebVideoPlayer(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
    }

    private WebPlayingView getPlayingView() {
        if (playingView == null) {
            playingView = new WebPlayingView(context, anchorView);
            // The listener is bound at creation and again in setDataSource, so the view follows
            // the latest mListener.
            playingView.setWebPlayerListenerCallback(mListener);
        }
        return playingView;
    }

    private WebVideoDefaultView getDefaultView() {
        if (defaultView == null) {
            defaultView = getPlayingView().getWebVideoDefaultView();
        }

        // A view can have only one parent, so the placeholder is detached before
        // setVideoViewHolder adds it; otherwise addView throws IllegalStateException.
        if (defaultView.getParent() != null && defaultView.getParent() instanceof ViewGroup) {
            ((ViewGroup) defaultView.getParent()).removeView(defaultView);
        }
        return defaultView;
    }

    @Override
    public void setVideoViewHolder(FrameLayout layout) {
        layout.addView(getDefaultView());
    }

    @Override
    public void setDataSource(HashMap<Integer, String> map) {
        if (map == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();

            String url = map.get(0);
            if (!TextUtils.isEmpty(url)) {
                json.put("url", url);
            }

            referer = map.get(5);

            String ua = map.get(2);
            if (!TextUtils.isEmpty(ua)) {
                json.put("ua", ua);
            }

            String cookie = map.get(3);
            if (!TextUtils.isEmpty(cookie)) {
                json.put("cookie", cookie);
            }

            dataSourceJson = json.toString();

            if (GlobalConfig.isDebuggable) {
                Log.d(TAG, "KsWebVideoPlayer -> setDataSource: " + dataSourceJson);
            }
            
            getPlayingView().setWebPlayerListenerCallback(mListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play() {
        // The lookup runs only while container is null and the context is a WebActivity.
        if (container == null && context instanceof WebActivity) {
            String packageName = GlobalConfig.application.getPackageName();
            Resources resources = GlobalConfig.application.getResources();
            int play_view_id = resources.getIdentifier(CONTAINER_ID_NAME, ID_RES_TYPE, packageName);
            container = (ViewGroup)((WebActivity)context).findViewById(play_view_id);
            if (container == null) {
                // If the id or the view is not found, nothing is shown, and the next play tries
                // the lookup again because container is still null.
                return;
            }
            container.addView(getPlayingView());
        }
        if (GlobalConfig.isDebuggable) {
            Log.d(TAG, "KsWebVideoPlayer -> play: " + dataSourceJson);
        }

        getPlayingView().showPlayer();
        getPlayingView().play(dataSourceJson, title, referer);
    }

    @Override
    public void pause() {
        // getPlayingView creates the view when absent, so a control call before play builds a
        // playing view that is not attached to any container.
        if (getPlayingView() != null) {
            getPlayingView().pausePlayback();
        }
    }
    
    @Override
    public void resume() {   
        if (getPlayingView() != null) {
            getPlayingView().resumePlayback();
        }
    }

    @Override
    public void end() {
        if (getPlayingView() != null) {
            getPlayingView().stopPlayback();
        }
    }

    @Override
    public void seekTo(int timeMillis) {

    }

    @Override
    public int getDuration() {
        if (getPlayingView() != null) {
            // The long duration is narrowed to int by the cast.
            return (int) getPlayingView().getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (getPlayingView() != null) {
            long currentPosition = getPlayingView().getCurrentPlayPosition();
            return (int) currentPosition;
        }

        return 0;
    }

    @Override
    public int getVideoWidth() {
        return getPlayingView().getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return getPlayingView().getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        if (getPlayingView() != null) {
            return getPlayingView().isPlaying();
        }
        return false;
    }

    /**
     * Stored only; it reaches the player on the next play.
     */
    public void setTitle (String currentTitle) {
        title = currentTitle;
    }

    @Override
    public void notify(int what, Object extra) {
    }

    public void releasePlayer() {
        if (getPlayingView() != null) {
            getPlayingView().releasePlayer();
        }
    }

    public boolean handleBackPress() {
        if (getPlayingView() != null) {
            return getPlayingView().handleBackPress();
        }
        return false;
    }

    public void hidePlayer() {
        if (getPlayingView() != null) {
            // isShown is true only when this view and every ancestor are visible and it is
            // attached to a window.
            if (getPlayingView().isShown()) {
                getPlayingView().hidePlayer();
            }
        }
    }

    @Override
    public boolean goBackOrForground(boolean isBack) {
        return false;
    }
}
