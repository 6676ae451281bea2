/*
 * Interprets a switch state held as a status code plus an enabled flag. A switch counts as active
 * only when the status is STATUS_ON and enabled is true. The "valid" checks accept any code other
 * than STATUS_UNKNOWN and STATUS_ON, so STATUS_OFF passes.
 */
package com.baidu.ks.library.ksplayer.utils;

public class PlaybackStatusUtils {


    /**
     * 对应的开关未开启
     */
    public static final int STATUS_OFF = 0;

    /**
     * 对应的开关已开启
     */
    public static final int STATUS_ON = 1;

    /**
     * 对应的开关未初始化
     */
    public static final int STATUS_UNKNOWN = -1;

    /**
     * status 既不是 STATUS_UNKNOWN 也不是 STATUS_ON 时返回 true
     */
    public static boolean isStatusValid(PlaybackStatusUtils.StatusInfo statusInfo) {
        // statusInfo must not be null here, since its field is read directly; isActiveFlagged
        // instead returns false for null.
        return isValidStatusCode(statusInfo.status);
    }

    /**
     * 系统认为开关开启：
     * status打开(STATUS_ON), enable是true，才是真正开启
     */
    public static boolean isActiveFlagged(PlaybackStatusUtils.StatusInfo statusInfo) {

        if (statusInfo != null) {
            return statusInfo.status == STATUS_ON && statusInfo.enabled;
        }

        return false;

    }

    public static boolean isValidStatusCode(int status) {
        return status != STATUS_UNKNOWN && status != STATUS_ON;
    }

    /**
     * A fresh instance starts at STATUS_UNKNOWN with enabled false, so it reads as neither active
     * nor valid.
     */
    public static class StatusInfo {
        /**
         * 如果没有status字段，这个status就相当于一个非法值
         */
        public int status = STATUS_UNKNOWN;

        /**
         * 和Status配套使用的字段
         */
        public boolean enabled;
    }

}
