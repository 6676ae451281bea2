package com.baidu.ks.base.activity;

/**
 * A screen's answers to the state views' actions; each does nothing unless the screen overrides it.
 */
public interface BaseView {

    default void onErrorAction() {
    }

    default void onEmptyAction() {
    }

    default void onNetworkAction() {
    }
}
