/*
 * Keeps one shared, ordered list of live activities, oldest at index 0 and newest at the end,
 * which callers keep current through add and remove. add ignores an activity already listed;
 * otherwise, when six or more are held, it lets trimActivities finish one older activity before
 * appending. remove drops the entry, and once the list is empty it asks the framework, through
 * reflection, to trim memory. finishAll finishes entries from newest to oldest, empties the list
 * and can end the process. add, remove, finishAll and the query methods lock on the list object
 * itself.
 */
package com.baidu.ks.base.activity;

import android.app.Activity;
import android.util.Log;

import com.baidu.ks.config.GlobalConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BaseActivityManager {

    protected static final String TAG = "BaseActivityManager";

    private static final String mainActivityName = "MainActivity";
    private static final String splashActivityName = "SplashActivity";
    private static final String schemeActivityName = "SchemeActivity";
    /**
     * Serves as both the data and the lock; the last element is treated as the top activity by
     * getTopActivityName.
     */
    private ArrayList<Activity> activities = new ArrayList<>();

    // 最多保存的Activity个数
    private static final int maxActivities = 6;

    private BaseActivityManager() {
    }

    /**
     * The holder class is only initialized on first access, so the single instance is created
     * lazily and exactly once without extra locking.
     */
    public static BaseActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final BaseActivityManager INSTANCE = new BaseActivityManager();
    }

    /**
     * 入栈
     */
    public void add(Activity act) {
        synchronized (activities) {
            if (GlobalConfig.DEBUG) {
                Log.d(TAG, " ");
                Log.d(TAG, "---- START ADD ---- \n");
                Log.d(TAG, " SIZE: " + activities.size() + "\n LIST: " + activities + " \n ADD_ACT: " + act);
                Log.d(TAG, "ADDING... \n");
            }
            // Membership uses equals, so re-adding a listed activity neither triggers a trim nor
            // moves it to the end.
            if (!activities.contains(act)) {
                // 是否超过最多保存的activity数量
                trimActivities();
                activities.add(act);
            }
            if (GlobalConfig.DEBUG) {
                Log.d(TAG, " SIZE: " + activities.size() + "\n LIST: " + activities);
                Log.d(TAG, "---- END ADD ---- \n");
                Log.d(TAG, " ");
            }
        }
    }

    /**
     * When at least maxActivities entries are held, this finishes the oldest one that is neither
     * MainActivity nor already finishing. It finishes at most one per call and leaves the list
     * unchanged. Callers other than add() must hold the activities lock themselves.
     */
    public void trimActivities() {
        if (activities.size() >= maxActivities) {
            int activitySize = activities.size();
            // Scanning from index 0 picks the oldest eligible activity first.
            for (int i = 0; i < activitySize; i++) {
                Activity item = activities.get(i);
                String name = item.getClass().getSimpleName();
                if (item != null) {
                    if (mainActivityName.endsWith(name)) {
                        if (GlobalConfig.DEBUG) {
                            Log.d(TAG, "keepActivityList: MAIN!");
                        }
                        continue;
                    }
                    // Skipping activities that are already finishing stops repeated adds from
                    // choosing the same entry while it is still listed.
                    if (!item.isFinishing()) {
                        if (GlobalConfig.DEBUG) {
                            Log.d(TAG, "keepActivityList: OUT! FINISH_ACT: " + item);
                        }
                        item.finish();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 出栈
     */
    public void remove(Activity act) {
        synchronized (activities) {
            if (GlobalConfig.DEBUG) {
                Log.d(TAG, " ");
                Log.d(TAG, "---- START REMOVE ---- \n");
                Log.d(TAG, " SIZE: " + activities.size() + "\n LIST: " + activities + " \n REMOVE_ACT: " + act);
                Log.d(TAG, "REMOVEING... \n");
            }
            // Removing an activity that is not held leaves the list unchanged, and trimMemory
            // still runs if the list happens to be empty.
            activities.remove(act);
            if (activities.size() == 0) {
                // 栈内activity为0时进行内存剪裁操作
                trimMemory();
            }
            if (GlobalConfig.DEBUG) {
                Log.d(TAG, " SIZE: " + activities.size() + "\n LIST: " + activities);
                Log.d(TAG, "---- END REMOVE ---- \n");
                Log.d(TAG, " ");
            }
        }
    }

    /**
     * 进行内存的剪裁
     */
    public void trimMemory() {
        // Fetches the current ActivityThread through its static currentActivityThread, gets its
        // application thread, then calls scheduleTrimMemory with 80 on that object.
        try {
            // 获得ActivityThread类
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            // 获得ActivityThread的静态方法currentActivityThread
            Method activityThreadMethod = activityThreadClazz.getMethod("currentActivityThread");
            // 获得执行该方法的ActivityThread对象activityThread
            Object activityThread = activityThreadMethod.invoke(null);

            // The method is looked up on the interface and invoked on the object returned by
            // getApplicationThread.
            Class iApplicationThreadClazz = Class.forName("android.app.IApplicationThread");
            // 获得ActivityThread的非静态方法getApplicationThread
            Method getApplicationMethod = activityThreadClazz.getMethod("getApplicationThread");
            // 执行getApplicationThread方法，获的ApplicationThread
            Object applicationThread = getApplicationMethod.invoke(activityThread);
            // 获得IApplicationThread的方法scheduleTrimMemory
            Method scheduleTrimMemoryMethod = iApplicationThreadClazz.getMethod("scheduleTrimMemory", int.class);
            // 执行该方法
            scheduleTrimMemoryMethod.invoke(applicationThread, 80);
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 栈内只有一个Activity且不是SplashActivity、SchemeActivity、MainActivity时返回true
     */
    public boolean isLaunchMainActivity() {
        synchronized (activities) {
            // Only an exact match of the simple class name counts here; for example, a lone
            // details screen gives true, while an empty list or two entries give false.
            if (activities.size() == 1) {
                String topActivityName = activities.get(0).getClass().getSimpleName();
                if (!splashActivityName.equals(topActivityName) && !schemeActivityName.equals(topActivityName) && !mainActivityName.equals(topActivityName)) {
                    if (GlobalConfig.DEBUG) {
                        Log.d(TAG, "isLaunchMainActivity: true");
                    }
                    return true;
                }
            }
            Log.d(TAG, "isLaunchMainActivity: false");
            return false;
        }
    }

    /**
     * 结束指定class的Activity
     */
    public void finishActivitiesByClass(HashMap<Class<?>, Integer> activityClasses) {

        // Only the map's keys matter and they must equal the exact runtime class, so subclasses
        // are not matched. Removing through the iterator avoids a concurrent-modification failure
        // during the loop.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && activityClasses.containsKey(activity.getClass())) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * 结束所有的Activity
     *
     * @param isKillProc 是否杀死进程
     */
    public void finishAll(boolean isKillProc) {
        synchronized (activities) {
            if (!activities.isEmpty()) {
                // Walks from the end so that the newest activity is finished first.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    //从栈顶依次finish
                    Activity activity = activities.get(i);
                    if (activity == null) {
                        continue;
                    }
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // The list is emptied here rather than waiting for each finished activity to call
                // remove.
                activities.clear();
            }
            // Checked even when the list was already empty, so exitApp ends the process in every
            // case.
            if (isKillProc) {
                System.exit(0);
            }
        }
    }

    /**
     * 退出App
     */
    public void exitApp() {
        finishAll(true);
    }

    /**
     * 获得Activity数量
     */
    public int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

    /**
     * 获取栈顶Activity名称
     */
    public String getTopActivityName() {
        synchronized (activities) {
            // An empty list yields an empty string rather than null.
            if (activities.size() == 0) {
                return "";
            }
            Activity activity = activities.get(activities.size() - 1);
            // Returns the fully qualified class name, unlike the simple names compared elsewhere
            // in this class.
            return activity.getClass().getName();
        }
    }

    /**
     * Returns the live list itself, so changes a caller makes alter this manager's state without
     * taking its lock.
     */
    public ArrayList<Activity> getActivities() {
        return activities;
    }
}
