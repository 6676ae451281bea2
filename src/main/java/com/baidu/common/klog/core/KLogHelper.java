/*
 * Holds the Application, app id and debug flag that KLogManager.build hands over once, and answers
 * environment questions for the log pipeline: a short tag for the current process, whether a
 * network is connected, and a coarse network class. The network class is cached until
 * KLogManager.notifyNetworkChanged marks it stale, and KLogManager.notifyAccountChanged writes the
 * account fields directly, so both classes share this one instance. Until initializeComponent
 * runs, mApp is null and the getters fall back: process tag "Main", not connected, and network
 * type "Unknown".
 */
package com.baidu.common.klog.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.List;

/***
 * KLog辅助类
 */
public class KLogHelper {
    /**
     * Labels returned by getNetworkType; wired Ethernet is also reported as NET_TYPE_WIFI.
     */
    public final static String NET_TYPE_WIFI = "wifi";
    public final static String NET_TYPE_4G = "4G";
    public final static String NET_TYPE_3G = "3G";
    public final static String NET_TYPE_2G = "2G";
    public final static String NET_TYPE_UNKNOWN = "Unknown";

    /**
     * Tag for the process whose name equals the package name, and the fallback whenever no other
     * tag can be found.
     */
    private static final String DEFAULT_PROCESS_NAME_MD5 = "Main";

    private static KLogHelper mInstance;
    private Application mApp;
    private String mPackageName;
    /**
     * Cached result of getProcessNameMd5; once set, it is returned without querying the system
     * again.
     */
    private String mProcessNameMd5;
    // 是否是Debug模式
    private boolean mIsDebug;
    // 当前网络类型
    private String mNetType;
    // 是否需要更新网络类型
    boolean mNeedRefreshNetworkType = true;
    /**
     * Package-private so KLogManager.notifyAccountChanged can write the account directly; both
     * stay null until it is called.
     */
    String mUId = null;
    String mUName = null;
    private String mAppId;
    /**
     * Guards initializeComponent so only the first call takes effect.
     */
    private boolean mIsInitializeComponent = false;

    /**
     * Double-checked lazy singleton; the lock taken is KLogManager.class, the same monitor
     * KLogManager.getInstance uses.
     */
    public static KLogHelper getInstance() {
        if (mInstance == null) {
            synchronized (KLogManager.class) {
                if (mInstance == null) {
                    mInstance = new KLogHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fills mPackageName from the package manager; on any failure it stays null and the stack
     * trace is only printed.
     */
    private void initPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                        16384);
                mPackageName = packageInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Only the first call takes effect: later calls, even with another application or app id, are
     * ignored. The debug flag is the FLAG_DEBUGGABLE bit of the application info.
     */
    void initializeComponent(Application application, String appId) {
        if (!mIsInitializeComponent) {
            mApp = application;
            mIsInitializeComponent = true;
            mIsDebug = (mApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            mAppId = appId;
        }
    }

    public Application getApplication() {
        return mApp;
    }

    /**
     * Returns the MD5 of source as 32 lowercase hex characters, or null if the digest cannot be
     * computed.
     */
    public String getMD5(byte[] source) {
        char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String s = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source);
            byte[] tmp = messageDigest.digest();
            char strs[] = new char[32];
            int k = 0;

            for (int i = 0; i < 16; ++i) {
                byte digestByte = tmp[i];
                // Each digest byte gives two hex chars, high nibble first; the mask drops the sign
                // bits added on promotion to int. Example: byte 0xAB (-85) becomes 0xFFFFFFAB, >>>
                // 4 gives 0x0FFFFFFA, & 15 gives 10 so 'a', then 0xAB & 15 gives 11 so 'b'.
                strs[k++] = hexChar[digestByte >>> 4 & 15];
                strs[k++] = hexChar[digestByte & 15];
            }

            s = new String(strs);
        } catch (Exception e) {
            ;// ignore
        }
        return s;
    }

    /**
     * Returns a short tag for this process: "Main" for the process named like the package,
     * otherwise the last 8 hex chars of the MD5 of its name. It scans the running-process list for
     * this pid, and the first result, fallback included, is cached for all later calls.
     */
    String getProcessNameMd5() {
        if (mApp == null) {
            return DEFAULT_PROCESS_NAME_MD5;
        }

        if (!TextUtils.isEmpty(mProcessNameMd5)) {
            return mProcessNameMd5;
        }

        // The package name is needed to recognise the main process; if it cannot be loaded it
        // stays null and every process name gets hashed.
        if (TextUtils.isEmpty(mPackageName)) {
            initPackage(mApp);
        }

        String processNameMd5 = null;
        ActivityManager activityManager = (ActivityManager)
                mApp.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList
                    = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                int pid = android.os.Process.myPid();
                for (int i = 0; i < processInfoList.size(); i++) {
                    if (processInfoList.get(i).pid == pid) {
                        String processName = processInfoList.get(i).processName;
                        if (!TextUtils.isEmpty(processName)) {
                            if (processName.equals(mPackageName)) {
                                processNameMd5 = DEFAULT_PROCESS_NAME_MD5;
                            } else {
                                try {
                                    processNameMd5 = getMD5(processName.getBytes("UTF-8"));
                                    if (!TextUtils.isEmpty(processNameMd5)) {
                                        // Keeps only the trailing 8 of the 32 hex characters, e.g.
                                        // a digest ending in ...1a2b3c4d gives the tag 1a2b3c4d.
                                        int len = processNameMd5.length();
                                        if (len > 8) {
                                            processNameMd5 = processNameMd5.substring(len - 8);
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // fall back to the raw process name and keep searching
                                    processNameMd5 = processName;
                                    continue;
                                }
                            }
                            // Stops at the entry matching this pid once a tag has been set.
                            break;
                        }
                    }
                }
            }
        }

        // Covers a missing ActivityManager, no process list, no matching pid, or an empty process
        // name.
        if (TextUtils.isEmpty(processNameMd5)) {
            processNameMd5 = DEFAULT_PROCESS_NAME_MD5;
        }

        mProcessNameMd5 = processNameMd5;
        return mProcessNameMd5;
    }

    /**
     * Returns false when there is no application, connectivity service or active network;
     * otherwise returns the active network's connected state. The three runtime exceptions caught
     * below are treated as connected.
     */
    public boolean isNetworkConnected() {
        if (mApp == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        try {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();

            if (netWorkInfo != null) {
                return netWorkInfo.isConnected();
            }
        } catch (NullPointerException e) {
            return true;
        } catch (ClassCastException e) {
            return true;
        } catch (StringIndexOutOfBoundsException e) {
            return true;
        }
        return false;
    }

    public String getNetworkTypeByCache() {
        // Queries again when nothing is cached yet or a change was flagged; otherwise returns the
        // last value.
        if (TextUtils.isEmpty(mNetType) || mNeedRefreshNetworkType) {
            mNetType = getNetworkType();
            mNeedRefreshNetworkType = false;
        }
        return mNetType;
    }

    /**
     * Maps the active network to a coarse label: Wi-Fi and Ethernet give "wifi", mobile subtypes
     * are bucketed into 4G, 3G or 2G, and other transports, unlisted subtypes or missing services
     * give "Unknown". A null mApp raises an exception that the catch below turns into "Unknown" as
     * well.
     */
    public String getNetworkType() {
        String networkType = NET_TYPE_UNKNOWN;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return networkType;
            }

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null) {
                return networkType;
            }

            if ((netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    || (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
                return NET_TYPE_WIFI;
            }
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is read from the mobile network info, not from the active network
                // info.
                NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetInfo == null) {
                    return networkType;
                }

                int netType = mobileNetInfo.getSubtype();
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = NET_TYPE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = NET_TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = NET_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = NET_TYPE_3G;
                        break;
                    default:
                        networkType = NET_TYPE_UNKNOWN;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkType;
    }

    public String getUid() {
        return mUId;
    }

    public String getUName() {
        return mUName;
    }

    public String getAppId() {
        return mAppId;
    }
}
