/*
 * Holds the player SDK's process-wide state in one instance created at class load, and drives the
 * start and stop of the CDE helper. init stores the application context, then logs channel
 * settings, runs SdkSetup, starts the helper, loads CacheLoader with the device server host and
 * port, prepares SdkSetup twice and bumps a launch counter. startCde needs that stored context to
 * create the helper, so init has to run first. Later startCde calls reuse the existing helper.
 * onAppExit stops the helper and clears the context, the init flag and the instance field.
 */
package com.letv.sdk;

import android.content.Context;
import android.os.Environment;

import com.letv.pp.func.CdeHelper;
import com.letv.pp.listener.OnServiceConnectionListener;
import com.letv.sdk.callback.CdeCallback;
import com.letv.sdk.config.AppConfig;
import com.letv.sdk.entity.ClientGeoInfo;
import com.letv.sdk.exception.ContextRequiredException;
import com.letv.sdk.net.CacheLoader;
import com.letv.sdk.utils.DeviceInfo;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.PreferencesManager;
import com.letv.sdk.utils.SdkSetup;
import com.letv.sdk.utils.SystemUtils;

public class LetvPlayerSDK {
    public final static int MEMORY_LOW_RETRY_MAX_COUNT = 3;
    private static LetvPlayerSDK instance = new LetvPlayerSDK();
    /**
     * Worked out once, when the instance is built: true only when AppConfig.getSdkLevel() is below
     * 30, so 29 gives true and 30 gives false.
     */
    private final boolean isValidated = AppConfig.getSdkLevel() < 30;
    protected CdeHelper mCdeHelper;
    private Context mContext;
    public boolean mUseMock = false;
    protected boolean mDefaultHardStreamDecorder = false;//硬解开关（true 为硬解，false为软解）
    protected boolean isSettingPlayLevel = false;
    protected int memoryPlayLevel = -1;        //分层缓存本地缓存播放等级（-1 为未获取本地播放等级）
    protected String mVideoFormat = "ios";
    protected int mDefaultLevel = 0;
    private boolean isInited = false;
    /**
     * Time in milliseconds of the last forced collection; with GC_INTERVAL (30 * 1000 = 30000 ms)
     * it throttles onAppMemoryLow.
     */
    private long lastGcTime = 0;
    private static final long GC_INTERVAL = 30 * 1000;

    private LetvPlayerSDK() {

    }

    public static synchronized LetvPlayerSDK getInstance() {
        return instance;
    }

    /**
     * Built from the external storage directory when the class loads, and handed to CDE as its
     * log_file parameter.
     */
    public final static String CDELOG1 = Environment.getExternalStorageDirectory() + "/letvsdk/exceptionInfo/cde.txt";
    private final static String TAG = LetvPlayerSDK.class.getSimpleName();

    protected static ClientGeoInfo mIp;

    public static ClientGeoInfo getIp() {
        return mIp;
    }

    /**
     * Writes the static field, so the value set here is the one static getIp returns.
     */
    public void setIp(ClientGeoInfo mIp) {
        this.mIp = mIp;
    }

    /**
     * 尽可能早的初始化
     * 必须先于startCde
     */
    public void init(Context context) {
        // A null context throws before anything else runs; otherwise the application context is
        // stored even on repeat calls.
        if (context == null) {
            throw new ContextRequiredException("context is not allow to be NULL");
        } else {
            mContext = context.getApplicationContext();
        }

        // A repeat call keeps the context it just stored but skips the whole setup sequence.
        if (isInited) {
            Logger.d(TAG, "LetvSDK has already inited...");
            return;
        }
        Logger.d("alpha", "**********SDK渠道参数**********");
        Logger.d("alpha", "** 当前渠道(pcode):" + AppConfig.getPcode());
        Logger.d("alpha", "** 当前渠道(p1):" + AppConfig.p1);
        Logger.d("alpha", "** 当前渠道(p2):" + AppConfig.p2);
        Logger.d("alpha", "** 当前渠道(p3):" + AppConfig.p3);
        Logger.d("alpha", "** 当前渠道(authorities):" + AppConfig.authorities);
        Logger.d("alpha", "** 当前渠道(cde.port):" + AppConfig.cdePort);
        Logger.d("alpha", "** 当前渠道(cde.appid):" + AppConfig.cdeAppId);

        // setup gets the context as passed in, while the prepare calls below get the stored
        // application context.
        SdkSetup.setup(context);
        // mContext is already set, so this call cannot hit the missing-context exception in
        // startCde.
        startCde(null);
        CacheLoader.load(DeviceInfo.getServerHost(), DeviceInfo.getServerPort());
        Logger.d("bravo", "LetvPlayerSDK  init .... ");
        SdkSetup.prepare(mContext, 0, false);
        SdkSetup.prepare(mContext, 0, true);
        controlStated();

        // Set only after every step succeeds; if a step throws, the flag stays false and the next
        // init repeats the full sequence.
        isInited = true;
    }

    private void controlStated() {
        // Capped counter: it only grows while below 30, so a stored 29 becomes 30 and then stays
        // 30.
        int times = PreferencesManager.getInstance().getStartedTimesController();
        if (times < 30) {
            PreferencesManager.getInstance().setStartedTimesController(++times);
        }
    }

    public void startCde(final CdeCallback callback) {

        Logger.d("charlie", "LetvPlayerSDK   d startCde  :" + mCdeHelper);
        // A ready helper ends the call here, and the passed callback is never invoked.
        if (mCdeHelper != null && mCdeHelper.isReady()) {
            return;
        }
        // An existing helper that is not ready is restarted; the new callback is ignored, because
        // the listener from the first creation stays attached.
        if (mCdeHelper != null) {
            mCdeHelper.start();
            return;
        }

        String param1 = "port=" + AppConfig.cdePort + "&app_id=" + AppConfig.cdeAppId + "&ostype=android&channel_default_multi=0&log_type=4&log_file=" + CDELOG1;

        // The context is only needed, and checked, on the path that creates a new helper.
        if (mContext == null) {
            throw new ContextRequiredException("LetvPlayerSDK.startCde(context),context is not allow to be NULL");
        } else {
            mCdeHelper = CdeHelper.getInstance(mContext.getApplicationContext(), param1, false);
        }


        // The listener captures the callback of the call that created the helper. On connect it
        // reports ready or not ready from isReady(); any disconnect reports not ready.
        mCdeHelper.setOnServiceConnectionListener(new OnServiceConnectionListener() {

            @Override
            public void onServiceConnected() {
                Logger.d("charlie", "mCdeHelper  onServiceConnected  " + mCdeHelper.isReady());
                if (callback != null) {
                    if (mCdeHelper.isReady()) {
                        callback.onReady();
                    } else {
                        callback.onNotReady();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int e) {
                Logger.d("charlie", "mCdeHelper  onServiceDisconnected : " + e);
                if (callback != null) {
                    callback.onNotReady();
                }
            }

        });
        Logger.d("delta", "cde参数:" + param1);
        Logger.d("charlie", "cde 参数 ==" + param1 + "   app_version=" + SystemUtils.getAppVersion());
        mCdeHelper.start();

    }

    /**
     * Dropping the reference after stop makes the next startCde build a fresh helper and listener.
     */
    public void stopCde() {
        if (mCdeHelper != null) {
            mCdeHelper.stop();
            mCdeHelper = null;
        }
    }

    /**
     * On model "LG-P970" the field is overwritten with "no" and stays that way for later calls; on
     * other models it returns the current value, initially "ios".
     */
    public String getVideoFormat() {
        String model = SystemUtils.getDeviceModel();
        Logger.d("echo", "playLibsVideoFormat/model:" + model);
        if ("LG-P970".equals(model)) {
            mVideoFormat = "no";
            Logger.d("echo", "--XT910 change videoFormat to no");
        }
        return mVideoFormat;
    }

    /**
     * 播放 分层缓冲大小等级
     */
    public int getMemoryPlayLevel(){
        return memoryPlayLevel;
    }

    public void setMemoryPlayLevel(int level) {
        memoryPlayLevel = level;
    }

    /**
     * 是否已经播放了分层缓存
     */
    public boolean isSettingPlayLevel() {
        return isSettingPlayLevel;
    }

    public void setSettingPlayLevel(boolean play) {
        isSettingPlayLevel = play;
    }

    /**
     * 获取系统当前默认的清晰度
     */
    public int getDefaultLevel() {
        return mDefaultLevel;
    }

    /**
     * 获取系统默认是否为硬解，true为硬解，false为软解
     */
    public boolean getDefaultHardStreamDecorder() {
        return mDefaultHardStreamDecorder;
    }

    /**
     * True only once the helper exists and reports ready, not while it is still connecting.
     */
    public boolean isCdeStarting() {
        return mCdeHelper != null && mCdeHelper.isReady();
    }

    public CdeHelper getCdeHelper() {
        return mCdeHelper;
    }

    public Context getmContext() {
        return mContext;
    }
    /**
     * Collections run at most once per 30 s: a call 10 s after the last one does nothing, and a
     * call 31 s after it updates lastGcTime and requests GC.
     */
    public void onAppMemoryLow() {
        long now  = System.currentTimeMillis();
        if (now - lastGcTime > GC_INTERVAL) {
            lastGcTime = now;
            System.gc();
            Runtime.getRuntime().gc();
        }
    }

    /**
     * stopCde already nulls the helper when one exists; the other fields are reset even when none
     * was running.
     */
    public void onAppExit() {
        stopCde();
        mContext = null;
        mCdeHelper = null;
        isInited = false;
        instance = null;
    }

    public boolean isValidated() {
        return isValidated;
    }
}
