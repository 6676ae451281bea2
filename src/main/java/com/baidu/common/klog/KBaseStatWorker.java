/*
 * Configures the statistics upload worker. init loads the shared device metadata, builds the
 * upload URL from device parameters, and starts a background check that emits an upgrade event
 * when the app version has changed. Each item goes through process, which stamps network, user and
 * session fields. processHeader adds checksum headers to each upload request. Lifecycle calls go
 * to the session manager, and onResume also logs a view event for classes registered through
 * registerView.
 */
package com.baidu.common.klog;

import android.content.Context;

import com.baidu.asyncTask.Task;
import com.baidu.common.klog.core.KBaseWorker;
import com.baidu.common.klog.core.KDeviceMeta;
import com.baidu.common.klog.core.KLogHelper;
import com.baidu.common.klog.core.KLogStorageString;
import com.baidu.storage.opertion.StorageFile;
import com.baidu.storage.opertion.StorageString;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部使用，Worker。
 */
public class KBaseStatWorker extends KBaseWorker<KBaseStatItem> {

    private KDeviceMeta     mDeviceMeta;
    private String          mUploadUrl;
    private String          mSyncUrl;
    /**
     * Maps a screen class to the name logged as its view event. It is filled by registerView and
     * read by onResume.
     */
    private Map<Class<?>, String> mRegisterViews = new HashMap<Class<?>, String>();

    /**
     * mDeviceMeta must be assigned before signUploadUrl, because that method reads its fields. The
     * metadata is shared and initialised only once, so later calls reuse the first partner and
     * channel ids.
     */
    public void init(Context appContext, String uploadUrl, String syncUrl, String partnerId, String channelId) {

        mDeviceMeta = KDeviceMeta.getInstance();
        if(!mDeviceMeta.alreadyInit()) {
            mDeviceMeta.init(appContext, partnerId, channelId);
        }

        mUploadUrl = signUploadUrl(uploadUrl);
        mSyncUrl = syncUrl;

        checkAppVersion();
    }

    private void checkAppVersion() {
        Task.runInBackground(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                // Runs in the background. When the saved version name differs from the current
                // one, the new name is force-written and an upgrade event carries the old name
                // under pac. While setStatMetaEnable(true) is in effect, KLog drops that event.
                StorageString oldVersion = new KLogStorageString("version", "current", StorageFile.StorageAction.READ);
                oldVersion.execute();
                String oldVersionName = oldVersion.getContent();

                if(!mDeviceMeta.mAppVersionName.equals(oldVersion.getContent())) {

                    StorageString version = new KLogStorageString("version", "current", StorageFile.StorageAction.WRITE_FORCE);
                    version.setContent(mDeviceMeta.mAppVersionName);
                    version.execute();

                    KLog.s(KBaseStatItem.ACT_UPGRADE, "upgrade", "pac", oldVersionName);
                }
                return null;
            }
        });

    }

    /**
     * Appends ? and the query that buildParams builds from the device metadata, with a fixed aid
     * for this worker. The URL is computed once at init.
     */
    private String signUploadUrl(String uploadUrl) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("v",     String.valueOf(mDeviceMeta.mAppVersionCode));
        params.put("op",    mDeviceMeta.mPhoneOperator);
        params.put("s",     mDeviceMeta.mScreenResolution);
        params.put("mc",    mDeviceMeta.mPhoneModel);
        params.put("c",     mDeviceMeta.mAppChannel);
        params.put("fr",    "android");
        params.put("sv",    mDeviceMeta.mSystemVersion);
        params.put("aid",   "666");
        params.put("av",    mDeviceMeta.mAppVersionName);
        params.put("i",     mDeviceMeta.mPhoneDeviceId);

        return uploadUrl + "?" + buildParams(params);
    }

    @Override
    protected void updateSetting(JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("sessionTimeout")) {
            long value = jsonObject.getLong("sessionTimeout");
            KSessionManager.getInstance().setSessionTimeout(value);
        }
    }

    @Override
    public Class<? extends KBaseStatItem> getItemClass() {
        return KBaseStatItem.class;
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
    public int getMaxMemoryCount() {
        return 0;
    }

    @Override
    public boolean isWifiUploadOnly() {
        return false;
    }

    @Override
    public boolean isMustSuccess() {
        return true;
    }

    @Override
    public long getSaveDelay() {
        return 1000;
    }

    @Override
    public long getUploadDelay() {
        return 2000;
    }

    @Override
    public int getFileUploadSize() {
        return 1;
    }

    @Override
    public String getFilePrefixString() {
        return "stat";
    }

    @Override
    public String getFileSuffixString() {
        return "prefix";
    }

    @Override
    public boolean process(KBaseStatItem item) {

        KLogHelper helper = KLogHelper.getInstance();

        item.add("l", helper.getNetworkTypeByCache());
        item.add("paid", helper.getUid());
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

    /**
     * Always notifies the session manager, then logs a view event only for classes that were named
     * through registerView.
     */
    public void onResume(Class<?> clz) {
        KSessionManager.getInstance().onResume();
        if(mRegisterViews.containsKey(clz)) {
            KLog.s(KBaseStatItem.ACT_VIEW, mRegisterViews.get(clz));

        }
    }

    /**
     * The class argument is not used; only the session manager is told.
     */
    public void onPause(Class<?> clz) {
        KSessionManager.getInstance().onPause();
    }

    public void registerView(Class<?> clz, String name) {
        mRegisterViews.put(clz, name);
    }
}
