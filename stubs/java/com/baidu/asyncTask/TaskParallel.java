/*
 * Stand-in for the vendor task library's TaskParallel (not served by any registry): a queue that
 * CommonAsyncTasks share; a SERIAL queue runs its tasks one at a time, in order.
 */
package com.baidu.asyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskParallel {

    public enum ParallelType {
        SERIAL
    }

    private final CommonUniqueId id;
    private final Executor executor;

    public TaskParallel(ParallelType type, CommonUniqueId id) {
        this.id = id;
        this.executor = Executors.newSingleThreadExecutor();
    }

    Executor getExecutor() {
        return executor;
    }
}
