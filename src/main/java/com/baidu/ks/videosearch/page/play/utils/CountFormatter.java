/*
 * Shortens a count for display: negatives give "0", values under 10000 print as plain digits, and
 * larger ones become tens of thousands with one decimal plus W, e.g. 15000 gives "1.5W".
 */
package com.baidu.ks.videosearch.page.play.utils;

import java.util.Locale;

/**
 * 简易数字格式化类
 *
 */
public class CountFormatter {
    /**
     * 格式化成 xx.xW这种形式
     *
     * @param count 待格式化的数值
     * @return 适用于统计播放和转发数目
     */
    public static String format(long count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            return String.format(Locale.CHINA, "%.1f", count / 10000.0f) + "W";
        }
    }
}
