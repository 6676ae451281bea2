/*
 * Turns raw sensor angles into one of four screen orientations and reports changes to a single
 * callback, but only while the system auto-rotate setting is on. register creates the one instance
 * with the application Context. That instance watches the setting through a ContentObserver and
 * reads angles through an OrientationEventListener, which enable and disable start and stop.
 * Reports are debounced, so no angle is handled within 1300 ms of enable or of the last report.
 * unregister releases both listeners and drops the instance, so the next register builds a fresh
 * one.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 转屏管理器
 */
public class RotationManager {
    private OrientationCallback callback;
    private OrientationListener orientationListener;
    private boolean autoRotateOn;//系统是否开启了转屏
    /**
     * Last classified orientation, an ActivityInfo SCREEN_ORIENTATION constant; it stays -1 until
     * the first angle falls in a band.
     */
    private int orientation = -1;//旋转到了哪儿个方向
    private RotationObserver settingObserver;
    /**
     * Set by enable and by each delivered report; the 1300 ms debounce measures from it.
     */
    private long lastChangeTime = 0;
    private Context context;

    private static volatile RotationManager instance = null;

    private RotationManager(Context context) {
        orientationListener = new OrientationListener(context, this);
        autoRotateOn = isAutoRotateOn(context);
        // RotationObserver creates a Handler on the current thread, so the first register must run
        // on a thread with a Looper.
        settingObserver = new RotationObserver(this);
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
                settingObserver);
        this.context = context;
    }

    public static void register(Context context, OrientationCallback callback) {
        if (instance == null) {
            synchronized (RotationManager.class) {
                if (instance == null) {
                    instance = new RotationManager(context.getApplicationContext());
                }
            }
        }
        // A later register keeps the existing instance and only swaps the callback; its Context
        // argument is then unused.
        instance.callback = callback;
    }

    /**
     * After this, enable and disable do nothing until register creates a new instance.
     */
    public static void unregister() {
        if (instance != null) {
            instance.callback = null;
            instance.orientationListener.disable();
            instance.orientationListener = null;
            if (instance.context != null) {
                instance.context.getContentResolver().unregisterContentObserver(instance.settingObserver);
            }
            instance.settingObserver = null;
        }
        instance = null;
    }

    public static void enable() {
        if (instance != null && instance.orientationListener != null) {
            instance.orientationListener.enable();

            // 记录开启时间，紧随其后的方向回调会被忽略
            instance.lastChangeTime = System.currentTimeMillis();
        }
    }

    public static void disable() {
        if (instance != null && instance.orientationListener != null) {
            instance.orientationListener.disable();
        }
    }

    //判断系统是否开启了自动转屏
    private boolean isAutoRotateOn(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }


    //系统设置的监听，主要针对是否开启系统自动转屏功能
    private static class RotationObserver extends ContentObserver {
        private WeakReference<RotationManager> owner;

        public RotationObserver(RotationManager owner) {
            super(new Handler());
            this.owner = new WeakReference<>(owner);
        }

        /**
         * Re-reads the setting on any change, so turning auto-rotate off stops reports without
         * stopping the sensor.
         */
        @Override
        public void onChange(boolean selfChange) {
            RotationManager manager = owner.get();
            if (manager != null && manager.context != null) {
                manager.autoRotateOn = manager.isAutoRotateOn(manager.context);
            }
        }
    }

    //屏幕旋转监听，根据旋转角度换算出屏幕方向，然后转发给外层
    private static class OrientationListener extends OrientationEventListener {
        private WeakReference<RotationManager> owner;

        public OrientationListener(Context context, RotationManager owner) {
            super(context);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            RotationManager manager = owner.get();
            if (manager == null) return;

            long timeMillis = System.currentTimeMillis();

            //距上次变化不足1300毫秒时忽略
            if (timeMillis - 1300 < manager.lastChangeTime) return;

            // Angles between bands, such as 30 or 130, match nothing and keep the previous
            // orientation. OrientationEventListener reports -1 when the device lies flat, which
            // also matches nothing.
            if (rotation >= 0 && rotation <= 20
                    || (rotation >= 340)) { //手机是竖的
                // A report goes out only on a change of band, e.g. readings of 10 and then 350
                // degrees are both portrait and give one report.
                if (manager.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    manager.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    notifyOrientation(timeMillis);
                }
            } else if (rotation >= 160 && rotation <= 200) { //手机反向竖过来了
                if (manager.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    manager.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    notifyOrientation(timeMillis);
                }

            } else if (rotation >= 250 && rotation <= 290) { //手机横着放
                if (manager.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    manager.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    notifyOrientation(timeMillis);
                }

            } else if (rotation >= 70 && rotation <= 110) { //手机反向横着放
                if (manager.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    manager.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    notifyOrientation(timeMillis);
                }
            }

        }
    }

    /**
     * orientation has already been updated even when this returns without reporting. So while
     * auto-rotate is off, the band is still recorded, and a later angle in the same band is not
     * reported after the setting is turned on.
     */
    private static void notifyOrientation(long timeMillis) {
        if (instance != null && instance.callback != null && instance.autoRotateOn) {
            instance.callback.onOrientationChange(instance.orientation);
            // For example, a report at time t blocks angles until t + 1300 ms: a reading at t +
            // 1000 is dropped, and one at t + 1400 is classified.
            instance.lastChangeTime = timeMillis;
        }
    }

    public interface OrientationCallback {

        void onOrientationChange(int orientation);
    }
}
