/*
 * Serves as the static entry point for logging and statistics. Level calls such as d or e fan out,
 * in registration order, to every strategy added through strategy. s builds a KStatItem, and write
 * hands any item to the log manager. Lifecycle and view calls go to the statistics worker and
 * count goes to KPerfCounter. setStatMetaEnable(true) suppresses the start, shutdown and upgrade
 * events.
 */
package com.baidu.common.klog;

import com.baidu.common.klog.core.KBaseItem;
import com.baidu.common.klog.core.KLogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户使用：写异常日志相关方法。
 */
public class KLog {

    /**
     * A copy-on-write list, so strategy can add entries while another thread loops over it.
     */
    private static List<ILogStrategy> sLogStrategies    = new CopyOnWriteArrayList<ILogStrategy>();
    private static boolean sStatMetaEnable = false;
    private static String[] sStatMetaActions = {KBaseStatItem.ACT_SHUTDOWN, KBaseStatItem.ACT_START,KBaseStatItem.ACT_UPGRADE};

    public static KPerfMeter newPrefMeter(String event) {
        return new KPerfMeter(event);
    }

    public static KPerfMeter newPrefMeter(String event, String param) {
        return new KPerfMeter(event, param);
    }

    public static void onResume(Class<?> clazz) {
        KStatWorker.getInstance().onResume(clazz);
    }

    public static void onPause(Class<?> clazz) {
        KStatWorker.getInstance().onPause(clazz);
    }

    public static void registerView(Class<?> clazz, String name) {
        KStatWorker.getInstance().registerView(clazz, name);
    }

    public static void write(KBaseItem baseItem) {
        KLogManager.getInstance().addLogInfo(baseItem);
    }

    public static void count(String event, String key) {
        KPerfCounter.count(event, key);
    }

    public static void setStatMetaEnable(boolean metaEnable){
        sStatMetaEnable = metaEnable;
    }

    /**
     * String arguments bind to this overload. Other types go through the Object version, which
     * converts them first.
     */
    public static void s(String act, String name, String... customs) {

        if(checkStatiscisAction(act)) {
            return;
        }
        write(new KStatItem(act, name, customs));
    }

    /**
     * Returns true, meaning s drops the event, only when meta is enabled and the action is start,
     * shutdown or upgrade. While it is false, nothing is suppressed.
     */
    public static boolean checkStatiscisAction(String action) {
        if(!sStatMetaEnable) {
            return false;
        }
        for(int i = 0; i < sStatMetaActions.length; i++) {
            if(sStatMetaActions[i].equals(action)) {
                return true;
            }
        }
        return false;
    }

    public static void s(String act, String name, Object... customs) {
        s(act, name, convertArgs(customs));
    }

    public static void d(String tag, String format, Object... args) {

        // With no strategy registered, the call does nothing.
        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).d(tag, format, args);
        }
    }

    public static void i(String tag, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).i(tag, format, args);
        }
    }

    public static void w(String tag, Throwable t, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).w(tag, t, format, args);
        }
    }

    public static void w(String tag, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).w(tag, format, args);
        }
    }

    public static void e(String tag, Throwable t) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).e(tag, t);
        }
    }

    public static void e(String tag, Throwable t, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).e(tag, t, format, args);
        }
    }

    public static void e(String tag, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).e(tag, format, args);
        }
    }

    public static void wtf(String tag, Throwable t, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).wtf(tag, t, format, args);
        }
    }

    public static void wtf(String tag, String format, Object... args) {

        for (int i = 0; i < sLogStrategies.size(); i++) {
            sLogStrategies.get(i).wtf(tag, format, args);
        }
    }

    /**
     * Duplicates are kept, so adding the same strategy twice logs each call twice through it.
     */
    public static void strategy(ILogStrategy strategy) {

        sLogStrategies.add(strategy);
    }

    /**
     * Null entries become empty strings and others use toString, e.g. {5, null, "x"} gives {"5",
     * "", "x"}. A null array throws NullPointerException.
     */
    public static String[] convertArgs(Object[] args) {

        String[] StrArgs = new String[args.length];
        for(int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if(arg != null) {
                StrArgs[i] = arg.toString();
            }
            else {
                StrArgs[i] = "";
            }

        }
        return StrArgs;
    }
}
