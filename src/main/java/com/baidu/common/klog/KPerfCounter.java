package com.baidu.common.klog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class KPerfCounter {

    private static ConcurrentHashMap<String, KPerfCounter> mCounters = new ConcurrentHashMap<String, KPerfCounter>();
    private ConcurrentHashMap<String, AtomicLong> mEventCounts    = new ConcurrentHashMap<String, AtomicLong>();

    public static void count(String name, String event) {
        KPerfCounter perfCounter = mCounters.get(name);
        if(perfCounter == null) {
            perfCounter = new KPerfCounter();
            // If another thread inserted first, putIfAbsent returns that counter and it is used
            // instead.
            KPerfCounter old = mCounters.putIfAbsent(name, perfCounter);
            perfCounter = (old != null ? old : perfCounter);
        }
        perfCounter.count(event);
    }

    /**
     * Writes one perf item per name and then discards all counters.
     */
    public synchronized static void upload() {
        for(Map.Entry<String, KPerfCounter> entry : mCounters.entrySet()) {
            KLog.write(new KPerfItem(entry.getKey(), entry.getValue().toArray()));
        }
        mCounters.clear();
    }

    public void count(String key) {
        AtomicLong count = mEventCounts.get(key);
        if(count == null) {
            count = new AtomicLong(1);
            // putIfAbsent returns null when this counter went in, so it starts at 1 and is not
            // incremented again.
            count = mEventCounts.putIfAbsent(key, count);
        }
        if(count != null) {
            count.incrementAndGet();
        }
    }

    public String[] toArray() {
        // Pairs are laid out key then value: {hit=3} gives ["hit", "3"].
        String[] items = new String[mEventCounts.size()*2];
        int i = 0;
        for(Map.Entry<String, AtomicLong> entry : mEventCounts.entrySet()) {
            items[i*2] = entry.getKey();
            items[i*2+1] = entry.getValue().toString();
            i++;
        }
        return items;
    }
}
