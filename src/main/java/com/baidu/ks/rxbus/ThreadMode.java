package com.baidu.ks.rxbus;

/**
 * 设定RxBus的事件最终回调执行的线程逻辑
 */
public enum ThreadMode {
    /**
     * 订阅者在事件发送的线程处理事件
     */
    CURRENT_THREAD,
    /**
     * 订阅者在主线程处理事件
     */
    MAIN,
    /**
     * 订阅者在新的线程处理事件
     */
    NEW_THREAD,
    /**
     * 订阅者在IO线程处理事件
     */
    IO
}
