/*
 * Groups the enums and tag constants that callers pass to the manager and factory to pick a pool
 * and a task priority.
 */
package com.baidu.extended;

import java.io.Serializable;

public class AsyncUtils {
    /**
     * 当前任务运行业务类型
     */
    public enum Business implements Serializable {
        /**
         * The factory sizes a pool by this value: CPU by core count, HIGH_IO at five threads,
         * LOW_IO up to 150.
         */
        CPU, // 消耗CPU较大的任务类型
        HIGH_IO, // IO消耗比较大的程序
        LOW_IO// IO消耗很低，耗CPU不大，响应速度要快的任务类型
    }
    /**
     * 线程优先级
     */
    public enum Priority implements Serializable {
        NORM_PRIORITY,
        MIN_PRIORITY,
        MAX_PRIORITY
    }
    /**
     * 线程标志类
     */
    public static class AsyncTag {
        public static final String DEFALUT_THREADPOOL_TAG = "default";//默认线程池
        public static final String ASYNC_OTHER_TAG = "async_other"; //其他类
        public static final String LOAD_PICTURE_TAG = "load_picture"; //加载图片类
    }
}
