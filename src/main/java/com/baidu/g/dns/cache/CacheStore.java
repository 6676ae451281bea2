/*
 * String store of serialized records keyed by host name.
 */
package com.baidu.g.dns.cache;

/**
 * @Description 缓存仓库接口，key为域名，value为序列化后的记录
 */
public interface CacheStore {
    void put(String key, String value);

    String get(String key);

    void clear();
}
