/*
 * A singleton that stores DnsRecordJson entries per host as strings in a CacheStore,
 * DefaultCacheStore by default. init must run first, and getInstance returns null until it does.
 */
package com.baidu.g.dns.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.g.dns.DnsRecordJson;

/**
 * @Description 本地缓存仓库
 */
public class LocalDnsCache {

    private CacheStore store;

    private volatile static LocalDnsCache instance = null;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (LocalDnsCache.class) {
                if (instance == null) {
                    instance = new LocalDnsCache(context.getApplicationContext());
                }
            }
        }
    }


    private LocalDnsCache(Context context) {
        // 默认存储实现
        store = new DefaultCacheStore();
    }

    public static LocalDnsCache getInstance() {
        return instance;
    }

    public void put(String host, DnsRecordJson json) {
        // A null record, or one whose string is empty, is not stored, so any earlier value for the
        // host stays in place.
        if (json != null) {
            String value = json.toString();
            if (!TextUtils.isEmpty(value)) {
                store.put(host, value);
            }
        }
    }

    public DnsRecordJson get(String host) {
        String value = store.get(host);
        DnsRecordJson recordJson = null;
        // A missing or empty stored string gives null instead of a record.
        if (!TextUtils.isEmpty(value)) {
            recordJson = new DnsRecordJson(value);
        }
        return recordJson;
    }

    public void clear() {
        store.clear();
    }

}
