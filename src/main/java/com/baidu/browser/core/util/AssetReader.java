/*
 * Static helpers that open a named asset as a stream, which the caller must close.
 */
package com.baidu.browser.core.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens files bundled in the app's assets.
 */
public final class AssetReader {

    private AssetReader() {
    }

    public static InputStream open(Context context, String name) throws IOException {
        return context.getAssets().open(name);
    }

    public static InputStream openAsset(Context context, String name) throws IOException {
        // Plain delegation, so both names behave the same, including the IOException for a missing
        // asset.
        return open(context, name);
    }
}
