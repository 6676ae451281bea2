package com.baidu.ks.imageloader.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide request managers, tied to the lifecycle of the given context or view.
 */
public final class GlideRequestFactory {

    private GlideRequestFactory() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
