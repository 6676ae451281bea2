/*
 * Defines the abstract unit of work that the dispatcher and worker threads queue: a body to run,
 * cancellation state, a name, a lookup tag and a parameter map.
 */
package com.baidu.ks.voice.utils.async;

import java.util.HashMap;

public abstract class AsyncTask2 {
    protected Object taskTAG = null;
    protected String taskName = "";

    // 任务主逻辑
    public abstract void doTask();

    // 取消任务
    public abstract void cancel();

    // 任务是否被取消
    public abstract boolean isCanceled();

    // 任务的名字
    public abstract void setTaskName(String name);

    public abstract String getTaskName();

    public abstract Object getTag();

    public abstract void setTag(Object TAG);

    public abstract HashMap<String, Object> getParameters();
}
