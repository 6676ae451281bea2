/*
 * Describes one wired handler: the target object, its reflected method, the boxed event type, the
 * key, the delivery thread mode and the sticky and global flags. RxBusCore builds one per usable
 * @Subscribe method, keeps it in its per-type list and calls invoke from the stream. equals
 * compares all fields and is used to avoid duplicate list entries.
 */
package com.baidu.ks.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class Subscription {
    public Method method;
    public ThreadMode threadMode;
    public Class<?> eventType;
    public Object subscriber;
    public int eventKey = Integer.MIN_VALUE;
    public boolean sticky;
    public boolean global;

    public Subscription(Object subscriber, final Method method, Class<?> eventType,
                 int eventKey, final ThreadMode threadMode, boolean sticky, boolean global) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.subscriber = subscriber;
        this.eventKey = eventKey;
        this.sticky = sticky;
        this.global = global;
    }

    public void invoke(Object o) {
        try {
            // Reflection failures and exceptions thrown by the handler, wrapped in
            // InvocationTargetException, are printed and swallowed, so they never reach the Rx
            // stream and the subscription stays live. An IllegalArgumentException from a
            // mismatched argument is not caught and propagates.
            method.invoke(subscriber, o);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Subscription))
            return false;
        else {
            final Subscription other = (Subscription) o;
            // Methods are compared with equals, event types by reference and subscribers with
            // Objects.equals.
            return method.equals(other.method) && threadMode == other.threadMode
                    && eventType == other.eventType
                    && Objects.equals(subscriber, other.subscriber)
                    && eventKey == other.eventKey
                    && sticky == other.sticky && global == other.global;
        }
    }

    @Override
    public String toString() {
        return "method: " + method
                + ",threadMode: " + threadMode
                + ",eventType: " + eventType
                + ",subscriber: " + subscriber
                + ",eventKey: " + eventKey
                + ",sticky: " + sticky
                + ",isGlobal: " + global;
    }
}
