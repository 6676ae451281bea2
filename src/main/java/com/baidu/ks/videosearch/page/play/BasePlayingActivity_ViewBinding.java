/*
 * Binds a BasePlayingActivity's content and playing frame layouts to views found by id, and clears
 * them again on unbind.
 */
package com.baidu.ks.videosearch.page.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class BasePlayingActivity_ViewBinding implements Unbinder {

    private BasePlayingActivity target;

    @UiThread
    public BasePlayingActivity_ViewBinding(BasePlayingActivity target) {
        // The window's decor view is used as the root, so the activity's content must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasePlayingActivity_ViewBinding(BasePlayingActivity target, View source) {
        this.target = target;
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentView'", FrameLayout.class);
        target.mPlayingView = Utils.findRequiredViewAsType(source, R.id.playing_layout, "field 'mPlayingView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePlayingActivity target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContentView = null;
        target.mPlayingView = null;
    }
}
