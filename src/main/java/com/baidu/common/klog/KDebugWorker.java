/*
 * Runs the debug-log upload worker as a lazily created singleton. init shares the device metadata,
 * builds the upload and sync URLs, and registers a new KDebugLogStrategy with KLog, so KLog's
 * level calls become KDebugItem records. The server setting log-level adjusts that strategy's
 * threshold. process and processHeader stamp items and requests the same way the statistics worker
 * does.
 */
package com.baidu.common.klog;

import android.content.Context;

import com.baidu.common.klog.core.KBaseItem;
import com.baidu.common.klog.core.KBaseWorker;
import com.baidu.common.klog.core.KDeviceMeta;
import com.baidu.common.klog.core.KLogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class KDebugWorker extends KBaseWorker<KDebugItem> {

    private static KDebugWorker sInstance;

    private String              mUploadUrl;
    private String              mSyncUrl;

    private KDeviceMeta         mDeviceMeta;      //TODO 可以在各级父类间共用

    private KDebugLogStrategy   mStrategy;

    /**
     * Uses double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static KDebugWorker getInstance() {

        if (sInstance == null) {
            synchronized (KDebugWorker.class) {
                if (sInstance == null) {
                    sInstance = new KDebugWorker();
                }
            }
        }

        return sInstance;
    }

    /**
     * Each call creates and registers another strategy, so calling init twice sends each log line
     * through two strategies. init must run before updateSetting, which uses mStrategy.
     */
    public void init(Context appContext, String uploadUrl, String syncUrl, String partnerId, String channelId) {

        mDeviceMeta = KDeviceMeta.getInstance();
        if(!mDeviceMeta.alreadyInit()) {
            mDeviceMeta.init(appContext, partnerId, channelId);
        }

        mUploadUrl = signUploadUrl(uploadUrl);
        mSyncUrl = signSyncUrl(syncUrl);
        mStrategy = new KDebugLogStrategy();

        KLog.strategy(mStrategy);
    }

    private String signUploadUrl(String uploadUrl) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("v",     String.valueOf(mDeviceMeta.mAppVersionCode));
        params.put("op",    mDeviceMeta.mPhoneOperator);
        params.put("s",     mDeviceMeta.mScreenResolution);
        params.put("mc",    mDeviceMeta.mPhoneModel);
        params.put("c",     mDeviceMeta.mAppChannel);
        params.put("fr",    "android");
        params.put("sv",    mDeviceMeta.mSystemVersion);
        params.put("aid",   "9");
        params.put("av",    mDeviceMeta.mAppVersionName);
        params.put("i",     mDeviceMeta.mPhoneDeviceId);

        return uploadUrl + "?" + buildParams(params);
    }

    /**
     * The sync URL carries the device id and the user id as they were known at init time.
     */
    private String signSyncUrl(String syncUrl) {

        KLogHelper helper = KLogHelper.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        params.put("i",     mDeviceMeta.mPhoneDeviceId);
        params.put("uid",   helper.getUid());

        return syncUrl + "?" + buildParams(params);
    }

    @Override
    public Class<? extends KBaseItem> getItemClass() {
        return KDebugItem.class;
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
    public int getFileUploadSize() {
        return 10 * 1024;
    }

    @Override
    public String getFilePrefixString() {
        return "debug";
    }

    @Override
    public String getFileSuffixString() {
        return ".log";
    }

    @Override
    public int getMaxMemoryCount() {
        return 0;
    }

    @Override
    public boolean isMustSuccess() {
        return false;
    }

    @Override
    protected void updateSetting(JSONObject jsonObject) throws JSONException {
        super.updateSetting(jsonObject);

        // log-level is an Android priority such as 5 for WARN, and lower items are then dropped by
        // the strategy. The base settings are applied first.
        if (jsonObject.has("log-level")) {   //TODO 单独一个Key可以吗
            int value = jsonObject.getInt("log-level");
            mStrategy.setLogPriority(value);
        }
    }

    @Override
    public boolean process(KDebugItem item) {  //TODO 包含kstatworker中的内容

        KLogHelper helper = KLogHelper.getInstance();

        item.add("l", helper.getNetworkTypeByCache());
        item.add("paid", helper.getUid());     //TODO getPaid和getUid
        item.add("un", helper.getUName());

        KSessionManager SessionManager = KSessionManager.getInstance();
        item.add("sid",   SessionManager.getSessionId());
        item.add("seq",   SessionManager.getSessionSeq());
        item.add("t",   String.valueOf(System.currentTimeMillis()));
        item.add("ts",  SessionManager.getSessionTimeStamp());
        return true;
    }

    @Override
    public Map<String, String> processHeader(String requestBody, byte[] body, byte[] gzipBody) {
        Map<String, String> headers = super.processHeader(requestBody, body, gzipBody);

        CRC32 crc = new CRC32();
        crc.update((body.length + "%" + gzipBody.length).getBytes());
        headers.put("md5", String.valueOf(crc.getValue()));
        headers.put("length", String.valueOf(body.length));
        return headers;
    }
}
