package com.baidu.ks.videosearch.page.web.play;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.a.PlayerEventListener;

/**
 * A view that holds a KsPlayer (bound by the subclass's initViews) and hands it the player's
 * events: controls shown or hidden, full screen, the end of the video.
 */
public abstract class BasePlayingView extends FrameLayout {
    protected Context context;
    protected KsPlayer player;
    protected View anchorView;
    private boolean initialized;

    public BasePlayingView(@NonNull Context context, View anchorView) {
        this(context);
        this.anchorView = anchorView;
    }

    public BasePlayingView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public BasePlayingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** Called by the subclass once its views, the player among them, are bound. */
    protected void initViews() {
        player.setPlayerControllerListener(new PlayerEventListener() {
            @Override
            public void onControlsVisibilityChanged(boolean isVisible) {
                updateControlState(isVisible, 0);
            }

            @Override
            public void onFullscreenChanged(boolean isFullScreen, int screenType) {
                BasePlayingView.this.onFullscreenChanged(isFullScreen);
            }

            @Override
            public void onPlayEnd() {
                onPlayCompleted();
            }
        });
    }

    protected void setSmallModeEnabled(boolean enabled) {
        player.setSmallViewVisibility(enabled);
    }

    /** The view is laid out for playing; from now on it plays and takes back presses. */
    protected void prepareLayout() {
        initialized = true;
    }

    protected boolean isInitialized() {
        return initialized;
    }

    protected void updateControlState(boolean showControls, int controlType) {
        setControlsVisible(showControls);
        updateBackIcon(player.isFullScreen(), controlType);
    }

    protected abstract void updateBackIcon(boolean showBack, int controlType);

    protected abstract boolean isFloating();

    protected abstract ViewGroup getPlayerBg();

    protected abstract FrameLayout getPlayDetailContainer();

    protected abstract void setControlsVisible(boolean visible);

    protected abstract void hidePlayer();

    protected abstract void onReset();

    public abstract boolean onPlayCompleted();

    public abstract void onFullscreenChanged(boolean isFullscreen);

    protected abstract void onError(int what, String message, String description);

    public abstract boolean handleBackPress();
}
