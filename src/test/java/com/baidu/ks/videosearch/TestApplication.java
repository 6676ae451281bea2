package com.baidu.ks.videosearch;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.stubserver.ApiServer;

/**
 * The app as tests run it: before it starts, its debug host setting points at an API stand-in on
 * 127.0.0.1, as a run does after the debug config screen saved it.
 */
public class TestApplication extends KsApplication {

    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        ConfigManager.init(this);
        ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, server().baseUrl());
        super.onCreate();
    }
}
