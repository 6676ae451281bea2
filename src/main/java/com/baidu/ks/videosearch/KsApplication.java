package com.baidu.ks.videosearch;

import android.provider.Settings;

import com.baidu.ks.base.app.AppInitializer;
import com.baidu.ks.base.app.BaseApplication;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.login.SapiInitializer;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.ua.ptoken.TokenManager;
import com.baidu.ks.push.PushHelper;
import com.baidu.ks.statistics.KlogInitializer;
import com.baidu.ks.videosearch.page.reward.RewardManager;

import okhttp3.HttpUrl;

/**
 * The app: sets up configuration, storage and the API client, and follows its activities.
 */
public class KsApplication extends BaseApplication {

    public static final String VERSION = "1.0.0";
    public static final int VERSION_CODE = 1;
    public static final String CLIENT_ID = "ks_android";
    public static final String CLIENT_SECRET = "ks_android_secret";
    public static final String PRODUCT_ID = "ks";
    public static final String PRODUCT_NAME = "videosearch";
    public static final String PRODUCT_LINE = "video";
    // Passport and push keys of the vendor services (placeholders, as the push helper's own are)
    public static final String SAPI_TPL = "YOUR_SAPI_TPL";
    public static final String SAPI_APP_ID = "YOUR_SAPI_APP_ID";
    public static final String SAPI_SIGN_KEY = "YOUR_SAPI_SIGN_KEY";
    public static final String PUSH_API_KEY = "YOUR_PUSH_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppInitializer initializer = new AppInitializer(this, VERSION, VERSION_CODE, CLIENT_ID, CLIENT_SECRET,
                PRODUCT_ID, PRODUCT_NAME, deviceId == null ? "" : deviceId, PRODUCT_LINE);
        initializer.scheduleAntiSpamCheck();
        // A debug host setting serves the statistics rule and uploads too.
        HttpUrl host = HttpUrl.parse(HttpHelper.getHost());
        if (host != null && !GlobalConfig.HOST.equals(HttpHelper.getHost())) {
            KlogInitializer.OPERATE_RULE_URL = host.resolve("/stat/rule.json").toString();
            KlogInitializer.OPERATE_UPLOAD_URL = host.resolve("/stat/upload").toString();
        }
        KlogInitializer.initKlog(this, "", "", GlobalConfig.DEBUG);
        // The search token is fetched once here; TokenManager then refetches it as it expires.
        TokenManager.getInstance().getNewToken();
        SapiInitializer.init2(SAPI_TPL, SAPI_TPL, SAPI_APP_ID, SAPI_TPL, SAPI_TPL, SAPI_SIGN_KEY, 0);
        PushHelper.startPush(this, PUSH_API_KEY);
        // The reward tokens' patterns (RewardManager.cancel fetches them).
        RewardManager.getInstance(this).cancel();
    }

    /** A reward token copied elsewhere is checked whenever a page comes to the front. */
    @Override
    protected void onAppResumed() {
        RewardManager rewardManager = RewardManager.getInstance(this);
        if (!rewardManager.checkClipboardToken()) {
            rewardManager.requestRegexIfIdle();
        }
    }

    /** Logs each object that has reached the end of its life, for leak hunting in debug runs. */
    @Override
    public void watch(Object object) {
        timber.log.Timber.d("watch %s", object);
    }
}
