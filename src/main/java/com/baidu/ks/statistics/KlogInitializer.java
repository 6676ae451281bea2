/*
 * Sets up statistics logging at startup. It picks the upload address, stored or default, prepares
 * storage, configures the stat worker, registers it with the log manager and passes the account
 * table. It then fetches a rule document in the background. Any report address found there is
 * saved for the next startup.
 */
package com.baidu.ks.statistics;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.asyncTask.Task;
import com.baidu.common.klog.KStatWorker;
import com.baidu.common.klog.core.KLogManager;
import com.baidu.common.klog.net.KNetClient;
import com.baidu.common.klog.net.KNetRequest;
import com.baidu.common.klog.net.KNetResponse;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.util.ProcessUtils;
import com.baidu.storage.StorageSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class KlogInitializer {

    /**
     * Default endpoints; they are static and non-final, so callers may reassign them before
     * initKlog runs.
     */
    public static String OPERATE_RULE_URL = "https://stat-config.example/rule.json";
    public static String OPERATE_UPLOAD_URL = "https://stat-upload.example/upload";

    public static void initKlog(Application app, String accName2EncTable, String accName2EncTableMd5, boolean isDebug) {

        // This value may have been saved by updateReportAddress during an earlier run; when it is
        // empty or absent, the default upload address is used instead.
        String reportAddress = ConfigManager.getInstance().getString(PreferenceKey.LOG_REPORT_ADDRESS);

        // init reads the stored version in the background, so storage is set up before it (build does it later)
        StorageSetting.initializeComponent(app);
        //stat worker
        KStatWorker.getInstance().init(app,
                TextUtils.isEmpty(reportAddress) ? OPERATE_UPLOAD_URL : reportAddress,
                OPERATE_RULE_URL, GlobalConfig.statChannel, GlobalConfig.channelName);

        // The last argument is true only when the current process name equals the package name.
        KLogManager.getInstance().register(KStatWorker.getInstance())
                .build(app, GlobalConfig.APP_ID, app.getPackageName().equals(ProcessUtils.getProcessName(app)));
        KLogManager.getInstance().notifyAccountChanged(accName2EncTable, accName2EncTableMd5);

        //只是初始化日志统计的配置
        Task.runInBackground(() -> {
            updateReportAddress();
            return null;
        });
    }

    public static void updateReportAddress() {
        KNetResponse response = KNetClient.call(
                new KNetRequest.Builder().url(OPERATE_RULE_URL)
                        .method("GET")
                        .build());
        // A null response or any status other than 200 leaves the stored address unchanged.
        if(response != null && response.getResult() == 200) {
            try {
                JSONObject obj = new JSONObject(new String(response.getData()));
                // optString returns an empty string when the field is missing, which the emptiness
                // check below skips; malformed JSON is printed and ignored.
                String reportAddress = obj.optString("reportAddress");
                if (!TextUtils.isEmpty(reportAddress)) {
                    ConfigManager.getInstance().putString(PreferenceKey.LOG_REPORT_ADDRESS, reportAddress);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
