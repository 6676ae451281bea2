/*
 * Static helpers for runtime permissions. Each has*Permission check answers true when any one
 * permission of its group is granted, and the combined checks require every group. getMissing*
 * turn failed checks into one permission name per group for a request. A Throwable inside a check
 * is logged and answered with the negation of PermissionChecker.isUnsupported(). The request codes
 * and intent extra keys are shared with BdPermissionActivity, and isFirstRequest keeps a per-code
 * flag in SharedPreferences.
 */
package com.baidu.browser.core.permission;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.browser.core.util.LogUtil;
import com.baidu.support.PermissionChecker;
import com.baidu.f.permission.ActivityCompat2;

import java.util.ArrayList;

/**
 * 权限辅助类
 */
public class PermissionHelper {
    /** 申请定位权限 */
    public static final int REQUEST_LOCATION = 0x1001;

    /** 申请相机权限 */
    public static final int REQUEST_CAMERA = 0x1002;

    /** 申请电话权限 */
    public static final int REQUEST_PHONE = 0x1003;

    /** 申请存储权限 */
    public static final int REQUEST_STORAGE = 0x1004;

    /** 申请录音权限 */
    public static final int REQUEST_AUDIO = 0x1005;

    /** 申请短信权限 */
    public static final int REQUEST_SMS = 0x1006;

    /** 申请联系人权限 */
    public static final int REQUEST_CONTACTS = 0x1007;
    
    /**
     * Combined request codes continue the 0x1001-based sequence, so every code here is distinct
     * and each gets its own first-request flag.
     */
    public static final int REQUEST_LOCATION_STORAGE_PHONE = 0x1008;
    
    public static final int REQUEST_SMS_AND_CAMERA = 0x1009;

    public static final int REQUEST_BASIC_PERMISSIONS = 0x100A;
    
    /** 接收短信和打开相机 */
    public static final int REQUEST_MISSING_SMS_CAMERA = 0x100B;
    
    /**
     * Names the SharedPreferences file that holds the per-code flags. It is also the tag passed to
     * every LogUtil.logError call here.
     */
    public static final String PREFS_NAME = "d";

    /**
     * The extra keys are read by BdPermissionActivity.readRequestIntent.
     */
    public static final String EXTRA_REQUEST_CODE = "request_code";
    
    public static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Combined with the decimal request code: REQUEST_CAMERA (0x1002) gives the key
     * permission_request_code=4098.
     */
    public static final String PREF_KEY_PREFIX = "permission_request_code=";
    
    /**
     * 检测是否已经拿到定位权限
     *
     * @param context 上下文
     * @return 是否已经拿到定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        // A null context counts as not granted in every check of this class.
        if (context == null) {
            return false;
        }
        try {
            // Either precise or approximate location counts as granted.
            return ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            // When the check itself throws, the result is true unless PermissionChecker reports
            // the feature as unsupported.
            return !PermissionChecker.isUnsupported();
        }
    }
    
    /**
     * 检测是否已经拿到相机权限
     *
     * @param context 上下文
     * @return 是否已经拿到相机权限
     */
    public static boolean hasCameraPermission(Context context) {
        if (context == null) {
            return false;
        }

        try {
            return ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.CAMERA);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }

    /**
     * 检测是否已经拿到电话权限
     *
     *
     * @param context 上下文
     * @return 是否已经拿到电话权限
     */
    public static boolean hasPhonePermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Any one of the listed phone permissions is enough.
            boolean has = ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.CALL_PHONE)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.MODIFY_PHONE_STATE)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.READ_PHONE_STATE)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.PROCESS_OUTGOING_CALLS);

            // READ_CALL_LOG exists only from API 16, so it is checked only there;
            // READ_EXTERNAL_STORAGE below is handled the same way.
            if (Build.VERSION.SDK_INT >= 16) {
                has = has || ActivityCompat2.isPermissionGranted(context,
                                Manifest.permission.READ_CALL_LOG);
            }
            return has;
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }
    
    /**
     * 检测是否已经拿到存储权限
     *
     * @param context 上下文
     * @return 是否已经拿到存储权限
     */
    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }

        try {
            boolean has = ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= 16) {
                has = has || ActivityCompat2.isPermissionGranted(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            
            return has;
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }
    
    /**
     * 检测是否已经拿到录音权限
     *
     * @param context 上下文
     * @return 是否已经拿到录音权限
     */
    public static boolean hasAudioPermission(Context context) {
        if (context == null) {
            return false;
        }

        try {
            return ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.RECORD_AUDIO);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }

    /**
     * 检测是否已经拿到短信权限
     *
     * @param context 上下文
     * @return 是否已经拿到短信权限
     */
    public static boolean hasSmsPermission(Context context) {
        if (context == null) {
            return false;
        }

        try {
            // Any one of the SMS, MMS or WAP push permissions is enough.
            return ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.RECEIVE_SMS)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.SEND_SMS)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.READ_SMS)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.RECEIVE_MMS)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.RECEIVE_WAP_PUSH);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }
    
    /**
     * 检测是否已经拿到联系人权限
     *
     * @param context 上下文
     * @return 是否已经拿到联系人权限
     */
    public static boolean hasContactsPermission(Context context) {
        if (context == null) {
            return false;
        }

        try {
            return ActivityCompat2.isPermissionGranted(context,
                    Manifest.permission.READ_CONTACTS)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.WRITE_CONTACTS)
                    || ActivityCompat2.isPermissionGranted(context,
                            Manifest.permission.GET_ACCOUNTS);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }
    
    public static boolean hasLocationStoragePhonePermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // All three groups are required, each satisfied by any one member, and evaluation
            // stops at the first missing group.
            return hasLocationPermission(context) && hasStoragePermission(context)
                    && hasPhonePermission(context);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }
    
    public static boolean hasSmsCameraPermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Both groups are required. Camera is checked only when some SMS permission is held.
            return hasSmsPermission(context) && hasCameraPermission(context);
        } catch (Throwable e) {
            LogUtil.logError(PermissionHelper.PREFS_NAME, e);
            return !PermissionChecker.isUnsupported();
        }
    }

    /**
     * 获取基本权限中尚未取得的权限
     *
     * @param context 上下文
     * @return 尚未授权的权限
     */
    public static String[] getMissingBasicPermissions(Context context) {
        // Adds one representative permission per missing group. A null context makes every check
        // false, so all three are added. With location granted but phone and storage not, the
        // result is [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE]. An empty array means nothing to
        // request, and BdPermissionActivity then returns without a request.
        ArrayList<String> missing = new ArrayList<String>();
        if (!hasLocationPermission(context)) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!hasPhonePermission(context)) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!hasStoragePermission(context)) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return missing.toArray(new String[missing.size()]);
    }
    /**
     *@param context 上下文
     * 接收短信和打开相机 尚未授权的权限
     */ 
    public static String[] getMissingSmsCameraPermissions(Context context) {
        // Same pattern: RECEIVE_SMS stands for the whole SMS group, and CAMERA for the camera
        // group.
        ArrayList<String> missing = new ArrayList<String>();
        if (!hasSmsPermission(context)) {
            missing.add(Manifest.permission.RECEIVE_SMS);
        }
        if (!hasCameraPermission(context)) {
            missing.add(Manifest.permission.CAMERA);
        }

        return missing.toArray(new String[missing.size()]);
        
    }
    
    /**
     * 判断是否是第一次请求权限
     *@param context 上下文
     *@param requestCode 请求码
     */ 
    public static boolean isFirstRequest(Context context, int requestCode) {
        // A null context answers false, so BdPermissionActivity does not take its first-request
        // path.
        if (context == null) {
            return false;
        }
        boolean ret = true;
        SharedPreferences pref = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        if (pref == null) {
            return true;
        }
        String key = PREF_KEY_PREFIX + String.valueOf(requestCode);
        // Defaults to true for a code never stored. The flag is cleared right after it is read, so
        // only the first call per code returns true while the stored preferences last.
        ret = pref.getBoolean(key, true);
        markRequested(context, key);
        return ret;
    }
    /**
     * 记录已经请求过权限的类型
     *@param context 上下文
     *@param key 记录的键
     */ 
    private static void markRequested(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, false);
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // an immediate second isFirstRequest already sees false.
        editor.apply();
    }
}
