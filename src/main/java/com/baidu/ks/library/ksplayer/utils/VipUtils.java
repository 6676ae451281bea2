/*
 * Reads member-status fields from a VideoPlayInfo and builds the actions offered for each status.
 * The getters look only at local videos with a non-null extra and otherwise return VIP_STATUS_NONE
 * or null. createVipRunnables picks up to two Runnables by status. Each Runnable forwards to a
 * SourceChangeListener, and the recharge and login actions also report a click statistic.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.text.TextUtils;

import com.baidu.ks.library.ksplayer.a.SourceChangeListener;
import com.baidu.ks.library.ksplayer.statistics.PlayerStatistics;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.videoview.Logger;

public class VipUtils {

    public static final int VIP_STATUS_NONE = 0;
    public static final int VIP_STATUS_NORMAL = 1;
    public static final int VIP_STATUS_PENDING = 2;
    public static final int VIP_STATUS_EXPIRED = 3;
    public static final int VIP_STATUS_RENEW = 4;
    public static final int VIP_STATUS_TRIAL = 5;
    public static final int VIP_STATUS_MEMBER = 6;
    public static final int VIP_STATUS_SVIP = 7;


    public static boolean isLocalVideo(VideoPlayInfo playInfo) {
        return !VideoPlayInfo.isInvalid(playInfo) && playInfo.isLocal;
    }

    /**
     * Non-local videos and videos without extra report VIP_STATUS_NONE, whatever status they
     * store.
     */
    public static int getVipStatus(VideoPlayInfo playInfo) {
        return (isLocalVideo(playInfo) && playInfo.extra != null) ? playInfo.extra.status : VIP_STATUS_NONE;
    }

    public static boolean isVipStatusPending(VideoPlayInfo playInfo) {
        return getVipStatus(playInfo) == VIP_STATUS_EXPIRED;
    }

    /**
     * An empty hint is returned as null, as is the empty field in getVipDesc, so callers need only
     * a null check.
     */
    public static String getVipTitle(VideoPlayInfo playInfo) {
        return (isLocalVideo(playInfo) && playInfo.extra != null && !TextUtils.isEmpty(playInfo.extra.hintLine)) ? playInfo.extra.hintLine : null;
    }

    public static String getVipDesc(VideoPlayInfo playInfo) {
        return (isLocalVideo(playInfo) && playInfo.extra != null && !TextUtils.isEmpty(playInfo.extra.openUid)) ? playInfo.extra.openUid : null;
    }

    /**
     * Always returns an array of length 2, and slot 1 is filled only for VIP_STATUS_NORMAL.
     * VIP_STATUS_NONE, VIP_STATUS_EXPIRED and unknown statuses leave both slots null, so callers
     * must check each slot. Example: VIP_STATUS_NORMAL gives recharge then login, and
     * VIP_STATUS_TRIAL gives login alone.
     */
    public static Runnable[] createVipRunnables(int vipStatus, VideoPlayInfo playInfo, SourceChangeListener callback) {
        Runnable[] runnables = new Runnable[2];
        switch (vipStatus) {
            case VIP_STATUS_NORMAL:
                runnables[0] = createRechargeRunnable(callback, playInfo);
                runnables[1] = createLoginRunnable(callback, playInfo);
                break;
            case VIP_STATUS_PENDING:
            case VIP_STATUS_RENEW:
                runnables[0] = createRechargeRunnable(callback, playInfo);
                runnables[1] = null;
                break;
            case VIP_STATUS_TRIAL:
                runnables[0] = createLoginRunnable(callback, playInfo);
                runnables[1] = null;
                break;
            case VIP_STATUS_MEMBER:
            case VIP_STATUS_SVIP:
                runnables[0] = createSearchRunnable(callback);
                runnables[1] = null;
                break;
            default:
                break;
        }
        return runnables;
    }

    private static Runnable createRechargeRunnable(SourceChangeListener callback, VideoPlayInfo playInfo) {
        // The lambda captures callback and playInfo when it is created, so running it later uses
        // those same objects. When callback is null it only logs and skips the statistic.
        return () -> {
            Logger.log("rechargeRunnable...");

            if (callback != null) {
                callback.onSourceSelected(playInfo);
                reportVipEvent(playInfo, "player_vip_recharge");
            }
        };
    }

    private static Runnable createLoginRunnable(SourceChangeListener callback, VideoPlayInfo playInfo) {
        return () -> {
            Logger.log("loginRunnable...");

            if (callback != null) {
                // Login forwards to onSourceChanged, while recharge uses onSourceSelected.
                callback.onSourceChanged(playInfo);
                reportVipEvent(playInfo, "player_vip_login");
            }
        };
    }

    private static Runnable createSearchRunnable(SourceChangeListener callback) {
        // Unlike the other two actions, the search action sends no statistic.
        return () -> {
            Logger.log("searchRunnable...");

            if (callback != null) {
                callback.onSourceRetry();
            }
        };
    }

    /**
     * Skipped for invalid info or a missing extra; otherwise the status is sent as a string under
     * vip_status with the given event name.
     */
    private static void reportVipEvent(VideoPlayInfo playInfo, String eventName) {
        if (VideoPlayInfo.isInvalid(playInfo) || playInfo.extra == null) {
            return ;
        }
        PlayerStatistics.reportClick(playInfo, eventName,
                "vip_status", String.valueOf(playInfo.extra.status));
    }
}
