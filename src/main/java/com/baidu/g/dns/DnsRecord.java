package com.baidu.g.dns;

import com.baidu.g.dns.cache.LocalDnsCache;
import com.baidu.network.dns.resolver.HttpDnsResolver;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description 内存中的域名记录，负责在后台通过httpdns刷新本地缓存
 */
public class DnsRecord {
    private static final ExecutorService REFRESH_EXECUTOR = Executors.newCachedThreadPool();

    private final String host;
    private volatile long expireTime;
    private volatile boolean refreshing;

    DnsRecord(String host) {
        this.host = host;
    }

    /**
     * Marks the record stale, so the next refresh looks the host up again.
     */
    void expire() {
        expireTime = 0;
    }

    /**
     * Looks the host up again in the background and stores the answer in the local cache. Does
     * nothing while a lookup is running, or while the record is fresh and the cache holds it.
     */
    public synchronized void refresh() {
        if (refreshing || (System.currentTimeMillis() < expireTime
                && LocalDnsCache.getInstance().get(host) != null)) {
            return;
        }
        refreshing = true;
        REFRESH_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> ips = HttpDnsResolver.getAllByName(host);
                    if (ips != null && !ips.isEmpty()) {
                        long now = System.currentTimeMillis();
                        LocalDnsCache.getInstance().put(host,
                                new DnsRecordJson(ips, now, DnsConstants.RECORD_TTL_MS));
                        expireTime = now + DnsConstants.RECORD_TTL_MS;
                    }
                } finally {
                    refreshing = false;
                }
            }
        });
    }
}
