/*
 * Resolves host names to IP lists by merging an in-memory DnsRecordStore entry with a persisted
 * LocalDnsCache entry through DnsRecordBuilder. When the cache gives no addresses, it falls back
 * to HttpDnsResolver and then to SystemDnsResolver. resolve builds on queryCache and passes it the
 * inverse of its own flag. Hosts evicted through evictHost are kept in the shared pendingHosts
 * list and are force-refreshed again each time flushPending runs. That list is guarded by the
 * class lock of the two synchronized methods that add to it and iterate it.
 */
package com.baidu.g.dns;

import android.text.TextUtils;

import com.baidu.network.dns.resolver.HttpDnsResolver;
import com.baidu.network.dns.resolver.SystemDnsResolver;
import com.baidu.network.dns.builder.DnsRecordBuilder;
import com.baidu.g.dns.cache.LocalDnsCache;
import com.baidu.g.dns.DnsRecord;
import com.baidu.g.dns.DnsRecordStore;
import com.baidu.g.dns.DnsRecordJson;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description DNS 解析类
 */
public class DnsLookup {

    /**
     * 待刷新的列表
     */
    static List<String> pendingHosts;

    /**
     * 仅仅查询缓存
     */
    static DnsResult queryCache(String host, boolean enough) {
        DnsResult result = null;
        if (!TextUtils.isEmpty(host)) {

            // 取出内存缓存
            DnsRecordStore recordStore = DnsRecordStore.getInstance();
            // The second argument is false here, while refreshHost passes true for its forced
            // refresh.
            DnsRecord rec = recordStore.get(host, false);

            // 取出本地缓存
            LocalDnsCache localDnsCache = LocalDnsCache.getInstance();
            DnsRecordJson cachedJson = localDnsCache.get(host);

            // 构建解析器
            final DnsRecordBuilder recordBuilder = new DnsRecordBuilder.Builder(
                    System.currentTimeMillis(), rec, cachedJson).build();

            // 解析器给出的结果
            final DnsRecord record = recordBuilder.getRecord();
            final DnsRecordJson recordJson = recordBuilder.getJson();
            // The builder's code is the starting result type; the steps below may overwrite it.
            final int code = recordBuilder.getCode();

            List<String> ipList = null;
            int recordType = 0;
            int resultType = code;

            if (recordJson != null) {
                // 取结果
                ipList = recordJson.getAddresses();
                // A non-empty address list from the merged JSON marks the source as fallback. If
                // the builder asked for a refresh, enough is forced to true so the memory record
                // below gets refreshed.
                if (ipList != null && !ipList.isEmpty()) {
                    recordType = DnsResult.SOURCE_FALLBACK;
                    if (resultType == DnsResult.RESULT_REFRESH_NEEDED) {
                        // 把状态转移
                        enough = true;
                    }
                } else {
                    // When JSON is present but holds no addresses, the result type becomes
                    // RESULT_EMPTY and the addresses stay null.
                    resultType = DnsResult.RESULT_EMPTY;
                }
            }

            // With a memory record and enough set, recordType becomes RESULT_FRESH, replacing
            // SOURCE_FALLBACK, and the record is refreshed; the addresses still come only from the
            // JSON.
            if (record != null && enough) {
                recordType = DnsResult.RESULT_FRESH;
                record.refresh();
            } else if (record == null && recordType == 0) {
                // When there is neither a memory record nor any addresses, the result type is
                // SOURCE_UNKNOWN.
                resultType = DnsResult.SOURCE_UNKNOWN;
            }

            // The DnsResult constructor turns an empty list into null.
            result = new DnsResult(ipList, recordType, resultType);
        }
        // The result is null only for an empty or null host.
        return result;
    }


    /**
     * 解析域名，不强制刷新
     */
    static DnsResult query(String host) throws UnknownHostException {
        return resolve(host, false);
    }

    /**
     * 解析域名
     *
     * @param enough true时缓存结果为空则调用HttpDnsResolver解析
     */
    static DnsResult resolve(String host, boolean enough) throws UnknownHostException {
        DnsResult result = null;
        if (!TextUtils.isEmpty(host)) {
            // 获取缓存
            result = queryCache(host, !enough);
            // queryCache gets !enough, so a forced resolve refreshes the memory record only when
            // the builder requested a refresh and the JSON had addresses.
            if (result != null) {
                // 缓存结果
                List<String> ipList = result.getAddresses();

                int recordType = result.getType();
                int resultType = result.getSubType();

                // 状态
                if (ipList == null || ipList.isEmpty()) {
                    // 为空的情况
                    if (enough) {
                        // 缓存为空，重新解析
                        resultType = DnsResult.SOURCE_SYSTEM_FALLBACK;
                        // On the forced path with an empty cache, HttpDnsResolver is tried first.
                        // Success marks the source as fallback; failure sets SOURCE_SYSTEM and
                        // SOURCE_NONE.
                        ipList = HttpDnsResolver.getAllByName(host);
                        if (ipList != null && !ipList.isEmpty()) {
                            recordType = DnsResult.SOURCE_FALLBACK;
                        } else {
                            resultType = DnsResult.SOURCE_SYSTEM;
                            recordType = DnsResult.SOURCE_NONE;
                        }
                    }
                    if (ipList == null || ipList.isEmpty()) {
                        // Both modes end here while the addresses are still empty. For example, a
                        // non-forced query with an empty cache goes straight to the system
                        // resolver and keeps the types from queryCache.
                        ipList = SystemDnsResolver.getAllByName(host);
                    }
                }

                // A non-empty cached list comes back unchanged in a new DnsResult with the same
                // two codes.
                result = new DnsResult(ipList, recordType, resultType);

            }
        }
        return result;
    }


    /**
     * 清理特定域名的ip地址缓存
     */
    static void evictHost(String host) {
        // 加入待刷新列表
        addPending(host);

        // 刷新
        refreshHost(host);
    }

    /**
     * 处理等待中的域名
     */
    static synchronized void flushPending() {
        if (pendingHosts != null && pendingHosts.size() > 0) {
            // Hosts are never removed from the list, so each later flush refreshes every host
            // added so far.
            for (String host : pendingHosts) {
                refreshHost(host);
            }
        }
    }

    /**
     * 添加到pending中
     *
     * @param host 域名
     */
    private static synchronized void addPending(String host) {
        if (pendingHosts == null) {
            pendingHosts = new ArrayList<>(4);
        }
        // Duplicates are skipped, so each host appears once.
        if (!pendingHosts.contains(host)) {
            pendingHosts.add(host);
        }
    }

    /**
     * 刷新某个HOST
     *
     * @param host 域名
     */
    private static void refreshHost(String host) {
        // 强制刷新
        DnsRecord currentRecord = DnsRecordStore.getInstance().get(host, true);
        // A host with no memory record is left as it is.
        if (currentRecord != null) {
            currentRecord.refresh();
        }
    }



}
