/*
 * Eagerly builds the single process-wide bus with global set to true, so it only wires @Subscribe
 * methods whose global attribute is true.
 */
package com.baidu.ks.rxbus;

public class GlobalRxBus extends RxBusCore {

    private static final GlobalRxBus instance = new GlobalRxBus();

    private GlobalRxBus() {
        this(true);
    }

    private GlobalRxBus(boolean global) {
        super(global);
    }

    public static GlobalRxBus getDefault() {
        return instance;
    }
}
