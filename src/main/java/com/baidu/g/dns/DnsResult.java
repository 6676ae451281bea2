/*
 * Holds one lookup answer: an address list plus two int codes, type and subType, taken from the
 * SOURCE_* and RESULT_* constants in the three number ranges below. The constructor turns an empty
 * or null list into null and wraps any other list read-only, so getAddresses returns either null
 * or a non-empty view that rejects changes. toJson writes all three fields.
 */
package com.baidu.g.dns;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description DNS结果
 */
public class DnsResult {

    /**
     * 来源类型 未解析
     */
    public static final int SOURCE_NONE = 0;

    /**
     * 未启用解析时使用的类型
     */
    public static final int SOURCE_DISABLED = 1;

    /**
     * 来源类型 httpdns
     */
    public static final int SOURCE_HTTP = 2;

    /**
     * 来源类型 系统dns
     */
    public static final int SOURCE_SYSTEM = 3;

    /**
     * 来源类型 本地或者httpdns未解析
     */
    public static final int SOURCE_UNKNOWN = 4;

    /**
     * 记录已刷新
     */
    public static final int RESULT_FRESH = 1000;


    /**
     * 结果类型 需要进行刷新
     */
    public static final int RESULT_REFRESH_NEEDED = 1001;

    /**
     * 结果类型 超时
     */
    public static final int RESULT_TIMEOUT = 1002;

    /**
     * 结果类型 出现错误
     */
    public static final int RESULT_ERROR = 1003;

    /**
     * 结果类型 队列繁忙
     */
    public static final int RESULT_BUSY = 1004;

    /**
     * 结果类型 无权限或者被拒绝
     */
    public static final int RESULT_DENIED = 1005;

    /**
     * 结果类型 结果为空
     */
    public static final int RESULT_EMPTY = 1006;

    /**
     * 结果类型 无效记录
     */
    public static final int RESULT_INVALID = 1007;

    /**
     * 结果类型 特例，无法查询
     */
    public static final int RESULT_UNAVAILABLE = 1008;

    /**
     * 来源类型 降级结果
     */
    public static final int SOURCE_FALLBACK = 2000;

    /**
     * 来源类型 重试
     */
    public static final int SOURCE_RETRY = 2001;

    /**
     * 来源类型 缓存为空时降级解析
     */
    public static final int SOURCE_SYSTEM_FALLBACK = 2002;

    /**
     * 来源类型 强制
     */
    public static final int SOURCE_FORCED = 2003;

    /**
     * ip地址
     */
    private List<String> addresses;

    /**
     * 类型
     */
    private int type;

    /**
     * 子类型
     */
    private int subType;

    public DnsResult(List<String> ips, int type, int subType) {
        // Empty and null both become null, so callers must null-check instead of testing isEmpty.
        // For example, new DnsResult(new ArrayList<>(), SOURCE_NONE,
        // SOURCE_DISABLED).getAddresses() returns null.
        if (ips == null || ips.isEmpty()) {
            this.addresses = null;
        } else {
            // 只读
            this.addresses = Collections.unmodifiableList(ips);
        }
        this.type = type;
        this.subType = subType;
    }

    /**
     * The caller's list is wrapped, not copied, so later changes to that list show through this
     * view.
     */
    public List<String> getAddresses() {
        return addresses;
    }

    /**
     * type is the first code given to the constructor; DnsResolver passes SOURCE_NONE here when
     * resolution is disabled.
     */
    public int getType() {
        return type;
    }

    /**
     * subType is the second code; DnsResolver passes SOURCE_DISABLED when it is turned off.
     */
    public int getSubType() {
        return subType;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", this.type);
            jsonObject.put("subType", this.subType);
            jsonObject.put("ipList", new JSONArray(addresses));
        } catch (JSONException e) {
            // A JSONException is only printed, and the object is still returned with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

}
