/*
 * Lazily created singleton that configures the base worker for KPerfItem records: URLs, log file
 * naming, upload size, per-item fields and a signed upload URL. init must run before uploading,
 * because it sets the device meta and the URLs that getSignUrl and processItem read. process
 * stamps each item with network type and time. processItem adds one device-meta record to each
 * batch before the base class encodes it. intervalExecutor also triggers KPerfCounter.upload after
 * the base periodic work.
 */
package com.baidu.common.klog;

import android.content.Context;

import com.baidu.common.klog.core.KBaseItem;
import com.baidu.common.klog.core.KBaseWorker;
import com.baidu.common.klog.core.KDeviceMeta;
import com.baidu.common.klog.core.KLogHelper;
import com.baidu.common.klog.core.KLogKvCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KPerfWorker extends KBaseWorker<KPerfItem> {
    /**
     * The app id goes into both the sync and upload query strings and, with APP_TOKEN, into the
     * upload signature.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_TOKEN = "YOUR_APP_TOKEN";

    private static KPerfWorker mInstance = null;

    private KDeviceMeta mDeviceMeta;
    private String mUploadUrl;
    private String mSyncUrl;

    private KPerfWorker() {
    }

    public static KPerfWorker getInstance() {
        if (mInstance == null) {
            synchronized (KPerfWorker.class) {
                if (mInstance == null) {
                    mInstance = new KPerfWorker();
                }
            }
        }

        return mInstance;
    }

    /**
     * 本地log定期上报入口
     */
    @Override
    public void intervalExecutor() {
        // The base periodic work runs first, then the counters are uploaded.
        super.intervalExecutor();

        KPerfCounter.upload();
    }

    public void init(Context context, String uploadUrl, String syncUrl, String cuid, String channel) {
        mDeviceMeta = KDeviceMeta.getInstance();
        // The device meta is a shared singleton set up once, so cuid and channel passed here are
        // ignored when it was already initialized.
        if (!mDeviceMeta.alreadyInit()) {
            mDeviceMeta.init(context, cuid, channel);
        }

        mUploadUrl = uploadUrl;
        // The sync URL gets its cuid and app id query once, at init.
        mSyncUrl = signSyncUrl(syncUrl, cuid);
    }

    private String signSyncUrl(String syncUrl, String cuid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("i", cuid);
        params.put("appId", APP_ID);

        return syncUrl + "?" + buildParams(params);
    }

    @Override
    protected void updateSetting(JSONObject json) throws JSONException {
        // Only an errno of 0 changes the wifi-only setting; a missing key throws JSONException to
        // the caller.
        if (json.getInt("errno") == 0) {
            JSONObject data = json.getJSONObject("data");
            mIsWifiUploadOnly = data.getBoolean("simpled_upload_wifi_only");
        }
    }

    @Override
    public Class<? extends KBaseItem> getItemClass() {
        return KPerfItem.class;
    }

    @Override
    public String getUploadUrl() {
        return mUploadUrl;
    }

    @Override
    public String getSyncUrl() {
        return mSyncUrl;
    }

    @Override
    public boolean process(KPerfItem item) {
        // Items get the network type upper-cased, while the batch meta record in processItem uses
        // it unchanged.
        item.add("l", KLogHelper.getInstance().getNetworkTypeByCache().toUpperCase());
        item.add("tm", String.valueOf(System.currentTimeMillis()));

        return true;
    }

    @Override
    public String getSignUrl(byte[] logByteString, byte[] vidByteString) {
        String appTime = String.valueOf(System.currentTimeMillis());
        String logLength = String.valueOf(logByteString.length);
        // The signature is the MD5 of app id, time, log length and token concatenated; the same
        // time and length values are put in the query beside it.
        String sign = KLogHelper.getInstance().getMD5(
                (APP_ID + appTime + logLength + APP_TOKEN).getBytes());

        Map<String, String> params = new HashMap<String, String>();
        params.put("i", mDeviceMeta.mPhoneDeviceId);
        params.put("sign", sign);
        params.put("logLength", logLength);
        params.put("appTime", appTime);
        params.put("appId", APP_ID);

        return mUploadUrl + "?" + buildParams(params);
    }

    @Override
    public byte[] processItem(List<KLogKvCache> logList) {
        KLogKvCache cache = new KLogKvCache();
        // The meta record is appended to the caller's list itself, so it is the last entry of the
        // batch that the base class encodes.
        cache.add(new BasicNameValuePair("name", "logDeviceMeta"));
        cache.add(new BasicNameValuePair("av", mDeviceMeta.mAppVersionName));
        cache.add(new BasicNameValuePair("l", KLogHelper.getInstance().getNetworkTypeByCache()));
        cache.add(new BasicNameValuePair("tm", String.valueOf(System.currentTimeMillis())));
        cache.add(new BasicNameValuePair("fr", "android"));
        cache.add(new BasicNameValuePair("sv", mDeviceMeta.mSystemVersion));
        cache.add(new BasicNameValuePair("pm", String.valueOf(mDeviceMeta.mPhoneTotalMemory)));
        cache.add(new BasicNameValuePair("am", String.valueOf(mDeviceMeta.mAppTotalMemory)));
        cache.add(new BasicNameValuePair("pmf", mDeviceMeta.mManufacturer));
        cache.add(new BasicNameValuePair("c", mDeviceMeta.mAppChannel));
        cache.add(new BasicNameValuePair("mc", mDeviceMeta.mPhoneModel));
        cache.add(new BasicNameValuePair("s", mDeviceMeta.mScreenResolution));
        cache.add(new BasicNameValuePair("op", mDeviceMeta.mPhoneOperator));

        logList.add(cache);

        return super.processItem(logList);
    }

    @Override
    public String getFilePrefixString() {
        return "perf";
    }

    @Override
    public String getFileSuffixString() {
        return ".log";
    }

    @Override
    public int getFileUploadSize() {
        // 10 KB, i.e. 10240.
        return 1024 * 10;
    }

    @Override
    public boolean isMustSuccess() {
        return false;
    }
}
