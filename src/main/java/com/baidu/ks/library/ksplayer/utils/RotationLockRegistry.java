/*
 * Keeps each orientation callback's enabled flag in a static map and fans RotationManager events
 * out to the enabled ones. addListener must come first: it records the callback as disabled, sets
 * instance and hands RotationManager a dispatching lambda, while enableListener and
 * disableListener do nothing until then. removeListener unregisters RotationManager and clears
 * instance once the map is empty.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 转屏锁定注册器
 * 共用一个单例的方向监听实例，管理多个监听器的启用状态：
 * 任一监听器启用时开启方向监听，全部停用时关闭方向监听。
 */
public class RotationLockRegistry {
    private static Map<RotationManager.OrientationCallback,Boolean> listenerStates = new HashMap<>();
    /**
     * Stored and returned only; nothing in this class acts on it.
     */
    private static boolean rotationLocked = false;

    private static volatile RotationLockRegistry instance = null;

    private RotationLockRegistry() {

    }

    public static void addListener(Context context,
                                   RotationManager.OrientationCallback listener) {
        if (instance == null) {
            synchronized (RotationLockRegistry.class) {
                if (instance == null) {
                    instance = new RotationLockRegistry();
                }
            }
        }
        if (listenerStates == null) {
            synchronized (RotationLockRegistry.class) {
                if (listenerStates == null) {
                    listenerStates = new HashMap<>();
                }
            }
        }
        // Adding a callback that is already present resets it to disabled.
        listenerStates.put(listener, false);

        // Each call replaces RotationManager's callback with an equivalent lambda, so only one
        // dispatcher is active. It reads the map when an event arrives, so later enable or disable
        // calls take effect without registering again.
        RotationManager.register(context, (orientation) -> {
                if (listenerStates != null && listenerStates.size() > 0) {
                    for (Map.Entry<RotationManager.OrientationCallback,Boolean> entry
                            : listenerStates.entrySet()) {
                        if (entry != null && entry.getValue()) { // 只通知已启用的监听器
                            entry.getKey().onOrientationChange(orientation);
                        }
                    }
                }
        });
    }

    public static void removeListener(RotationManager.OrientationCallback listener) {
        if (listenerStates != null) {
            listenerStates.remove(listener);
        }
        if ((listenerStates == null) || (listenerStates.size() == 0)) {
            // 都移除完毕
            RotationManager.unregister();
            instance = null;
        }
    }

    public static void enableListener(RotationManager.OrientationCallback listener) {
        if ((instance != null) && (listener != null) && (listenerStates != null)) {
            listenerStates.put(listener, true);
            RotationManager.enable();
        }
    }

    public static void disableListener(RotationManager.OrientationCallback listener) {
        if ((instance != null) && (listener != null) && (listenerStates != null)) {
            listenerStates.put(listener, false);
            // Sensing stops only when every remaining flag is false; one enabled callback keeps it
            // running.
            if (areAllDisabled()) { // 全部关闭则关闭管理器
                RotationManager.disable();
            }
        }
    }

    /**
     * Also true when nothing has been added or when the map is empty.
     */
    private static boolean areAllDisabled() {
        if ((instance == null) || (listenerStates == null)) {
            return true;
        }
        for (Boolean enabled : listenerStates.values()) {
            if (enabled) {
                return false;
            }
        }
        return true;
    }

    public static void setRotationLocked(boolean rotationLocked) {
        RotationLockRegistry.rotationLocked = rotationLocked;
    }

    public static boolean isRotationLocked() {
        return rotationLocked;
    }
}
