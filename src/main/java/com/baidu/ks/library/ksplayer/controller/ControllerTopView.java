/*
 * Shows the top bar of the player with a title, a source line, a share button and a menu button,
 * and forwards menu and share taps to KsControllerView. The video model sets the texts and whether
 * sharing is allowed, but the share button and the title are only shown or hidden when
 * updateShareVisibility runs. The menu button is visible only when both the host flag from
 * setMenuEnabled and the current player state code allow it. A host can replace the default title
 * area with its own view through setExtraTitleView.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class ControllerTopView extends LinearLayout implements View.OnClickListener {

    private ViewGroup topContainer;
    private TextView titleText;
    private TextView sourceText;
    private ImageView shareButton;
    private ImageView menuButton;
    private KsControllerView controllerView;
    private View extraTitleView;
    /**
     * menuEnabled is the host's on/off switch for the menu, on by default. shareEnabled stays
     * false until a valid model with hasAd arrives. hasTitle records whether the last title was
     * non-empty, so updateShareVisibility can avoid showing an empty title.
     */
    private boolean menuEnabled = true;
    private boolean shareEnabled = false;
    private boolean hasTitle = false;

    public ControllerTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ControllerTopView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        setupViews(context);
    }

    private void setupViews(Context context) {
        inflate(context, KsPlayerResources.layout.layout_ks_player_controller_top_view, this);
        topContainer = (ViewGroup) findViewById(KsPlayerResources.id.layout_top_container);
        titleText = (TextView) findViewById(KsPlayerResources.id.video_title_tv);
        sourceText = (TextView) findViewById(KsPlayerResources.id.video_source_tv);
        shareButton = (ImageView) findViewById(KsPlayerResources.id.share_btn);
        menuButton = (ImageView) findViewById(KsPlayerResources.id.menu_btn);
        shareButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    public void setControllerView(KsControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void setVideoModel(VideoPlayInfo videoModel) {
        // An invalid model leaves the previous title, source and share flag in place. The share
        // flag does not change the button by itself; it applies at the next updateShareVisibility
        // call.
        if (!VideoPlayInfo.isInvalid(videoModel)) {
            setTitle(videoModel.videoName);
            setSource(videoModel.playUrl);
            shareEnabled = videoModel.hasAd;
        }
    }

    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
        // The new flag is also passed as the show argument, so enabling shows the menu at once
        // even if the last state code had hidden it, and disabling hides it.
        updateMenuVisibility(menuEnabled);
    }

    private void setTitle(String title) {
        if (titleText != null) {
            // An empty title hides the view, but a non-empty one only sets the text; making it
            // visible again is left to updateShareVisibility.
            if (TextUtils.isEmpty(title)) {
                hasTitle = false;
                titleText.setVisibility(GONE);
            } else {
                hasTitle = true;
                titleText.setText(title);
            }
        }
    }

    private void setSource(String source) {
        if (sourceText != null) {
            // Unlike the title, the source line becomes visible here as soon as it has text.
            if (TextUtils.isEmpty(source)) {
                sourceText.setVisibility(GONE);
            } else {
                sourceText.setText(source);
                sourceText.setVisibility(VISIBLE);
            }
        }
    }

    private void updateMenuVisibility(boolean menuShow) {
        // INVISIBLE rather than GONE keeps the menu's space in the bar, so the other items do not
        // shift when it toggles.
        int visibility = INVISIBLE;
        if (menuEnabled && menuShow) {
            visibility = VISIBLE;
        }
        menuButton.setVisibility(visibility);
    }

    public void setExtraTitleView(View view) {
        // Any previous extra view is removed from its parent first, so replacing it does not leave
        // two views in the bar. A null argument only removes it; the default container keeps its
        // current visibility.
        if (extraTitleView != null) {
            View tempView = PlayerUtils.getParentView(extraTitleView);
            if (tempView instanceof ViewGroup) {
                ((ViewGroup) tempView).removeView(extraTitleView);
            }
        }
        extraTitleView = view;
        if (extraTitleView != null) {
            // The default container is hidden, and the new view is added to the same parent with
            // its own layout params. If that parent is not a ViewGroup, the new view is not added.
            topContainer.setVisibility(GONE);
            View tempView = PlayerUtils.getParentView(topContainer);
            if (tempView instanceof ViewGroup) {
                ((ViewGroup) tempView).addView(extraTitleView, extraTitleView
                        .getLayoutParams());
            }
        }
    }

    // Shows the menu button only for some player state codes.
    protected void applyPlayerState(int state) {
        // The menu shows for codes 3, 5 and 6 and hides for 0, 2, 4, 7 and 8; other codes leave it
        // unchanged. It still needs menuEnabled to be true.
        switch (state) {
            case 0:
                updateMenuVisibility(false);
                break;
            case 2:
                updateMenuVisibility(false);
                break;
            case 3:
                updateMenuVisibility(true);
                break;
            case 4:
                updateMenuVisibility(false);
                break;
            case 5:
                updateMenuVisibility(true);
                break;
            case 6:
                updateMenuVisibility(true);
                break;
            case 7:
                updateMenuVisibility(false);
                break;
            case 8:
                updateMenuVisibility(false);
                break;
            default:
                break;
        }
    }

    /**
     * The share button needs both the model's share flag and the caller's request. The title
     * follows the same request but also needs a non-empty title, so an empty title stays hidden.
     */
    public void updateShareVisibility(boolean visible) {
        shareButton.setVisibility(shareEnabled && visible ? VISIBLE : GONE);
        if (titleText != null) {
            titleText.setVisibility(visible && hasTitle ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit wrap the whole handler. Taps before setControllerView are ignored.
        XrayTraceInstrument.enterViewOnClick(this, v);
        final int id = v.getId();
        if (id == KsPlayerResources.id.menu_btn) {
            if (controllerView != null) {
                controllerView.showSettings();
            }
        } else if (id == KsPlayerResources.id.share_btn) {
            if (controllerView != null) {
                controllerView.share();
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }
}
