/*
 * A base activity that nests each subclass layout inside a shared layout and shows a
 * PlayingFragment in a separate frame above it. Subclasses store the video parameters with
 * setPlayingParams, then call requestStoragePermission. The permission callback runs
 * showPlayingFragment, which either switches video in a shown, reusable fragment or commits a
 * cached or new one. Back keys and back presses go to the fragment first. Login outcomes are
 * forwarded to ShareManager, and activity results are forwarded to UMShareAPI.
 */
package com.baidu.ks.videosearch.page.play;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.permission.PermissionManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.umeng.socialize.UMShareAPI;

@Instrumented
public abstract class BasePlayingActivity extends BaseKsActivity {

    @BindView(R.id.content_layout)
    protected FrameLayout mContentView;
    @BindView(R.id.playing_layout)
    protected FrameLayout mPlayingView;
    protected PlayingFragment playingFragment;

    /**
     * Set through setPlayingParams and read when a fragment is created or told to switch video.
     */
    protected String videoId;
    protected String playerId;
    protected String vsearchStat;
    protected boolean fragmentReusable;
    protected String refer2;

    /**
     * Handed to each PlayingFragment when it is created, so it must be set before the first show.
     */
    protected PlayingCallback playingCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The base layout is set first, and the subclass's layout is then inflated into its
        // content frame.
        super.setContentView(R.layout.activity_base_playing);
        View.inflate(this, layoutResID, mContentView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showPlayingFragment(boolean fullWindow, boolean framework) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment topFragment = fm.findFragmentByTag("PlayingFragment");
        // Reuse needs all three: a tagged fragment already added, a kept reference and
        // fragmentReusable. The existing fragment then switches video instead of being replaced.
        if (topFragment != null && topFragment.isAdded() && playingFragment != null && fragmentReusable) {
            transaction.show(topFragment);
            playingFragment.switchVideo(videoId, playerId, vsearchStat);
            mPlayingView.setVisibility(View.VISIBLE);
            transaction.commit();
        } else {
            if (framework) {
                // The slide-in enter animation is applied only when framework is true. The 0 exit
                // animation means none.
                transaction.setCustomAnimations(R.anim.slide_top_in, 0);
            }
            transaction.replace(R.id.playing_layout, obtainPlayingFragment(), "PlayingFragment");
            // Brought to front so the player frame is drawn above the content frame.
            mPlayingView.bringToFront();
            mPlayingView.setVisibility(View.VISIBLE);
            // Full-window shows use commitNow, which runs at once and cannot be combined with
            // addToBackStack. Other shows go on the back stack, so back removes them.
            if (fullWindow) {
                transaction.commitNow();
            } else {
                transaction.addToBackStack(null);
                transaction.commit();
            }
            // Gives the player frame a 1dp elevation, converted to pixels.
            ViewCompat.setElevation(findViewById(R.id.playing_layout), DensityUtils.dpToPx(this, 1.0f));
        }
    }

    private PlayingFragment obtainPlayingFragment() {
        // A fragment is built only when none exists or reuse is off. The callback is attached only
        // at that point.
        if (playingFragment == null || !fragmentReusable) {
            playingFragment = PlayingFragment.newInstance(videoId, playerId, vsearchStat, fragmentReusable, refer2);
            playingFragment.setPlayingCallback(playingCallback);
        }
        return playingFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XrayTraceInstrument.enterOnKeyDown(this, keyCode, event);
        // Non-back keys, and back presses the fragment consumes, return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && (playingFragment == null || !playingFragment.handleBackPressed())) {
            boolean handled = super.onKeyDown(keyCode, event);
            XrayTraceInstrument.exitOnKeyDown();
            return handled;
        }
        XrayTraceInstrument.exitOnKeyDown();
        return false;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first refusal. The default back handling runs only when it declines or
        // none exists.
        if (playingFragment == null || !playingFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void setPlayingParams(String videoId, String playerId, String vsearchStat, boolean fragmentReusable, String refer2) {
        this.videoId = videoId;
        this.playerId = playerId;
        this.vsearchStat = vsearchStat;
        this.fragmentReusable = fragmentReusable;
        this.refer2 = refer2;
    }

    protected void readIntentExtras() {
        // Reading extras here only triggers the permission request, with the slide-in animation
        // enabled.
        requestStoragePermission(true);
    }

    protected void requestStoragePermission(boolean framework) {
        // The granted path always shows the fragment full-window, so it is committed with
        // commitNow and kept off the back stack.
        PermissionManager.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
            onStoragePermissionGranted(framework);
        });
    }

    private void onStoragePermissionGranted(boolean framework) {
        showPlayingFragment(true, framework);
    }

    @Override
    protected void onDestroy() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected void onLoginSuccess() {
        // Both login outcomes are reported to ShareManager with the same code 8.
        ShareManager.getInstance().onShareSuccess(8);
    }

    @Override
    protected void onLoginFailed() {
        ShareManager.getInstance().onShareFailure(8);
    }


    public void hidePlayingFloat() {
        if (playingFragment != null) {
            playingFragment.hidePlayingFloat();
        }
    }

    public void cancelPlayingFloatAnimation() {
        if (playingFragment != null) {
            playingFragment.cancelPlayingFloatAnimation();
        }
    }

    public interface PlayingCallback {
        void onPlayingShow();

        void onPlayingHide();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
