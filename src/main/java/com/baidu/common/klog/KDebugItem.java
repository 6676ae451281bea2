/*
 * Builds a debug record that keeps the Android level in mLevel and stores the tag, message,
 * exception name and stack trace under the debug action.
 */
package com.baidu.common.klog;

import com.baidu.common.klog.core.KBaseItem;

public class KDebugItem extends KBaseItem {

    /**
     * Android日志级别
     */
    public int mLevel;

    public KDebugItem(int level, String tag, String msg) {

        // The short form stores an empty exception name and an empty trace.
        this(level, tag, msg, "", "");
    }

    public KDebugItem(int level, String tag, String msg, String ex, String tr) {

        mLevel = level;

        add("act",  KBaseStatItem.ACT_DEBUG);
        add("name", "ERROR");           //TODO 固定

        add("tag",  tag);
        add("msg",  msg);
        add("ex",   ex);
        add("tr",   tr);
    }
}
