/*
 * Reads the VIP fields of a VideoInfo and turns a VIP status code into up to two click actions for
 * the player. Each getter first requires the video to be non-empty, available and carrying
 * vipInfo, and returns 0 or null otherwise. buildActions returns Runnables that call back the
 * given SourceChangeListener. The recharge and login actions then report a custom click statistic
 * carrying the status code, while the search action only asks the listener to retry.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.text.TextUtils;

import com.baidu.ks.library.ksplayer.a.SourceChangeListener;
import com.baidu.ks.library.ksplayer.b.VideoInfo;
import com.baidu.ks.library.ksplayer.c.PlayerStatistics;
import com.baidu.ks.library.videoview.KsLogger;

public class VipStatusHelper {

    /**
     * vip 状态：未设置
     */
    public final static int ACTION_NONE = 0;

    /**
     * vip 状态：未登录或未开通。
     */
    public final static int ACTION_1 = 1;

    /**
     * vip 已过期
     */
    public final static int ACTION_2 = 2;

    /**
     * vip 已经开通
     */
    public final static int ACTION_3 = 3;

    /**
     * vip 无权观看
     */
    public final static int ACTION_4 = 4;

    /**
     * vip 未登录
     */
    public final static int ACTION_5 = 5;

    /**
     * vip 整体区域
     */
    public final static int ACTION_6 = 6;

    /**
     * vip 未播but
     */
    public final static int ACTION_7 = 7;

    public static boolean isPlayable(VideoInfo videoInfo) {
        return (!VideoInfo.isEmpty(videoInfo) && videoInfo.available);
    }

    /**
     * VIP 状态
     *
     * @return VIP 状态
     */
    public static int getVipStatus(VideoInfo videoInfo) {
        // 0 equals ACTION_NONE, so an unplayable video or one without vipInfo cannot be told apart
        // from an unset status.
        return (isPlayable(videoInfo) && videoInfo.vipInfo != null) ? videoInfo.vipInfo.status : 0;
    }

    /**
     * VIP 状态是否为 3
     */
    public static boolean isSpecialVip(VideoInfo videoInfo) {
        // The literal 3 is the value of ACTION_3.
        return (getVipStatus(videoInfo) == 3);
    }

    /**
     * @return vip 名字
     */
    public static String getVipName(VideoInfo videoInfo) {
        // An empty name is returned as null, the same as a missing one; getVipDescription treats
        // the description the same way.
        return (isPlayable(videoInfo) && videoInfo.vipInfo != null
                && !TextUtils.isEmpty(videoInfo.vipInfo.name)) ? videoInfo.vipInfo.name : null;
    }

    public static String getVipDescription(VideoInfo videoInfo) {
        return (isPlayable(videoInfo) && videoInfo.vipInfo != null
                && !TextUtils.isEmpty(videoInfo.vipInfo.description)) ?
                videoInfo.vipInfo.description : null;
    }

    /**
     * @return 按 vip 状态生成的两个操作，未用到的位置为 null。
     */
    public static Runnable[] buildActions(int vipStatus,
                                          VideoInfo videoInfo,
                                          SourceChangeListener listener) {
        // The array always has two slots. Statuses with no case, such as ACTION_NONE and ACTION_3,
        // come back as two nulls, and single-action statuses leave slot 1 null.
        Runnable[] actions = new Runnable[2];
        switch (vipStatus) {
            case ACTION_1: // 未登录 或者 未开通
                // For ACTION_1 the recharge action takes slot 0 and the login action slot 1.
                actions[0] = createRechargeRunnable(listener, videoInfo);
                actions[1] = createLoginRunnable(listener, videoInfo);
                break;
            case ACTION_5: // 未登录
                actions[0] = createLoginRunnable(listener, videoInfo);
                actions[1] = null;
                break;
            case ACTION_6: // 整体区域
            case ACTION_7: // 未播but
                actions[0] = createSearchRunnable(listener);
                actions[1] = null;
                break;
            case ACTION_2: // VIP 过期、VIP 无权观看
            case ACTION_4:
                actions[0] = createRechargeRunnable(listener, videoInfo);
                actions[1] = null;
                break;
            default:
                break;
        }

        return actions;
    }

    /**
     * 充值操作。
     *
     * @return new instance of Runnable
     */
    private static Runnable createRechargeRunnable(final SourceChangeListener listener,
                                                   final VideoInfo videoInfo) {
        // With a null listener the action only logs. The statistic is sent after onSourceSelected,
        // and only when a listener exists.
        return () -> {
            KsLogger.log("rechargeRunnable...");
            if (listener != null) {
                listener.onSourceSelected(videoInfo);
                reportVipStatus(videoInfo, "player_vip_recharge");
            }
        };
    }

    /**
     * 登录操作。
     *
     * @return new instance of Runnable
     */
    private static Runnable createLoginRunnable(final SourceChangeListener listener,
                                                final VideoInfo videoInfo) {
        return () -> {
            KsLogger.log("loginRunnable...");
            if (listener != null) {
                // Login goes through onSourceChanged, whereas recharge goes through
                // onSourceSelected.
                listener.onSourceChanged(videoInfo);
                reportVipStatus(videoInfo, "player_vip_login");
            }
        };
    }

    /**
     * Unlike the other two actions, this one reports no statistic.
     */
    private static Runnable createSearchRunnable(final SourceChangeListener listener) {
        return () -> {
            KsLogger.log("searchRunnable...");
            if (listener != null) {
                listener.onSourceRetry();
            }
        };
    }

    /**
     * Reports nothing when the video is empty or lacks vipInfo; unlike the getters, it does not
     * require the available flag.
     */
    private static void reportVipStatus(VideoInfo videoInfo, String key) {
        // VIP 状态
        if (!VideoInfo.isEmpty(videoInfo)
                && videoInfo.vipInfo != null) {
            PlayerStatistics.reportCustomClick(videoInfo, key,
                    "vip_status", String.valueOf(videoInfo.vipInfo.status));
        }
    }
}
