/*
 * Stand-in for the vendor DNS library's HTTP-DNS resolver (its HTTP-DNS service can't be had):
 * resolves through InetAddress and answers an empty list, not an exception, when the host does
 * not resolve, as callers then fall back to the system resolver.
 */
package com.baidu.network.dns.resolver;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class HttpDnsResolver {

    private HttpDnsResolver() {
    }

    public static List<String> getAllByName(String host) {
        try {
            return SystemDnsResolver.getAllByName(host);
        } catch (UnknownHostException e) {
            return new ArrayList<String>();
        }
    }
}
