/*
 * Binds a BaseFloatFragment's close icon, title, floating layout and content layout fields to
 * views found by id under a given root, and clears those fields again. The constructor must run
 * once that root exists, and unbind may run only once per binding.
 */
package com.baidu.ks.videosearch.page.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class BaseFloatFragment_ViewBinding implements Unbinder {

    private BaseFloatFragment target;

    @UiThread
    public BaseFloatFragment_ViewBinding(BaseFloatFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseTv'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.layout_floating, "field 'mFloatLayout'", LinearLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFloatFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCloseTv = null;
        target.mTitle = null;
        target.mFloatLayout = null;
        target.mContentLayout = null;
    }
}
