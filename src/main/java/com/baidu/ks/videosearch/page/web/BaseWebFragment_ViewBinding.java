/*
 * Binds BaseWebFragment: the constructor looks up two views in the inflated source and writes them
 * into the fragment's fields, and unbind clears those fields again.
 */
package com.baidu.ks.videosearch.page.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

/**
 * Binds mContentView and mWebView from the inflated fragment_web (the subclasses, such as
 * SearchResultFragment, are bound through it). unbind clears them.
 */
public class BaseWebFragment_ViewBinding implements Unbinder {
    private BaseWebFragment target;

    @UiThread
    public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the named
        // class, so the layout must keep both ids with these types.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentView'", ViewGroup.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BaseWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentView = null;
        target.mWebView = null;
    }
}
