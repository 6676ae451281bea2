/*
 * Maps the clarity level codes 0 to 5 to display labels read from string resources, cached in a
 * static SparseArray built on first use with whatever Context is passed then. buildClarityModes
 * turns a list of level codes into ClarityMode entries with labels and a current flag.
 * getClarityLabel looks up one label and falls back to a generic one. setCurrentClarity moves the
 * current flag within a VideoInfo's existing mode list.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.b.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 清晰度辅助类
 */
public class ClarityLabels {
    /**
     * Starts as CLARITY_INVALID; nothing in this class reads or writes it.
     */
    public static int defaultClarity = ClarityLabels.CLARITY_INVALID;

    public static final int CLARITY_INVALID = -1;
    public static final int CLARITY_ST = 0;
    public static final int CLARITY_SD = 1;
    public static final int CLARITY_HD = 2;
    public static final int CLARITY_SC = 3;
    public static final int CLARITY_BR = 4;
    public static final int CLARITY_4K = 5;

    private static SparseArray<String> labels;

    /**
     * Keys are appended in ascending order from 0 to 5, so the array's indices match the codes and
     * size() is 6.
     */
    private static SparseArray<String> buildLabels(Context context) {
        SparseArray<String> array = new SparseArray<>();
        array.append(CLARITY_ST, getLabelString(context, KsPlayerResources.string.vv_speed_clarity_st));
        array.append(CLARITY_SD, getLabelString(context, KsPlayerResources.string.vv_speed_clarity_sd));
        array.append(CLARITY_HD, getLabelString(context, KsPlayerResources.string.vv_speed_clarity_hd));
        array.append(CLARITY_SC, getLabelString(context, KsPlayerResources.string.vv_speed_clarity_sc));
        array.append(CLARITY_BR, getLabelString(context, KsPlayerResources.string.vv_speed_clarity_br));
        array.append(CLARITY_4K, getLabelString(context, KsPlayerResources.string.vv_speed_clarity_4K));
        return array;
    }

    private static String getLabelString(Context context, int resourceId) {
        return context.getResources().getString(resourceId);
    }

    /**
     * A null list gives null and an empty list gives an empty list. A code with no label gets a
     * null label, and if currentClarity appears several times in the list, every matching entry is
     * marked current.
     */
    public static List<PlayerModes.ClarityMode> buildClarityModes(Context context,
                                                                  List<Integer> clarities, int currentClarity) {
        if (clarities == null) {
            return null;
        }
        if (labels == null) {
            labels = buildLabels(context);
        }
        List<PlayerModes.ClarityMode> clarityModes = new ArrayList<>();
        for (Integer clarity:clarities) {
            int value = clarity;
            PlayerModes.ClarityMode clarityMode = new PlayerModes.ClarityMode();
            clarityMode.value = value;
            clarityMode.label = labels.get(value);

            if (currentClarity == value) {
                clarityMode.isCurrent = true;
            } else {
                clarityMode.isCurrent = false;
            }

            clarityModes.add(clarityMode);
        }

        // Output order is the reverse of the input, e.g. input [0, 1, 2] with current 1 gives
        // modes for 2, 1 (current), 0.
        Collections.reverse(clarityModes);
        return clarityModes;
    }

    public static String getClarityLabel(Context context, int clarity) {
        if (labels == null) {
            labels = buildLabels(context);
        }
        String label = null;
        // The range check works only because the codes are contiguous from 0: clarity 5 passes
        // with size 6, while -1 or 6 skip the lookup.
        if (labels != null && clarity >= 0 && clarity < labels.size()) {
            label =  labels.get(clarity);
        }
        // An empty or missing label, such as the one for an out-of-range code, is replaced by the
        // generic vv_speed_clarity string.
        if (context != null && TextUtils.isEmpty(label)) {
            label = context.getString(KsPlayerResources.string.vv_speed_clarity);
        }
        return label;
    }

    /**
     * Does nothing for an empty VideoInfo or missing mode data. Otherwise every non-null mode gets
     * isCurrent true exactly when its value equals clarity, so a clarity absent from the list
     * clears every flag.
     */
    public static void setCurrentClarity(VideoInfo videoInfo, int clarity) {
        if (VideoInfo.isEmpty(videoInfo) || videoInfo.modeData == null) {
            return;
        }
        List<PlayerModes.ClarityMode> clarityModeList = videoInfo.modeData.clarityModeList;
        if (clarityModeList != null && clarityModeList.size() > 0) {
            for (PlayerModes.ClarityMode mode : clarityModeList) {
                if (mode != null) {
                    mode.isCurrent = clarity == mode.value;
                }
            }
        }
    }
}
