/*
 * Stand-in for the vendor DNS library's record builder (not served by any registry): from the
 * memory record and the locally cached record of a host, it tells what the cache can answer:
 * RESULT_EMPTY with no cached addresses, RESULT_REFRESH_NEEDED when they are past their TTL,
 * RESULT_FRESH otherwise.
 */
package com.baidu.network.dns.builder;

import com.baidu.g.dns.DnsRecord;
import com.baidu.g.dns.DnsRecordJson;
import com.baidu.g.dns.DnsResult;

public final class DnsRecordBuilder {
    private final DnsRecord record;
    private final DnsRecordJson json;
    private final int code;

    private DnsRecordBuilder(DnsRecord record, DnsRecordJson json, int code) {
        this.record = record;
        this.json = json;
        this.code = code;
    }

    public DnsRecord getRecord() {
        return record;
    }

    public DnsRecordJson getJson() {
        return json;
    }

    public int getCode() {
        return code;
    }

    public static final class Builder {
        private final long now;
        private final DnsRecord record;
        private final DnsRecordJson json;

        public Builder(long now, DnsRecord record, DnsRecordJson json) {
            this.now = now;
            this.record = record;
            this.json = json;
        }

        public DnsRecordBuilder build() {
            int code;
            if (json == null || json.getAddresses() == null || json.getAddresses().isEmpty()) {
                code = DnsResult.RESULT_EMPTY;
            } else if (json.isExpired(now)) {
                code = DnsResult.RESULT_REFRESH_NEEDED;
            } else {
                code = DnsResult.RESULT_FRESH;
            }
            return new DnsRecordBuilder(record, json, code);
        }
    }
}
