/*
 * Holds device and app facts such as screen size, memory, version, operator and model, in one
 * lazily created shared instance. init stores the Context in a static field and fills every public
 * field by calling the static getters. Those getters read from that Context, so init must run
 * before they are used. alreadyInit reports whether init has finished.
 */
package com.baidu.common.klog.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.RandomAccessFile;

// 公共字段类
public class KDeviceMeta {
    public String mPhoneOperator;
    public String mPhoneDeviceId; // deviceID
    public long mPhoneTotalMemory; // 获取手机的总内存
    public String mScreenResolution; // 获取屏幕的分辨率
    public long mAppTotalMemory; // app最大使用的内存
    public String mAppVersionName; // app版本名
    public int mAppVersionCode; // app版本号
    public String mSystemVersion; // 获取系统的版本
    public String mPhoneModel; // 获取手机的型号
    public String mManufacturer; // 制造商
    public String mAppChannel;
    private static KDeviceMeta sInstance = null;
    private static Context sContext;

    private boolean mIsInit = false;

    /**
     * Double-checked creation under the class lock, so concurrent first calls still produce a
     * single instance.
     */
    public static KDeviceMeta getInstance() {
        if (sInstance == null) {
            synchronized (KDeviceMeta.class) {
                if (sInstance == null) {
                    sInstance = new KDeviceMeta();
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取屏幕的分辨率
     *
     * @return
     */
    public static String getScreenResolution() {
        // Requires init to have set sContext. The result looks like "1080*1920", width first.
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();

        return String.format("%d*%d", dm.widthPixels, dm.heightPixels);
    }

    public static long getAppTotalMemory() {
        // maxMemory returns Long.MAX_VALUE when the heap has no limit. In that case the current
        // total heap size is reported instead.
        return Runtime.getRuntime().maxMemory() != Long.MAX_VALUE ? Runtime.getRuntime().maxMemory() : Runtime
                .getRuntime().totalMemory();
    }

    public static long getPhoneTotalMemory() {
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // The first line of /proc/meminfo has the form "MemTotal:   123456 kB". Splitting on
            // whitespace gives ["MemTotal:", "123456", "kB"], so index 1 is the number in
            // kilobytes.
            String load = reader.readLine();

            String[] totalRamAry = load.split("\\s+");
            return Long.parseLong(totalRamAry[1]);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an IOException, so 0 means the value could not be read.
        return 0;
    }

    public static String getPhoneOperator() {
        try {
            // Any exception, including a missing context or service, results in "".
            TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkOperator();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the version name of the running package. It falls back to "" on any exception.
     */
    public static String getAppVersionName() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getAppVersionName, but returns the version code, with 0 as the fallback.
     */
    public static int getAppVersionCode() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    public void init(Context context, String deviceId, String channel) {
        // The context has to be stored first, because the getters below read sContext.
        sContext = context;
        mScreenResolution = getScreenResolution();
        mAppTotalMemory = getAppTotalMemory();
        mAppVersionName = getAppVersionName();
        mAppVersionCode = getAppVersionCode();
        mPhoneDeviceId = deviceId;
        mAppChannel = channel;
        mPhoneOperator = getPhoneOperator();
        mPhoneTotalMemory = getPhoneTotalMemory();
        mSystemVersion = Build.VERSION.RELEASE;
        mPhoneModel = android.os.Build.MODEL;
        mManufacturer = Build.MANUFACTURER;
        // Set last, so alreadyInit only reports true after every field has been filled.
        mIsInit = true;
    }

    public boolean alreadyInit() {
        return mIsInit;
    }
}
