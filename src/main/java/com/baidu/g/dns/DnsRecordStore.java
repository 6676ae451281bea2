package com.baidu.g.dns;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 内存中的域名记录仓库
 */
public class DnsRecordStore {
    private static final DnsRecordStore INSTANCE = new DnsRecordStore();

    private final ConcurrentHashMap<String, DnsRecord> records = new ConcurrentHashMap<>();

    public static DnsRecordStore getInstance() {
        return INSTANCE;
    }

    /**
     * @param forced true: only an existing record, marked stale so its next refresh runs (null
     *               if the host has none); false: the host's record, created on first use
     */
    public DnsRecord get(String host, boolean forced) {
        if (forced) {
            DnsRecord record = records.get(host);
            if (record != null) {
                record.expire();
            }
            return record;
        }
        DnsRecord record = records.get(host);
        if (record == null) {
            DnsRecord created = new DnsRecord(host);
            record = records.putIfAbsent(host, created);
            if (record == null) {
                record = created;
            }
        }
        return record;
    }
}
