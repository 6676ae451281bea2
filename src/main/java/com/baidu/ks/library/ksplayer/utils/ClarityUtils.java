/*
 * Maps numeric clarity levels to display labels and builds or updates the clarity mode lists the
 * player shows. A static label cache is built from string resources on the first call that needs
 * it and is shared by buildClarityModes and getClarityLabel. updateCurrentClarity marks which
 * entry of an existing mode list is the current one.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClarityUtils {

    /** 未设置清晰度 */
    public static final int CLARITY_NONE = -1;

    /** 流畅 */
    public static final int CLARITY_ST = 1;

    /** 标清 */
    public static final int CLARITY_SD = 2;

    /** 高清 */
    public static final int CLARITY_HD = 3;

    /** 超清 */
    public static final int CLARITY_SC = 4;

    /** 蓝光 */
    public static final int CLARITY_BLURAY = 5;

    /** 2k */
    public static final int CLARITY_2K = 6;

    /** 4k */
    public static final int CLARITY_4K = 7;

    /** 默认模式 */
    public static int currentClarity = CLARITY_NONE;

    /**
     * Built once, from the first Context passed in, and never rebuilt; later calls reuse those
     * strings whatever context they pass.
     */
    private static SparseArray<String> labelCache;
    private static SparseArray<String> buildLabelCache(Context context) {
        SparseArray<String> cache = new SparseArray<>();
        cache.append(CLARITY_ST, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_st));
        cache.append(CLARITY_SD, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_sd));
        cache.append(CLARITY_HD, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_hd));
        cache.append(CLARITY_SC, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_sc));
        cache.append(CLARITY_BLURAY, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_br));
        cache.append(CLARITY_2K, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_2K));
        cache.append(CLARITY_4K, getStringResource(context, KsPlayerResources.Strings.vv_speed_clarity_4K));
        return cache;
    }

    private static String getStringResource(Context context, int res) {
        return context.getResources().getString(res);
    }

    /**
     * Returns null for a null list; otherwise returns one mode per entry in reversed input order,
     * with isCurrent set where the value equals selectedClarity. Example: [1, 3, 5] with 3
     * selected gives 5, 3, 1 with only 3 current. A value missing from the cache gets a null
     * label, and duplicate values give duplicate modes.
     */
    public static List<PlayerModes.ClarityMode> buildClarityModes(Context context, List<Integer> clarityList, int selectedClarity) {
        if (clarityList == null) {
            return null;
        }

        if (labelCache == null) {
            labelCache = buildLabelCache(context);
        }

        List<PlayerModes.ClarityMode> modes = new ArrayList<>();
        for (int clarity : clarityList) {
            PlayerModes.ClarityMode mode = new PlayerModes.ClarityMode();
            mode.value = clarity;
            mode.label = labelCache.get(clarity);
            mode.isCurrent = selectedClarity == clarity;

            modes.add(mode);
        }

        Collections.reverse(modes);

        return modes;
    }

    /**
     * 获取清晰度对应文案
     * @param context 上下文
     * @param clarity 清晰度取值
     * @return 对应文案
     */
    public static String getClarityLabel(Context context, int clarity) {
        if (labelCache == null) {
            labelCache = buildLabelCache(context);
        }

        // Negative values such as CLARITY_NONE skip the lookup; a missing or empty label then
        // falls back to the generic clarity string whenever a context is given.
        String label = (labelCache != null && clarity >= 0) ? labelCache.get(clarity) : null;
        if (context != null && TextUtils.isEmpty(label)) {
            label = context.getString(KsPlayerResources.Strings.vv_speed_clarity);
        }
        return label;
    }

    /**
     * 更新当前目标清晰度
     * @param playInfo 视频播放信息
     * @param clarity  当前目标清晰度
     */
    public static void updateCurrentClarity(VideoPlayInfo playInfo, int clarity) {
        if (VideoPlayInfo.isInvalid(playInfo) ||
                playInfo.playerConfig == null) {
            return;
        }

        List<PlayerModes.ClarityMode> modes = playInfo.playerConfig.clarityModeList;
        if (modes != null && modes.size() > 0) {
            for (PlayerModes.ClarityMode mode : modes) {
                if (mode == null) {
                    continue;
                }
                // Every non-null mode is rewritten, so the previously current mode is cleared, and
                // a clarity matching no mode leaves none current.
                mode.isCurrent = (clarity == mode.value);
            }
        }
    }
}
