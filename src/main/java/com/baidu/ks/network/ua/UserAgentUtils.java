/*
 * Builds the suffix the app appends to user-agent strings. The suffix is a space-separated list of
 * "name/value" pairs made from GlobalConfig fields, the current token from TokenManager and an
 * environment tag chosen by build type. The web variant adds a safe-top value measured from the
 * hosting Activity's status bar, and the API variant leaves it out. Both results begin with a
 * leading space.
 */
package com.baidu.ks.network.ua;

import android.app.Activity;
import android.content.Context;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.network.ua.ptoken.TokenManager;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.DeviceChecker;
import com.baidu.ks.util.StatusBarUtils;

public class UserAgentUtils {

    private static final String ONLINE = "ONLINE";

    private static final String QA = "QA";

    private static final String RD = "RD";

    /**
     * For an Activity with an overlapping top inset this yields " product/tag P/platform S/height
     * T/token E/ONLINE" in a release build, where P, S, T and E are the GlobalConfig parameter
     * names; any other Context reports a safe-top of 0.
     */
    public static String getWebUserAgentString(Context context) {
        String appPackage = GlobalConfig.productName;
        String version = GlobalConfig.sourceTag;
        String platform = GlobalConfig.PLATFORM_VALUE;
        int top = 0;
        if (context instanceof Activity) {
            // The height is reported only when the device is not on the skip list and the Activity
            // really has a top inset; otherwise top stays 0.
            boolean overlap = !DeviceChecker.skipsTopInset() && DeviceChecker.hasTopInset((Activity) context);
            top = overlap ? DensityUtils.convert(context, StatusBarUtils.getHeight(context)) : 0;
        }

        // This is an empty string when no token is in memory or in stored preferences, so the pair
        // then reads "name/" with nothing after the slash.
        String token = TokenManager.getInstance().getToken();

        StringBuilder builder = new StringBuilder();
        builder.append(" ").append(appPackage).append("/").append(version);
        builder.append(" ").append(GlobalConfig.PLATFORM_PARAM).append("/").append(platform);
        builder.append(" ").append(GlobalConfig.SAFE_TOP_PARAM).append("/").append(top);
        builder.append(" ").append(GlobalConfig.TOKEN_PARAM).append("/").append(token);

        // The environment value follows this slash; a build type other than release, qas or debug
        // leaves the string ending in the bare slash.
        builder.append(" ").append(GlobalConfig.ENV_PARAM).append("/");

        if (GlobalConfig.buildType.equals("release")) {
            builder.append(ONLINE);
        } else if (GlobalConfig.buildType.equals("qas")) {
            builder.append(QA);
        } else if (GlobalConfig.buildType.equals("debug")) {
            builder.append(RD);
        }
        return builder.toString();
    }


    /**
     * Same pairs and order as the web variant minus the safe-top pair, so it needs no Context and
     * can be called from network code.
     */
    public static String getApiUserAgentString() {
        String appPackage = GlobalConfig.productName;
        String version = GlobalConfig.sourceTag;
        String platform = GlobalConfig.PLATFORM_VALUE;

        String token = TokenManager.getInstance().getToken();

        StringBuilder builder = new StringBuilder();
        builder.append(" ").append(appPackage).append("/").append(version);
        builder.append(" ").append(GlobalConfig.PLATFORM_PARAM).append("/").append(platform);
        builder.append(" ").append(GlobalConfig.TOKEN_PARAM).append("/").append(token);
        builder.append(" ").append(GlobalConfig.ENV_PARAM).append("/");

        if (GlobalConfig.buildType.equals("release")) {
            builder.append(ONLINE);
        } else if (GlobalConfig.buildType.equals("qas")) {
            builder.append(QA);
        } else if (GlobalConfig.buildType.equals("debug")) {
            builder.append(RD);
        }
        return builder.toString();
    }
}
