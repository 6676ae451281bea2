/*
 * A DNS record of addresses, resolve time and lifetime, converted to and from a JSON object with
 * the keys ips, time and ttl; toString produces the text that the String constructor parses.
 */
package com.baidu.g.dns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 本地缓存的dns记录：ip列表、解析时间与有效期，以JSON字符串存储
 */
public class DnsRecordJson {
    private static final String KEY_IPS = "ips";
    private static final String KEY_TIME = "time";
    private static final String KEY_TTL = "ttl";

    private List<String> addresses = new ArrayList<>();
    private long time;
    private long ttl;

    public DnsRecordJson(List<String> addresses, long time, long ttl) {
        // The caller's list is copied, so later changes to it do not reach this record; null gives
        // an empty list.
        if (addresses != null) {
            this.addresses.addAll(addresses);
        }
        this.time = time;
        this.ttl = ttl;
    }

    /**
     * Parses a stored record; an unreadable one has no addresses.
     */
    public DnsRecordJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray ips = obj.optJSONArray(KEY_IPS);
            // A missing ips array leaves no addresses; a missing time or ttl reads as 0 through
            // optLong.
            for (int i = 0; ips != null && i < ips.length(); i++) {
                addresses.add(ips.getString(i));
            }
            time = obj.optLong(KEY_TIME);
            ttl = obj.optLong(KEY_TTL);
        } catch (JSONException e) {
            // Any JSONException empties the list, so a partly read record has no addresses; time
            // and ttl stay 0 because they are read after the array.
            addresses.clear();
        }
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public boolean isExpired(long now) {
        // Example: time 1000 and ttl 600000 expire at now 601000 and after; a record with neither
        // field is expired for any now of zero or more.
        return now >= time + ttl;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_IPS, new JSONArray(addresses));
            obj.put(KEY_TIME, time);
            obj.put(KEY_TTL, ttl);
        } catch (JSONException e) {
            // If building the JSON fails, toString returns an empty string instead of throwing.
            return "";
        }
        return obj.toString();
    }
}
