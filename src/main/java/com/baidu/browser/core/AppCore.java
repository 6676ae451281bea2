package com.baidu.browser.core;

import android.content.Context;

/**
 * Holds the application context for the core helpers that have none of their own (the cached
 * network requests); the application sets it once with init.
 */
public final class AppCore {
    private static final AppCore INSTANCE = new AppCore();

    private Context context;

    private AppCore() {
    }

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
