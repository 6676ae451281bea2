/*
 * Wraps the push SDK's PushManager. It starts and stops the push service and reports which channel
 * the device is bound to, either as a display name or a short proxy key. Each method switches to
 * the application context before calling the SDK. A null context makes each method return at once,
 * with a default value where the method returns one.
 */
package com.baidu.ks.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

/**
 * 推送助手类，统一封装百度推送 SDK 调用以及获取适配信息
 */
public class PushHelper {


    // 厂商配置
    // 小米
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    // OPPO
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    // 魅族
    private static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
    private static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";

    // 代理类型
    private static final String PROXY_NORMAL = "normal";
    /**
     * Proxy keys returned by getBindTypeProxy. PROXY_NORMAL also covers an unbound device, the
     * default mode and unknown codes.
     */
    private static final String PROXY_XIAOMI = "xiaomi";
    private static final String PROXY_MEIZU = "meizu";
    private static final String PROXY_HUAWEI = "huawei";
    private static final String PROXY_OPPO = "oppo";
    private static final String PROXY_VIVO = "vivo";

    /**
     * 启动百度推送
     *
     * @param context 上下文
     */
    public static void startPush(Context context, String apiKey) {
        if (context == null) {
            return;
        }

        // The SDK receives the application context, which lives as long as the app. All vendor
        // proxies are enabled before startWork is called.
        context = context.getApplicationContext();

        // 开启小米厂商代理
        PushManager.enableXiaomiProxy(context, true, XIAOMI_APP_ID, XIAOMI_APP_KEY);

        // 开启华为厂商代理
        PushManager.enableHuaweiProxy(context, true);

        // 开启 OPPO 厂商代理
        PushManager.enableOppoProxy(context, true, OPPO_APP_KEY, OPPO_APP_SECRET);

        // 开启魅族厂商代理
        PushManager.enableMeizuProxy(context, true, MEIZU_APP_ID, MEIZU_APP_KEY);

        // 启动百度推送
        PushManager.startWork(context, 0, apiKey);
    }

    /**
     * 停止百度推送
     *
     * @param context 上下文
     */
    public static void stopPush(Context context) {
        if (context == null) {
            return;
        }
        // Uses the application context, as startPush does.
        PushManager.stopWork(context.getApplicationContext());
    }

    /**
     * 获取当前绑定的类型
     *
     * @param context 上下文
     * @return 返回绑定类型名称
     */
    public static String getBindTypeName(Context context) {
        if (context == null) {
            // A null context gives an empty string instead of one of the bind-type names.
            return "";
        }

        context = context.getApplicationContext();

        String bindTypeName;
        // The SDK is queried on every call; nothing is cached here.
        int bindType = PushManager.getBindType(context);

        // 0-未绑定; 1-原有模式; 2-华为代理; 3-小米代理; 4-魅族代理; 5-OPPO代理; 6-VIVO代理
        if (bindType == 0) {
            bindTypeName = "未绑定";
        } else if (bindType == 1) {
            bindTypeName = "原有模式";
        } else if (bindType == 2) {
            bindTypeName = "华为代理";
        } else if (bindType == 3) {
            bindTypeName = "小米代理";
        } else if (bindType == 4) {
            bindTypeName = "魅族代理";
        } else if (bindType == 5) {
            bindTypeName = "OPPO代理";
        } else if (bindType == 6) {
            bindTypeName = "VIVO代理";
        } else {
            // Any code outside 0 to 6 gets the unknown-mode name.
            bindTypeName = "未知模式";
        }

        return bindTypeName;
    }

    /**
     * 获取绑定的代理
     *
     * @param context 上下文
     * @return 返回具体的代理
     */
    public static String getBindTypeProxy(Context context) {
        if (context == null) {
            // A null context is treated like an unbound device.
            return PROXY_NORMAL;
        }

        context = context.getApplicationContext();

        String bindTypeProxy;
        int bindType = PushManager.getBindType(context);

        // 0-未绑定; 1-原有模式; 2-华为代理; 3-小米代理; 4-魅族代理; 5-OPPO代理; 6-VIVO代理
        if (bindType == 0) {
            // Unbound and the default mode both map to the normal key, so this result alone cannot
            // tell them apart; getBindTypeName can.
            bindTypeProxy = PROXY_NORMAL;
        } else if (bindType == 1) {
            bindTypeProxy = PROXY_NORMAL;
        } else if (bindType == 2) {
            bindTypeProxy = PROXY_HUAWEI;
        } else if (bindType == 3) {
            bindTypeProxy = PROXY_XIAOMI;
        } else if (bindType == 4) {
            bindTypeProxy = PROXY_MEIZU;
        } else if (bindType == 5) {
            bindTypeProxy = PROXY_OPPO;
        } else if (bindType == 6) {
            bindTypeProxy = PROXY_VIVO;
        } else {
            // Unknown codes also fall back to the normal key; for example, code 7 gives the same
            // key as code 1.
            bindTypeProxy = PROXY_NORMAL;
        }

        return bindTypeProxy;
    }
}
