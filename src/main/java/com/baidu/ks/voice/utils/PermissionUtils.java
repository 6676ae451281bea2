/*
 * Reports RECORD_AUDIO permission as a three-state int. It gives granted or denied on Android 6.0
 * and later. It gives unknown when there is no context or the device runs below 6.0, where the
 * runtime permission check isn't available.
 */
package com.baidu.ks.voice.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.ks.log.AppLogger;

/**
 * 名称: PermissionUtils（Permission 工具类）
 * 描述: PermissionUtils
 */
public class PermissionUtils {
    
    /**
     * 系统权限状态，已授权
     */
    public static final int PERMISSION_GRANTED = 1;
    
    /**
     * 系统权限状态，已拒绝
     */
    public static final int PERMISSION_DENIED = 0;
    
    /**
     * 系统权限状态，未知
     */
    public static final int PERMISSION_UNKNOWN = -1;
    
    /**
     * 检测手机系统是否 >= 6.0
     * @return >= 6.0 返回true，< 6.0 返回 false
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    
    /**
     * 返回 语音识别的权限状态
     * @param context 上下文
     * @return 权限值，{@link #PERMISSION_DENIED}, {@link #PERMISSION_GRANTED} and {@link #PERMISSION_UNKNOWN }
     */
    public static int getRecordAudioPermissionState(Context context) {
        // checkSelfPermission exists on Context only from API 23, so the short-circuit version
        // check must come before it.
        if (null == context || !isMarshmallowOrLater()) {
            return PERMISSION_UNKNOWN;
        } else {
            boolean isAvailable = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
            AppLogger.info("ToolsUtils", "andoir M 以上系统是否有麦克风权限 = " + isAvailable);
            if (isAvailable) {
                return PERMISSION_GRANTED;
            } else {
                return PERMISSION_DENIED;
            }
        }
    }
    
}
