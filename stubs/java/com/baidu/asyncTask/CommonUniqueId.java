/*
 * Stand-in for the vendor task library's CommonUniqueId (not served by any registry): a
 * process-unique id that tags tasks and task queues.
 */
package com.baidu.asyncTask;

import java.util.concurrent.atomic.AtomicInteger;

public final class CommonUniqueId {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private final int id;

    private CommonUniqueId(int id) {
        this.id = id;
    }

    public static CommonUniqueId gen() {
        return new CommonUniqueId(NEXT.getAndIncrement());
    }

    @Override
    public String toString() {
        return "CommonUniqueId#" + id;
    }
}
