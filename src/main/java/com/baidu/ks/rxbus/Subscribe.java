/*
 * Runtime-retained method annotation read by RxBus.register. A key of -1 means the event is
 * addressed by the parameter type, and threadMode picks the scheduler that delivers to the method.
 */
package com.baidu.ks.rxbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * key用于标示事件
 * threadMode 标示接收的线程
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Subscribe {

    int key() default -1;

    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
