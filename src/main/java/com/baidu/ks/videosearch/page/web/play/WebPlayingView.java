/*
 * Floating player view for web video, built around a KsPlayer from the inflated layout. It also
 * owns a separate WebVideoDefaultView placeholder, which it does not add to its own layout.
 * showPlayer and hidePlayer toggle this view's visibility and set the placeholder to MODE_PLAYING
 * or MODE_DEFAULT; tapping the placeholder in MODE_DEFAULT shows the player again. play wraps the
 * source string in a VideoPlayInfo and starts the player. Pause, resume, play and end events go to
 * the listener set through setWebPlayerListenerCallback. The position, duration, size and playing
 * queries cast player to WebKsPlayer, so the layout's video_view must be that type or they throw
 * ClassCastException.
 */
package com.baidu.ks.videosearch.page.web.play;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.webkit.sdk.VideoPlayer;

public class WebPlayingView extends BasePlayingView {
    private static final String TAG = "WebPlayingView";
    private static final String VIDEO_URL_KEY = "video_url";
    public static final int VIEW_ID = 7428;

    /**
     * May be null; every use below checks it first.
     */
    private VideoPlayer.VideoPlayerListener playerListener;

    private ImageView backButton;
    private String videoUrl;

    private LinearLayout loadingContainer;
    private FrameLayout detailContainer;
    // layout
    private RelativeLayout parentLayout;
    /**
     * Its mode tracks whether this view is shown, and WebVideoPlayer places it in the page's video
     * holder.
     */
    private WebVideoDefaultView defaultView;

    private VideoPlayInfo videoSource;

    /**
     * Each constructor runs initViews right after the matching super constructor.
     */
    public WebPlayingView(@NonNull Context context, View anchorView) {
        super(context, anchorView);
        initViews();
    }

    public WebPlayingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public WebPlayingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebPlayingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void initViews() {
        View rootView = View.inflate(context, R.layout.layout_web_player_view, this);
        // params
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT);

        parentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_parent);
        parentLayout.setLayoutParams(lp);

        // ks player
        player = (KsPlayer) rootView.findViewById(R.id.video_view);
        // Posting defers the height change until the player has been laid out; adjustPlayerHeight
        // does nothing while the width is still 0.
        player.post(() -> adjustPlayerHeight());

        setSmallModeEnabled(false);

        backButton = (ImageView) rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(v -> onBackClicked(v));
        loadingContainer = (LinearLayout) rootView.findViewById(R.id.loading_container);
        detailContainer = (FrameLayout) rootView.findViewById(R.id.playing_detail_container);
        defaultView = new WebVideoDefaultView(context);
        defaultView.setOnClickListener(v -> {
            onDefaultViewClicked(v);
        });
        // The base setup runs only after player, the containers and defaultView are assigned.
        super.initViews();
    }

    private void onBackClicked(View view) {
        handleBackPress();
    }

    private void onDefaultViewClicked(View v) {
        int defaultViewMode = defaultView.getMode();
        // Taps while the placeholder is in MODE_PLAYING are ignored.
        if (defaultViewMode == WebVideoDefaultView.MODE_DEFAULT) {
            showPlayer();
        }
    }

    /**
     * An empty source returns before any state or listener is touched. onPlayed fires as soon as
     * playback is requested, not when frames appear.
     */
    public void play(String videoJsonSource, String title, String referer) {
        if (TextUtils.isEmpty(videoJsonSource)) {
            return;
        }

        this.videoUrl = videoJsonSource;
        videoSource = new VideoPlayInfo(2, videoUrl);
        videoSource.videoName = title;
        if (!TextUtils.isEmpty(referer)) {
            videoSource.referer = referer;
        }

        player.playModelInternal(videoSource, true, true);
        if (playerListener != null) {
            playerListener.onPlayed();
        }
    }

    @Override
    protected void updateBackIcon(boolean showBack, int controlType) {
        // showBack picks the back arrow, otherwise the close icon; controlType is not used.
        backButton.setImageResource(showBack ? R.drawable.ic_back_left : R.drawable.ic_web_player_close);
    }

    @Override
    protected boolean isFloating() {
        return true;
    }

    @Override
    protected ViewGroup getPlayerBg() {
        return loadingContainer;
    }

    @Override
    protected FrameLayout getPlayDetailContainer() {
        return detailContainer;
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        // When the player is disabled, the back button's visibility is left unchanged.
        if (PlayerUtils.isPlayerEnabled()) {
            backButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected void hidePlayer() {
        // Resetting the placeholder to MODE_DEFAULT lets a later tap on it reopen the player.
        setVisibility(GONE);
        player.doPause();
        if (defaultView != null) {
            defaultView.setMode(WebVideoDefaultView.MODE_DEFAULT);
        }
    }

    @Override
    protected void onReset() {

    }

    @Override
    public boolean onPlayCompleted() {
        // Reports the end to the listener and always returns true.
        if (playerListener != null) {
            playerListener.onEnded();
        }
        return true;
    }

    public void showPlayer() {
        setVisibility(VISIBLE);
        prepareLayout();
        if (defaultView != null) {
            defaultView.setMode(WebVideoDefaultView.MODE_PLAYING);
        }
    }

    public WebVideoDefaultView getWebVideoDefaultView() {
        return defaultView;
    }

    public void pausePlayback() {
        player.doPause();
        if (playerListener != null) {
            playerListener.onPaused();
        }
    }

    public void resumePlayback() {
        // Before initialization this does nothing and the listener hears nothing.
        if (isInitialized()) {
            player.scheduleResume();
            if (playerListener != null) {
                playerListener.onPlayed();
            }
        }
    }

    public void stopPlayback() {
        // Uses releaseInternal, whereas releasePlayer below calls release.
        player.releaseInternal();
    }

    public long getCurrentPlayPosition() {
        WebKsPlayer webPlayer = (WebKsPlayer) player;
        return webPlayer.getCurrentPlayPosition();
    }

    public long getDuration() {
        WebKsPlayer webPlayer = (WebKsPlayer) player;
        return webPlayer.getDuration();
    }

    public boolean isPlaying() {
        WebKsPlayer webPlayer = (WebKsPlayer) player;
        return webPlayer.isPlaying();
    }

    public int getVideoWidth() {
        WebKsPlayer webPlayer = (WebKsPlayer) player;
        return webPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        WebKsPlayer webPlayer = (WebKsPlayer) player;
        return webPlayer.getVideoHeight();
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
    }

    public void setWebPlayerListenerCallback(VideoPlayer.VideoPlayerListener listener) {
        this.playerListener = listener;
    }

    public void releasePlayer() {
        player.release();
    }

    @Override
    protected void onError(int i, String localizedMessage, String errorDesc) {
    }

    @Override
    public boolean handleBackPress() {
        // Returns false only before initialization, leaving the press to the caller. Once
        // initialized the press is always consumed, even while loading. A showing controller is
        // hidden through updateControlState(false, 1); otherwise the player is hidden, because
        // isFloating is always true here.
        if (isInitialized()) {
            if (player != null && !player.isLoading()) {
                if (player.isControllerShowing()) {
                    updateControlState(false, 1);
                } else if (isFloating()) {
                    hidePlayer();
                }
            }
            return true;
        }
        return false;
    }

    private void adjustPlayerHeight() {
        // A width of 0 means the player has not been laid out yet; the height comes from
        // getDefaultPlayerHeight, truncated to int.
        if (player != null && player.getWidth() != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.getLayoutParams();
            params.height = (int) player.getDefaultPlayerHeight();
            player.setLayoutParams(params);
        }
    }

}
