/*
 * Holds process-wide settings as static fields. These are build flags fixed at compile time,
 * request parameter names, and app identity values that init copies in at startup, several of them
 * under more than one name. It also keeps the signed-in token, a per-process session id and a weak
 * reference to the current activity. Manifest meta-data is read through the stored application.
 */
package com.baidu.ks.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * The app's build and runtime configuration, set once by AppInitializer.
 */
public class GlobalConfig {

    /** Debug build: the debug host setting (PreferenceKey.DEBUG_HOST) applies. */
    public static final boolean DEBUG = true;
    /**
     * These copies of DEBUG are plain statics, so code may change them at runtime while DEBUG
     * itself stays fixed.
     */
    public static boolean debug = DEBUG;
    public static boolean debugMode = DEBUG;
    public static boolean isDebuggable = DEBUG;
    public static boolean isReleaseBuild = !DEBUG;
    public static String buildType = DEBUG ? "debug" : "release";
    /** Lets list adapters show the app's internal item types. */
    public static boolean allowInternalTypes = DEBUG;

    /** The built-in API host. */
    public static final String HOST = "https://search.example/";

    /**
     * These are parameter names; PLATFORM_VALUE is the value paired with PLATFORM_PARAM.
     */
    public static final String PLATFORM_PARAM = "platform";
    public static final String PLATFORM_VALUE = "android";
    public static final String SAFE_TOP_PARAM = "safetop";
    public static final String TOKEN_PARAM = "ptoken";
    public static final String ENV_PARAM = "env";

    public static Application application;
    public static Context appContext;

    /**
     * These stay empty until init runs. Several hold the same value under different names; for
     * example, VERSION_NAME, versionName, APP_VERSION_NAME and sourceTag all receive version.
     */
    public static String VERSION_NAME = "";
    public static String versionName = "";
    public static int versionCode;
    public static String sourceTag = "";
    public static String appKey = "";
    public static String clientSecret = "";
    public static String productId = "";
    public static String productName = "";
    public static String appName = "";
    public static String statChannel = "";
    public static String productLine = "";
    public static String channelName = "";
    public static String screenInfo = "";
    public static String APP_ID = "";
    public static String APP_VERSION_NAME = "";

    /** One id per process, sent to web pages as the _S cookie. */
    public static String sessionId = UUID.randomUUID().toString();
    /** The signed-in user's BDUSS, "" when signed out. */
    public static String cacheToken = "";

    public static int foregroundCount;
    public static int startedCount;

    /**
     * A weak reference lets a finished activity be collected, after which getCurrentActivity
     * returns null. It starts out holding null, so get() works before any activity is set.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * app must be non-null, because its application context is read at once. clientID fills both
     * appKey and APP_ID, and name fills both productName and appName.
     */
    public static void init(Application app, String version, int code, String clientID, String secret,
                            String product, String name, String channel, String line, String screen,
                            String vendorChannel) {
        application = app;
        appContext = app.getApplicationContext();
        VERSION_NAME = version;
        versionName = version;
        APP_VERSION_NAME = version;
        sourceTag = version;
        versionCode = code;
        appKey = clientID;
        APP_ID = clientID;
        clientSecret = secret;
        productId = product;
        productName = name;
        appName = name;
        statChannel = channel;
        productLine = line;
        screenInfo = screen;
        channelName = vendorChannel;
    }

    /** The BDUSS sent in the API cookie. */
    public static String getLog() {
        return cacheToken;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** App properties read from the manifest's meta-data, null when absent. */
    public static Object getProperty(String key) {
        // Any failure returns null instead of throwing, including an application not yet set or a
        // manifest with no meta-data.
        try {
            return application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData.get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
