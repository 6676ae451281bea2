/*
 * Reads and writes player and download settings kept in Android SharedPreferences, split across
 * two files. Instance methods use the download file held in the preferences field, while the
 * static helpers open the SHARED_PREFS_NAME file on each call. Several instance getters delegate
 * to ConfigUtil with the application context. The compatibility pairs follow a fixed order:
 * needCheck or needCheckSoftwareDecode tells whether the stored result was recorded under the
 * current app version name and OS release, and the matching setter records a new result together
 * with both. Each edit made here is saved with commit, which writes before returning.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;

public final class DownloadConfig {
    
    /**
     * Backing file for the instance methods: the storage directory, the user-manual marker, the
     * run and task limits and the DMC enable flag live here. It is separate from the file the
     * static helpers use.
     */
    private final static String DOWNLOAD_PREFS_NAME = "download";
    private final static String STORAGE_DIRECTORY_KEY = "STORAGE_DIRECTORY";
    private final static String USER_MANUAL_KEY = "user_manual";
    private final static int UNUSED_FOUR = 4;
    /**
     * Only DMC_STATUS_DISABLE is compared in this class; isStartDMC lets any other status, such as
     * LOGIN or VIP, count as enabled.
     */
    public final static int DMC_STATUS_DISABLE = 0;
    public final static int DMC_STATUS_ENABLE = 1;
    public final static int DMC_STATUS_LOGIN = 2;
    public final static int DMC_STATUS_VIP = 3;
    public final static int SDK_MODE_CLOSE = 0;
    public final static int SDK_MODE_OPEN = 1;
    public final static int CATEGORY_DIMENSION_CMS = 0;
    public final static int CATEGORY_DIMENSION_LOCAL = 1;
    /**
     * Stored by isUserManual; once it is read back, isUserManual returns false.
     */
    private final static  int USER_MANUAL_DONE_VALUE = 18;
    private final static String MAX_RUN_COUNT_KEY = "maxRunCount";
    private final static String MAX_TASK_COUNT_KEY = "maxTaskCount";
    private final static String DMC_ENABLE_KEY = "dmc_enable";

    private final static String SHARED_PREFS_NAME = "pptv";

    private final static String VERSION_NAME_KEY = "version_name";
    private final static String RELEASE_KEY = "release";
    private final static String PLAYER_COMPATIBILITY_KEY = "player_compatibility";

    private final static String SOFTWARE_DECODE_VERSION_NAME_KEY = "software_decode_version_name";
    private final static String SOFTWARE_DECODE_RELEASE_KEY = "software_decode_release";
    private final static String SOFTWARE_DECODE_COMPATIBILITY_KEY = "software_decode_compatibility";
    private final static String PUSH_TIME_KEY = "push_time";

    private static final String GAME_TIP_KEY = "game_tip";
    private final static String PLAYER_QUALITY_KEY = "player_quality";
    private final static String REMOTE_BIND_KEY = "KEY_REMOTE_BIND";
    private final static String DMC_VOLUME_KEY = "KEY_DMC_VOLUME";

    /**
     * Returned by getMaxRunCount and getMaxTaskCount until a value is stored under their keys.
     */
    private final int DEFAULT_MAX_RUN_COUNT = 1;
    private final int DEFAULT_MAX_TASK_COUNT = 99;

    /** 提示消息 */
    public final static String PROMPT_1 = "prompt_1";
    public final static String PROMPT_2 = "prompt_2";
    public final static String PROMPT_3 = "prompt_3";
    public final static String PROMPT_4 = "prompt_4";
    public final static String PROMPT_5 = "prompt_5";
    public static final String FIRST_PROMPT = "first_prompt";

    /**
     * Always the application context, because getInstance is the only caller of the private
     * constructor.
     */
    private Context appContext;
    private SharedPreferences preferences;

    private DownloadConfig(Context context) {
        this.appContext = context;
        this.preferences = context.getSharedPreferences(DOWNLOAD_PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * Returns false for every context, without reading preferences.
     */
    public  static final boolean getCompatibility(Context context) {
        return false;
    }

    /**
     * Falls back to 30 until setDMCVolume has stored a value.
     */
    public static int getDMCVolume(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(DMC_VOLUME_KEY, 30);
    }
    

    /**
     * Builds a new wrapper on each call. State lives in the preference file, so separate instances
     * read and write the same values.
     */
    public static DownloadConfig getInstance(Context context) {
        return new DownloadConfig(context.getApplicationContext());
    }

    /**
     * The stored index defaults to 0 before setQualitySelect has run.
     */
    public static int getLastQualitySelect(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt(
                PLAYER_QUALITY_KEY, 0);
    }

    public static long getLastTipTime(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getLong(
                GAME_TIP_KEY, 0);
    }

    public static long getPushTime(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getLong(PUSH_TIME_KEY, 0);
    }
    
    /**
     * Returns false whenever the stored flag was recorded under a different version name or OS
     * release. For example, after the OS release changes from 9 to 10, this yields false until
     * setSoftwareDecodeCompatibility runs again.
     */
    public static final boolean getSoftwareDecodeCompatibility(Context context) {
        return needCheckSoftwareDecode(context)
                ? false
                : context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                        .getBoolean(SOFTWARE_DECODE_COMPATIBILITY_KEY, false);
    }
    
    /**
     * Returns whether the key was already marked and marks it as a side effect. The first call for
     * a key returns false and stores true; every later call returns true, so the false answer
     * comes once per key.
     */
    public static boolean hasPrompt(Context context, String prompt){

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);//获取配置信息存储类
        boolean flag = sharedPreferences.getBoolean(prompt,false);
        if (!flag){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(prompt, true);
            editor.commit();
        }
        return  flag;
    }

    public static boolean isRemoteBind(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(REMOTE_BIND_KEY, false);
    }

    /**
     * 判断是否需要检测兼容性
     */
    public final static boolean needCheck(Context context) {

        // If the package lookup throws, the version name stays empty and is compared as such,
        // rather than the method failing.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        String release = android.os.Build.VERSION.RELEASE;
        String oldVersionName;
        String oldRelease;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        oldVersionName = prefs.getString(VERSION_NAME_KEY, "");
        oldRelease = prefs.getString(RELEASE_KEY, "");

        // A mismatch in either value forces a check. On a first run both stored values are the
        // empty-string defaults, so any non-empty current value gives true.
        if (!oldVersionName.equals(versionName) || !oldRelease.equals(release)) {
            return true;
        }
        return false;
    }
    
    /**
     * Same comparison as needCheck but against the software-decode keys, so the two checks are
     * tracked independently.
     */
    public final static boolean needCheckSoftwareDecode(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        String release = android.os.Build.VERSION.RELEASE;
        String oldVersionName;
        String oldRelease;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        oldVersionName = prefs.getString(SOFTWARE_DECODE_VERSION_NAME_KEY, "");
        oldRelease = prefs.getString(SOFTWARE_DECODE_RELEASE_KEY, "");

        if ((!oldVersionName.equals(versionName)) || (!oldRelease.equals(release))) {
            return true;
        }
        return false;
    }

    /**
     * 设置是否兼容的标示
     */
    public final static void setCompatibility(Context context, boolean compatible) {

        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        String release = android.os.Build.VERSION.RELEASE;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        // Written in the same commit as the flag, so needCheck returns false from now until the
        // version name or release changes.
        edit.putString(VERSION_NAME_KEY, versionName);
        edit.putString(RELEASE_KEY, release);
        edit.putBoolean(PLAYER_COMPATIBILITY_KEY, compatible);
        edit.commit();
    }

    public static void setDMCVolume(Context context, int volume) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt(DMC_VOLUME_KEY, volume);
        editor.commit();
    }

    /**
     * push更新时间
     */
    public static void setPushTime(Context context, long pushTime) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putLong(PUSH_TIME_KEY, pushTime);
        editor.commit();
    }

    public static void setQualitySelect(Context context, int posotion) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt(PLAYER_QUALITY_KEY, posotion);
        editor.commit();
    }

    public static void setRemoteBind(Context context, boolean bind) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putBoolean(REMOTE_BIND_KEY, bind);
        editor.commit();
    }
    
    /**
     * Stores the flag with the current version name and release in one commit. This is what lets
     * getSoftwareDecodeCompatibility return the flag until either of those changes.
     */
    public final static void setSoftwareDecodeCompatibility(Context context, boolean compatible) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        String release = android.os.Build.VERSION.RELEASE;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putString(SOFTWARE_DECODE_VERSION_NAME_KEY, versionName);
        edit.putString(SOFTWARE_DECODE_RELEASE_KEY, release);
        edit.putBoolean(SOFTWARE_DECODE_COMPATIBILITY_KEY, compatible);
        edit.commit();
    }

    /**
     * Stamps the current wall-clock milliseconds; getLastTipTime returns 0 until this has run
     * once.
     */
    public static void setTipTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putLong(GAME_TIP_KEY, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Fixed at CATEGORY_DIMENSION_CMS; CATEGORY_DIMENSION_LOCAL is never returned.
     */
    public final int getCategoryDimension() {
        return CATEGORY_DIMENSION_CMS;
    }

    public final int getDMCStatus() {
        return ConfigUtil.getDMCStatus(appContext);
    }

    public final String getGeoid() {
        return ConfigUtil.getGeoid(appContext);
    }

    public final int getLiveRecommendInterface() {
        return ConfigUtil.getLiveRecommendInterface(appContext);
    }

    public final int getMaxRunCount() {
        return preferences.getInt(MAX_RUN_COUNT_KEY, DEFAULT_MAX_RUN_COUNT);
    }

    public final int getMaxTaskCount() {
        return preferences.getInt(MAX_TASK_COUNT_KEY, DEFAULT_MAX_TASK_COUNT);
    }

    public final int getP2PDownload() {
        return ConfigUtil.getP2PDownload(appContext);
    }

    public  final long getPlayTime() {
        return ConfigUtil.getPlayTime(appContext);
    }

    public final int getPushPeriod() {
        return ConfigUtil.getPushPeriod(appContext);
    }
    
    public final long getStartTime() {
        return ConfigUtil.getStartTime(appContext);
    }

    /**
     * true 表示需要提示，false 表示不需要提示
     */
    public final boolean is3GPrompt() {
        // Constant true, so by the contract above a prompt is always required.
        return true;
    }

    public final boolean isAllowMobileNetwork() {
        return ConfigUtil.isAllowMobileNetwork(appContext);
    }

    public final boolean isDMCEnable() {
        // Defaults to true, so DMC stays locally enabled until setDMCEnable(false) is stored.
        return preferences.getBoolean(DMC_ENABLE_KEY, true);
    }

    public final boolean isPushOpen() {
        return ConfigUtil.isPushOpen(appContext);
    }

    public final boolean isStartDMC() {
        // Both conditions must hold. For example, status DMC_STATUS_VIP (3) with the local flag
        // false gives false, and status DMC_STATUS_DISABLE (0) gives false whatever the flag.
        return (getDMCStatus() != DMC_STATUS_DISABLE) && (isDMCEnable());
    }

    public final boolean isUserManual() {
        // Reads the marker and then always overwrites it with USER_MANUAL_DONE_VALUE. The first
        // call sees the default 0 and returns true; later calls see 18 and return false.
        int index = preferences.getInt(USER_MANUAL_KEY, 0);
        Editor editor = preferences.edit();
        editor.putInt(USER_MANUAL_KEY, USER_MANUAL_DONE_VALUE);
        editor.commit();
        return !(index == USER_MANUAL_DONE_VALUE);
    }

    public final void reset() {
        ConfigUtil.reset(appContext);
    }

    /**
     * 设置是否开启DMC的status
     */
    public final void setDMCEnable(boolean b) {
        Editor editor = preferences.edit();
        editor.putBoolean(DMC_ENABLE_KEY, b);
        editor.commit();
    }

    public  final void setPlayTime(long time){
        ConfigUtil.setPlayTime(appContext, time);
    }

    public  final void setStartTime(long time){
        ConfigUtil.setStartTime(appContext, time);
    }
    
    /**
     * 设置存储路径
     */
    public final void setStorageDirectory(String str) {
        Editor editor = preferences.edit();
        editor.putString(STORAGE_DIRECTORY_KEY, str);
        editor.commit();
    }

}
