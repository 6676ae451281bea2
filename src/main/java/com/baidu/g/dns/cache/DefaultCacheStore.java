/*
 * In-memory CacheStore over a ConcurrentHashMap, so threads can share it; the contents last only
 * as long as the process.
 */
package com.baidu.g.dns.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 默认缓存仓库，保存在内存中
 */
public class DefaultCacheStore implements CacheStore {
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    @Override
    public void put(String key, String value) {
        // ConcurrentHashMap rejects a null key or value with a NullPointerException.
        values.put(key, value);
    }

    @Override
    public String get(String key) {
        return values.get(key);
    }

    @Override
    public void clear() {
        values.clear();
    }
}
