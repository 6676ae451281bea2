/*
 * Runs the app's startup setup in its constructor. GlobalConfig is filled first because the later
 * steps read from it, and ConfigManager is set up before checkFirstLaunch uses its instance.
 * scheduleAntiSpamCheck runs separately: it starts a delayed check that resets the anti-spam state
 * once enough time has passed since the last reset.
 */
package com.baidu.ks.base.app;

import android.content.Context;

import java.lang.reflect.Method;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.crash.XrayInitializer;
import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.antispam.AntiSpam;
import com.baidu.ks.config.ConfigManager;

/**
 * 负责 App 的初始化
 *
 */
public class AppInitializer {

    public AppInitializer(BaseApplication application, String version, int versionCode, String clientID,
                          String clientSecret, String productId, String productName, String statChannel, String
                                  productLine) {

        String channel = "";
        // If reading the channel throws, the trace is printed and startup continues with channel
        // still at its initial value.
        try {
            channel = com.baidu.android.common.d.a_2.a(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GlobalConfig.init(application, version, versionCode, clientID, clientSecret, productId, productName,
                statChannel, productLine, ScreenUtils.getScreenInfo(application), channel);
        ConfigManager.init(application);
        checkFirstLaunch();
        initCrashReport();
        initDebugTools();
        HttpHelper.init(GlobalConfig.isReleaseBuild, application::watch);
        ReportNavigator.init();
    }

    private void checkFirstLaunch() {
        ConfigManager configManager = ConfigManager.getInstance();
        int lastLaunchVersion = configManager.getInt(PreferenceKey.LAST_SAVED_VERSION_CODE);

        // For example, a stored 10 and a current 11 stores 11 and sets the first-enter flag. Equal
        // codes change nothing, and the flag is never cleared here.
        if (GlobalConfig.versionCode > lastLaunchVersion) {
            configManager.putInt(PreferenceKey.LAST_SAVED_VERSION_CODE, GlobalConfig.versionCode);
            configManager.putBoolean(PreferenceKey.IS_FIRST_ENTER_APP, true);
        }
    }

    private void initCrashReport() {
        XrayInitializer.init(GlobalConfig.appKey, GlobalConfig.statChannel, "");
    }

    public void scheduleAntiSpamCheck() {
        DelayUtil.runDelayed(this::onCheckTimer);
    }

    private void onCheckTimer(Long aLong) throws Exception {
        resetAntiSpamIfExpired();
    }

    private void resetAntiSpamIfExpired() {
        long last = ConfigManager.getInstance().getLong(PreferenceKey.LAST_CHECK_ANTI_SPAM_TIME);
        // Resets only when more than 504000000 ms have passed since the stored time, then stores
        // the current time so the next reset waits again.
        if (System.currentTimeMillis() - last > 504000000L) {
            AntiSpam.resetAntispam();
            ConfigManager.getInstance().putLong(PreferenceKey.LAST_CHECK_ANTI_SPAM_TIME, System.currentTimeMillis());
        }
    }

    private void initDebugTools() {
        if (GlobalConfig.isReleaseBuild) {
            return;
        }
        initStetho();
    }

    /**
     * Uses reflection so the library is only needed at run time; when it is absent or the call
     * fails, the error is logged and startup continues.
     */
    private void initStetho() {
        try {
            Class<?> clazz = Class.forName("com.facebook.stetho.Stetho");
            Method method = clazz.getMethod("initializeWithDefaults", Context.class);
            method.invoke(null, GlobalConfig.application);
        } catch (Exception e) {
            timber.log.Timber.e(e, "Init Stetho failure");
        }

    }
}
