/*
 * Requests the background config through a BgConfigRequest that calls back into this loader, then
 * stores parts of it in ConfigManager. On success, the app config is saved under
 * SEARCH_HINT_FROM_SPLASH, and a non-empty search template is cached in SearchUrl and in
 * preferences. The static firstLoad flag is shared by all loaders, so after either fetch method
 * runs, later fetchBgConfigOnce calls do nothing. An optional SuccessCallback runs only after a
 * successful, non-null result has been stored.
 */
package com.baidu.ks.videosearch.page;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.AppConfigV1;
import com.baidu.ks.network.AppConfigV1CenterIcon;
import com.baidu.ks.network.BgConfigV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PlayerV1Config;
import com.baidu.ks.network.PlayerV1ConfigQuality;
import com.baidu.ks.network.PlayerV1ConfigSpeed;
import com.baidu.ks.videosearch.page.search.SearchUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件调用
 */
public class BgConfigLoader implements BgConfigCallback {

    private BgConfigRequest bgConfigRequest;
    /**
     * Static, so one fetch from any instance, such as the splash screen's, makes every later
     * fetchBgConfigOnce on any loader return early.
     */
    public static boolean firstLoad = true;
    private SuccessCallback successCallback;

    public BgConfigLoader() {
        bgConfigRequest = new BgConfigRequest(this);
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Always sends a request with all four flags on, whatever firstLoad holds, and then clears it.
     */
    public void fetchBgConfig() {
        bgConfigRequest.requestBgConfig(true, true, true, true);
        firstLoad = false;
    }

    public void fetchBgConfigOnce(SuccessCallback successCallback) {
        if (!firstLoad) {
            return;
        }
        // The callback is stored only when the request is actually sent; a skipped call leaves any
        // earlier callback in place.
        this.successCallback = successCallback;
        bgConfigRequest.requestBgConfig(true, true, true, true);
        firstLoad = false;
    }


    @Override
    public void onBgConfigResult(BgConfigV1 result, ErrorCode code) {
        // Failures and empty results are dropped silently: nothing is stored and the success
        // callback does not run.
        if (code != ErrorCode.SUCCESS || result == null) {
            return;
        }

        AppConfigV1CenterIcon icon = null;
        if (result.appConfig != null) {
            icon = result.appConfig.centerIcon;
            // With useLast, the server's icon image is replaced by the one saved last time, but
            // only if that saved icon has a non-empty URL.
            if (icon != null && icon.useLast) {
                AppConfigV1 lastConfig = ConfigManager.getInstance().get(PreferenceKey.SEARCH_HINT_FROM_SPLASH, AppConfigV1.class);
                AppConfigV1CenterIcon lastIcon = null;
                if (lastConfig != null) {
                    lastIcon = lastConfig.centerIcon;
                }
                if (lastIcon != null && lastIcon.icon != null && !TextUtils.isEmpty(lastIcon.icon.url)) {
                    icon.icon = lastIcon.icon;
                }
            }

            result.appConfig.centerIcon = icon;
            ConfigManager.getInstance().put(PreferenceKey.SEARCH_HINT_FROM_SPLASH, result.appConfig);
            // An empty template leaves both the cached SearchUrl value and the stored preference
            // unchanged.
            if (!TextUtils.isEmpty(result.appConfig.searchAddressTpl)) {
                SearchUrl.cachedTemplate = result.appConfig.searchAddressTpl;
                ConfigManager.getInstance().put(PreferenceKey.SEARCH_ADDRESS_TPL, result.appConfig.searchAddressTpl);
            }
        }

        if (result.optimizedConfig != null) {
            ConfigManager.getInstance().put(PreferenceKey.OPTIMIZED_CONFIG, result.optimizedConfig);
        }

        if (successCallback != null) {
            successCallback.onSuccess();
        }
    }

    /**
     * Maps each configured quality to a (label, pixel) pair in list order; a null config gives an
     * empty list.
     */
    private List<Pair<String, Integer>> buildQualityList(PlayerV1Config playerConfig) {
        List<Pair<String, Integer>> result = new ArrayList<>();
        if (playerConfig != null) {
            for (PlayerV1ConfigQuality quality : playerConfig.availableQuality) {
                result.add(new Pair<>(quality.label, quality.pixel));
            }
        }
        return result;
    }

    private List<Pair<String, Integer>> buildSpeedList(PlayerV1Config playerConfig) {
        List<Pair<String, Integer>> result = new ArrayList<>();
        if (playerConfig != null) {
            for (PlayerV1ConfigSpeed speed : playerConfig.availableSpeed) {
                result.add(new Pair<>(speed.label, speed.value));
            }
        }
        return result;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }
}
