/*
 * Turns a voice-search request into one of several launch paths. A lazily loaded
 * IVoiceSearchCallback, whose class is named in manifest meta-data, supplies the common JSON
 * parameters. startEntryVoiceSearch checks the network, then on a worker task builds that JSON,
 * reports an entry stat and hands the JSON to switchVoiceSearchPage. switchVoiceSearchPage asks
 * the VoiceEntryCallback, when one is present, which entry to use: strong dispatches a message to
 * registered handlers, delayed strong does the same after 80 ms, weak launches VoiceShellActivity
 * through a PendingIntent, and custom defers to the callback. The application context is kept in a
 * static field shared by all these paths.
 */
package com.baidu.ks.voice.api;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.log.AppLogger;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.voice.R;
import com.baidu.ks.voice.entry.VoiceEntryCallback;
import com.baidu.ks.voice.session.VoiceSessionManager;
import com.baidu.ks.voice.session.VoiceSessionState;
import com.baidu.ks.voice.controller.SmallUpScreenFragmentController;
import com.baidu.ks.voice.controller.VoiceShellActivity;
import com.baidu.ks.voice.stat.VoiceStatReporter;
import com.baidu.ks.voice.event.search.SearchStateEvent;
import com.baidu.ks.voice.utils.HandlerRegistry;
import com.baidu.ks.voice.utils.NetUtils;
import com.baidu.ks.voice.utils.async.TaskDispatcher;
import com.baidu.ks.voice.utils.async.VoiceTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音SDK调用入口
 * <p>
 * 该类实现了IVoiceSearchManager 外部需求的方法
 */

public class VoiceSearchManager implements IVoiceSearchManager {
    private final static String TAG = "VoiceSearchManager";

    /**
     * Shared application context. It is set by setContext and startVoiceStrongSearch, or filled
     * lazily from GlobalConfig.application.
     */
    private static Context sContext;

    /**
     * Eagerly created singleton; the constructor only logs.
     */
    private static VoiceSearchManager ourInstance = new VoiceSearchManager();

    public static VoiceSearchManager getInstance() {
        return ourInstance;
    }

    private IVoiceSearchCallback mVoiceSearchCallback;

    private VoiceSearchManager() {
        AppLogger.debug(TAG, "VoiceSearchManager");
    }

    /**
     * Stores the application context rather than the passed object, so the static field does not
     * hold the caller's Activity. A null argument keeps the previous value.
     */
    public static void setContext(Context context) {
        if (null != context) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * The first call with no context set falls back to GlobalConfig.application and caches it in
     * the field.
     */
    public static Context getApplicationContext() {
        if (null == sContext) {
            sContext = GlobalConfig.application;
        }
        return sContext;
    }

    /**
     * Chooses the entry type in switchVoiceSearchPage; while it is null the weak shell page is
     * used.
     */
    private VoiceEntryCallback mGlobalCallback;

    /**
     * Creates the callback once by reflection: the class named under the meta-data key
     * speech.voice.search.callback is loaded and built with its no-argument constructor. Each
     * caught failure is printed and leaves the field null, so the next call tries again and may
     * also return null.
     */
    public IVoiceSearchCallback getVoiceSearchCallback() {
        if (mVoiceSearchCallback == null) {
            try {
                AppLogger.debug(TAG, "begin create IVoiceSearchCallback");
                PackageManager packageManager = getApplicationContext().getPackageManager();
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        String className = applicationInfo.metaData.getString("speech.voice.search.callback");
                        if (!TextUtils.isEmpty(className)) {
                            Class<?> inspectorClass = Class.forName(className);
                            if (inspectorClass != null) {
                                // The cast throws ClassCastException, which none of these catch
                                // blocks handles, when the named class does not implement
                                // IVoiceSearchCallback.
                                mVoiceSearchCallback = (IVoiceSearchCallback) inspectorClass.newInstance();
                            }
                        }
                    }
                }
                AppLogger.debug(TAG, "end create IVoiceSearchCallback");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return mVoiceSearchCallback;
    }

    /**
     * Posts the searching state on RxBus before firing the PendingIntent, so listeners receive it
     * even when send fails with CanceledException, which is only printed.
     */
    private void openWeakActivity(final Intent intent) {
        PendingIntent pi = PendingIntent.getActivity(GlobalConfig.application, 0, intent, 0);
        RxBus.getInstance().post(new SearchStateEvent(true));
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装公共参数
     *
     * @param source JSON格式的参数
     */
    private Bundle getWeakCommonParamsBundle(String source) {
        // Parses the JSON into a Bundle and attaches a commonParams map. voiceSource picks type
        // and voiceSearchFrom: wake gives 10, input 11, lock 15, lock_result 16, and anything else
        // gives weak with 5. For example, {"voiceSource":"lock"} yields type lock and
        // voiceSearchFrom 15.
        Bundle bundle = new Bundle();
        bundle = NetUtils.jsonToBundle(bundle, source);
        String voiceBtn = bundle.getString("voiceFrom", "");
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("btn", voiceBtn);
        // qid is the current time in milliseconds, so two calls in the same millisecond share a
        // qid.
        commonParams.put("qid", Long.toString(System.currentTimeMillis()));
        String voiceSourceData = bundle.getString("voiceSourceData");
        commonParams.put("voiceSourceData", voiceSourceData);
        if ("wake".equals(bundle.getString("voiceSource"))) {
            commonParams.put("type", "wake");
            bundle.putInt("voiceSearchFrom", 10);
        } else if ("input".equals(bundle.getString("voiceSource"))) {
            commonParams.put("type", "input");
            bundle.putInt("voiceSearchFrom", 11);
        } else if ("lock".equals(bundle.getString("voiceSource"))) {
            commonParams.put("type", "lock");
            bundle.putInt("voiceSearchFrom", 15);
        } else if ("lock_result".equals(bundle.getString("voiceSource"))) {
            commonParams.put("type", "lock_result");
            bundle.putInt("voiceSearchFrom", 16);
        } else {
            commonParams.put("type", "weak");
            String voiceSource = bundle.getString("voiceSource");
            if (!TextUtils.isEmpty(voiceSource)) {
                // In the weak branch, when voiceFrom equals the literal checked here and
                // voiceSource is non-empty, voiceFrom is replaced by voiceSource. For example,
                // voiceSource widget gives voiceFrom widget.
                if ("api_mbaiducom_voice".equals(bundle.getString("voiceFrom"))) {
                    bundle.putString("voiceFrom", bundle.getString("voiceSource"));
                }
            }
            bundle.putInt("voiceSearchFrom", 5);
        }
        // HashMap is Serializable, so the whole map travels inside the Bundle.
        bundle.putSerializable("commonParams", commonParams);

        return bundle;
    }

    /**
     * 启动壳子页面
     *
     * @param bUploadBtn 按钮名称
     */
    private void startWeakEntry(String bUploadBtn, Bundle bundle) {
        AppLogger.info(TAG, " startWeakEntry");
        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
        // context, not from an Activity.
        Intent intent = new Intent(GlobalConfig.application, VoiceShellActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty button name becomes other, and the default then takes the immediate launch
        // below.
        if (TextUtils.isEmpty(bUploadBtn)) {
            bUploadBtn = "other";
        }
        intent.putExtra("btn", bUploadBtn);
        intent.putExtra("bundle", bundle);

        RxBus.getInstance().post(new SearchStateEvent(true));

        // A named button launches after 80 ms on the main thread; the defaulted other launches at
        // once.
        if (bUploadBtn != "other") {
            TaskDispatcher.getInstance().postMainTaskDelayed(new VoiceTask() {
                @Override
                public void doTask() {
                    super.doTask();
                    openWeakActivity(intent);
                }
            }, 80L);
        } else {
            openWeakActivity(intent);
        }
        AppLogger.info(TAG, "启动了弱入口");

    }

    /**
     * 是否已经有可接受唤醒的入口
     */
    public boolean isExistWakeUpScreen(int msg) {
        // True when HandlerRegistry holds at least one handler for the given message code.
        return HandlerRegistry.getInstance().hasHandlers(msg);
    }

    /**
     * Overwrites the shared context. When a handler for message 1557 is registered, it sends that
     * handler the weak common Bundle with overrides. A webview source gives voiceFrom webview,
     * voiceSearchFrom 5 and wakeup false; any other source gives nav_main, 10 and true. Without a
     * handler the method only logs.
     */
    private void startVoiceStrongSearch(final Context context, JSONObject params) {
        if (null == context) {
            return;
        }
        sContext = context.getApplicationContext();
        AppLogger.info(TAG, "startVoiceStrongSearch params:" + params);
        boolean isFromWebView = false;
        if (null != params) {
            // optString returns an empty string for a missing key, so the comparison below never
            // sees null.
            String voiceSource = params.optString("voiceSource");
            if (voiceSource.equalsIgnoreCase("webview")) {
                isFromWebView = true;
            }
        }
        if (isExistWakeUpScreen(1557)) {
            AppLogger.info(TAG, "已经有可以接受自动听音的入口存在");
            Message msg = Message.obtain();
            msg.what = 1557;
            // String.valueOf turns null params into the text null before parsing.
            String jsonStr = String.valueOf(params);
            Bundle bundle = getWeakCommonParamsBundle(jsonStr);
            bundle.putString("voiceFrom", isFromWebView ? "webview" : "nav_main");
            bundle.putInt("voiceSearchFrom", isFromWebView ? 5 : 10);
            bundle.putBoolean("wakeup", !isFromWebView);
            msg.setData(bundle);
            HandlerRegistry.getInstance().dispatchMessage(msg);

        } else {
            AppLogger.debug(TAG, "VoiceSearchManager 通知SmallUpScreenFragmentController注册消息");
        }
    }

    /**
     * 外部应用启动语音搜索
     */
    @Override
    public void startEntryVoiceSearch(final boolean isHasWakeUpVoiceSearchFragment) {
        // When offline, shows the network-error toast and returns without doing anything else.
        if (!isNetworkConnected()) {
            return;
        }

        // Runs on a worker task. It fetches the common JSON, sets voiceSource to wake or webview,
        // reports entry stat 3 when the session state is unavailable and 4 otherwise, then
        // switches page, so switchVoiceSearchPage runs on that worker thread.
        VoiceTask task = new VoiceTask() {
            @Override
            public void doTask() {
                JSONObject object = null;
                String jsonStr = getVoiceSearchCallback().getCommonParams();
                AppLogger.verbose(TAG, "wakeUpSuccess commonJsonStr = " + jsonStr);
                try {
                    object = new JSONObject(jsonStr);
                    if (isHasWakeUpVoiceSearchFragment) {
                        object.put("voiceSource", "wake");
                    } else {
                        object.put("voiceSource", "webview");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A JSON parse failure leaves object null, so nothing is reported or launched.
                if (object != null) {
                    if (VoiceSessionState.getInstance().isUnavailable()) {
                        VoiceStatReporter.getInstance().reportEntry(3);
                    } else {
                        VoiceStatReporter.getInstance().reportEntry(4);
                    }

                    switchVoiceSearchPage(object, isHasWakeUpVoiceSearchFragment);
                }
            }
        };

        TaskDispatcher.getInstance().postWorkTask(task);
    }

    private boolean isNetworkConnected() {
        Application application = GlobalConfig.application;
        if (!NetUtils.isNetworkAvailable(application)) {
            ToastUtils.showToast(application, R.string.mms_voice_toast_error_network_err);
            return false;
        }

        return true;
    }

    /**
     * Dispatches on getWakeEntry(). strong dispatches to the handlers now, delayedStrong does so
     * after 80 ms, weak launches the shell with the callback's button name, and custom calls
     * onCustomEntry. An unrecognised type returns early and skips onWakeUpHandled. With no
     * callback the shell opens with the other button.
     */
    private void switchVoiceSearchPage(JSONObject jsonObject, Boolean isFromWake) {
        if (null != mGlobalCallback) {
            int clickPostion = mGlobalCallback.getWakeEntry();
            AppLogger.verbose(TAG, "switchVoiceSearchPage wakeEntry = " + clickPostion);
            if (clickPostion == VoiceEntryCallback.EntryType.strong()) {
                startVoiceStrongSearch(getApplicationContext(), jsonObject);

            } else if (clickPostion == VoiceEntryCallback.EntryType.delayedStrong()) {
                delayStartVoiceSearch(jsonObject);

            } else if (clickPostion == VoiceEntryCallback.EntryType.weak()) {
                startWeakEntry(mGlobalCallback.getButtonName(), null);

            } else if (clickPostion == VoiceEntryCallback.EntryType.custom()) {
                mGlobalCallback.onCustomEntry();
            } else {
                return;
            }

        } else {
            //默认弱入口壳子页面
            startWeakEntry(null, null);
        }

        // Only wake-initiated requests tell the session manager that the wake-up was handled.
        if (isFromWake) {
            VoiceSessionManager.getInstance().onWakeUpHandled();
        }
    }

    /**
     * Posts the searching state right away, then runs the strong search on the main thread 80 ms
     * later.
     */
    private void delayStartVoiceSearch(final JSONObject jsonObject) {
        RxBus.getInstance().post(new SearchStateEvent(true));
        TaskDispatcher.getInstance().postMainTaskDelayed(new VoiceTask() {
            @Override
            public void doTask() {
                startVoiceStrongSearch(getApplicationContext(), jsonObject);
                super.doTask();
            }
        }, 80L);
    }

    @Override
    public ISmallUpScreenFragmentController createSmallUpScreenFragmentController(Context context, String pageType, IVoiceSearchFragmentControllerCallback thirdPartyCallback) {
        // Refreshes the shared context before building the controller; a null context throws here.
        setContext(context.getApplicationContext());
        ISmallUpScreenFragmentController controller = new SmallUpScreenFragmentController(context, pageType, thirdPartyCallback);
        return controller;
    }
}
