package com.baidu.g.dns;

import android.content.Context;

import com.baidu.network.dns.resolver.SystemDnsResolver;
import com.baidu.g.dns.cache.LocalDnsCache;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description dns解析入口类
 */
public class DnsResolver {
    /**
     * When false, lookups go straight to the system resolver and the cache methods return null or
     * an empty result.
     */
    private boolean enabled;

    /**
     * 初始化，默认不使用
     *
     * @param context Context
     */
    public DnsResolver(Context context) {
        this(context, false);
    }

    /**
     * @param context Context
     * @param enable  初始化时是否启用
     */
    public DnsResolver(Context context, boolean enable) {
        // Both singletons keep only the first context they receive.
        LocalDnsCache.init(context);
        // 初始化网络监听器
        NetworkMonitor.getInstance(context);
        // When enabled, the network listener is registered here just as setEnabled(true) does.
        this.enabled = enable;
        if (enable) {
            NetworkMonitor.peekInstance().register();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * 设置开关
     *
     * @param enabled 开关
     */
    public void setEnabled(boolean enabled) {
        // peekInstance is non-null because the constructor created the monitor; repeated toggles
        // are harmless since register and unregister track their own state.
        this.enabled = enabled;
        if (enabled) {
            NetworkMonitor.peekInstance().register();
        } else {
            NetworkMonitor.peekInstance().unregister();
        }
    }

    /**
     * 清理特定域名的ip地址缓存
     *
     * @param host 域名
     */
    public void clearHost(String host) {
        if (enabled) {
            DnsLookup.evictHost(host);
        }
    }


    /**
     * 解析域名
     * 默认会使用缓存的ip地址
     *
     * @param host 域名
     * @return ip地址列表
     */
    public List<String> getAllByName(String host) throws UnknownHostException {
        if (enabled) {
            // A null record only comes from an empty host; a record with no addresses is returned
            // as null rather than thrown.
            DnsResult record = DnsLookup.query(host);
            if (null == record) {
                throw new UnknownHostException(host);
            }
            return record.getAddresses();
        }
        return SystemDnsResolver.getAllByName(host);
    }

    /**
     * 强制刷新并解析域名
     *
     * @param host 域名
     * @return ip地址列表
     */
    public List<String> getAllByNameForced(String host) throws UnknownHostException {
        if (enabled) {
            DnsResult record = DnsLookup.resolve(host, true);
            if (null == record) {
                throw new UnknownHostException(host);
            }
            return record.getAddresses();
        }
        return SystemDnsResolver.getAllByName(host);
    }

    /**
     * 获取缓存的ip地址
     *
     * @param host 域名
     * @return ip地址列表；未启用时为null
     * @see #getCachedResult(String)
     */
    public List<String> getCachedAddresses(String host) {
        if (enabled) {
            // A null record gives an empty list, while a disabled resolver gives null.
            DnsResult record = DnsLookup.queryCache(host, true);
            return record != null ? record.getAddresses() : new ArrayList<>();
        }
        return null;
    }


    /**
     * 解析域名并返回解析结果
     *
     * @param host 域名
     * @return 解析结果
     */
    public DnsResult lookupResult(String host) throws UnknownHostException {
        if (enabled) {
            // Enabled lookups can return null for an empty host, unlike the disabled branch.
            return DnsLookup.query(host);
        }
        List<String> list = SystemDnsResolver.getAllByName(host);
        // Disabled results carry SOURCE_NONE with sub-type SOURCE_DISABLED so callers can tell
        // them from real lookups.
        return new DnsResult(list, DnsResult.SOURCE_NONE, DnsResult.SOURCE_DISABLED);
    }

    /**
     * 强制刷新并返回解析结果
     *
     * @param host 域名
     * @return 解析结果
     */
    public DnsResult lookupResultForced(String host) throws UnknownHostException {
        if (enabled) {
            return DnsLookup.resolve(host, true);
        }
        List<String> list = SystemDnsResolver.getAllByName(host);
        return new DnsResult(list, DnsResult.SOURCE_NONE, DnsResult.SOURCE_DISABLED);
    }

    /**
     * 获取缓存的解析结果
     *
     * @param host 域名
     * @return 解析结果
     */
    public DnsResult getCachedResult(String host) {
        if (enabled) {
            return DnsLookup.queryCache(host, true);
        }
        // The empty list is stored as null addresses by the constructor.
        return new DnsResult(new ArrayList<String>(), DnsResult.SOURCE_NONE, DnsResult.SOURCE_DISABLED);
    }
}
