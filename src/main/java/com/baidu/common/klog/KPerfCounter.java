/*
 * Counts named events in memory, keeping one counter per name. count finds or creates the counter
 * and increments a per-key AtomicLong. upload drains every counter into one KPerfItem with
 * alternating key and count strings.
 */
package com.baidu.common.klog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class KPerfCounter {

    private static ConcurrentHashMap<String, KPerfCounter> mCounters = new ConcurrentHashMap<String, KPerfCounter>();
    private ConcurrentHashMap<String, AtomicLong> mEventCounts    = new ConcurrentHashMap<String, AtomicLong>();

    public static void count(String name, String event) {
        // putIfAbsent settles a race: if another thread stored a counter first, that one is used.
        KPerfCounter perfCounter = mCounters.get(name);
        if(perfCounter == null) {
            perfCounter = new KPerfCounter();
            KPerfCounter old = mCounters.putIfAbsent(name, perfCounter);
            perfCounter = (old != null ? old : perfCounter);
        }
        perfCounter.count(event);
    }

    /**
     * Writes one perf item per name, discarding each counter as it is written.
     */
    public synchronized static void upload() {
        for(Map.Entry<String, KPerfCounter> entry : mCounters.entrySet()) {
            KPerfCounter counter = mCounters.remove(entry.getKey());
            KLog.write(new KPerfItem(entry.getKey(), counter.toArray()));
        }
    }

    public void count(String key) {
        AtomicLong count = mEventCounts.get(key);
        if(count == null) {
            // A new key starts at 1, and putIfAbsent then returns null, so there is no extra
            // increment. A thread that lost the race increments the winner's value instead.
            count = new AtomicLong(1);
            count = mEventCounts.putIfAbsent(key, count);
        }
        if(count != null) {
            count.incrementAndGet();
        }
    }

    /**
     * For example, hit counted 3 times and miss once gives [hit, 3, miss, 1], in map iteration
     * order.
     */
    public String[] toArray() {
        List<String> items = new ArrayList<String>();
        for(Map.Entry<String, AtomicLong> entry : mEventCounts.entrySet()) {
            items.add(entry.getKey());
            items.add(entry.getValue().toString());
        }
        return items.toArray(new String[items.size()]);
    }
}
