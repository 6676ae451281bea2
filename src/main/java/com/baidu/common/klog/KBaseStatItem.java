/*
 * Builds a statistics record that holds the action and the name, followed by caller-supplied
 * items, and defines the action strings used as act values.
 */
package com.baidu.common.klog;

import com.baidu.common.klog.core.KBaseItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KBaseStatItem extends KBaseItem {

    /**
     * Source-only marker for the action parameter. It declares no allowed values, so the compiler
     * accepts any string, not just the ACT_ constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /**
     * 事件：应用启动
     */
    public static final String ACT_START = "start";

    /**
     * 事件：应用关闭
     */
    public static final String ACT_SHUTDOWN = "shutdown";

    /**
     * 事件：按钮点击
     */
    public static final String ACT_CLICK = "clk";

    /**
     * 事件：页面显示
     */
    public static final String ACT_VIEW = "view";

    /**
     * 事件：页面隐藏
     */
    public static final String ACT_VIEW_END = "view_end";

    /**
     * 事件：页面刷新
     */
    public static final String ACT_VIEW_REFRESH = "view_refresh";

    /**
     * 事件：滚动
     */
    public static final String ACT_SCROLL = "scroll";

    /**
     * 事件：状态
     */
    public static final String ACT_STATE = "state";

    /**
     * 事件：推广来源
     */
    public static final String ACT_EPT = "ept";

    /**
     * 事件：时间切片
     */
    public static final String ACT_TIMING = "timing";

    /**
     * 事件：应用升级
     */
    public static final String ACT_UPGRADE = "upgrade";

    /**
     * 事件：元素曝光
     */
    public static final String ACT_SHOW = "show";

    /**
     * 事件：错误调试
     */
    public static final String ACT_DEBUG = "debug";

    /**
     * Adds act and name, then hands the extra items to KBaseItem.add exactly as they were passed.
     */
    public KBaseStatItem(@ActionType String  action, String name, String... items) {
        add("act",  action);
        add("name", name);

        add(items);
    }
}
