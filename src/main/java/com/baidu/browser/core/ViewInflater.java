/*
 * Static helper that inflates a layout resource through the context's LayoutInflater.
 */
package com.baidu.browser.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout by id.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        // With a non-null root the new view is attached to it and the root is returned; with a
        // null root the inflated view itself comes back.
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
