/*
 * One @Subscribe method bound to its subscriber object, with the address and thread mode RxBus
 * uses for it. invoke calls the method by reflection with the payload, or with no argument when
 * the payload is null. equals compares all five fields, so the same method on two objects gives
 * two distinct entries.
 */
package com.baidu.ks.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class SubscriberMethod {

    public Method method;

    /**
     * 所需要生成的线程方式
     */
    public ThreadMode threadMode;

    /**
     * 标示该方法参数
     */
    public Class<?> eventType;

    public Object subscriber;

    /**
     * 标志该种方法
     */
    public int eventKey;

    public SubscriberMethod(Object subscriber, Method method, Class<?> eventType, int eventKey, ThreadMode threadMode) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.subscriber = subscriber;
        this.eventKey = eventKey;
    }

    /**
     * Reflection failures, including exceptions thrown inside the subscriber method (wrapped in
     * InvocationTargetException), are printed rather than passed on to the RxJava stream.
     */
    public void invoke(Object param) {
        try {
            if (param != null) {
                method.invoke(subscriber, param);
            } else {
                method.invoke(subscriber);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SubscriberMethod) {
            SubscriberMethod other = (SubscriberMethod) obj;
            // Class objects are compared by identity, which matches the exact-class matching in
            // RxBus.
            return method.equals(other.method) &&
                    threadMode == other.threadMode &&
                    Objects.equals(subscriber, other.subscriber) &&
                    eventKey == other.eventKey &&
                    eventType == other.eventType;
        }
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("method: ").append(method).append(",threadMode: ")
                .append(threadMode).append(",eventType: ").append(eventType)
                .append(",subscriber: ").append(subscriber).append(",eventKey: ")
                .append(eventKey).toString();
    }
}
