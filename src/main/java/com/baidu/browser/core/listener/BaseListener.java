package com.baidu.browser.core.listener;

/**
 * Common parent of the core's callback interfaces.
 */
public interface BaseListener {
}
