/*
 * Base application that acts as the activity lifecycle callback. It keeps the activity manager's
 * list in step with created and destroyed activities, counts started activities in
 * GlobalConfig.foregroundCount and records the resumed activity as the current one. Subclasses
 * supply onAppResumed, called on every activity resume, and watch, which receives each destroyed
 * activity.
 */
package com.baidu.ks.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.baidu.ks.base.activity.BaseActivityManager;
import com.baidu.ks.config.GlobalConfig;

/**
 * 提供 Activity 的生命周期管理方法
 *
 */
public abstract class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BaseActivityManager.getInstance().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped. For example, with two activities started
        // the count is 2, and it drops to 0 once both stop.
        GlobalConfig.foregroundCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GlobalConfig.setCurrentActivity(activity);
        onAppResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        GlobalConfig.foregroundCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BaseActivityManager.getInstance().remove(activity);
        watch(activity);
    }

    protected abstract void onAppResumed();

    public abstract void watch(Object object);

}
