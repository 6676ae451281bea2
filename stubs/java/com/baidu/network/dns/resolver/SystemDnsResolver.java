/*
 * Stand-in for the vendor DNS library's system resolver (not served by any registry): the
 * platform lookup through InetAddress.
 */
package com.baidu.network.dns.resolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class SystemDnsResolver {

    private SystemDnsResolver() {
    }

    /** The host's addresses as text; throws when the host does not resolve. */
    public static List<String> getAllByName(String host) throws UnknownHostException {
        List<String> ips = new ArrayList<String>();
        for (InetAddress address : InetAddress.getAllByName(host)) {
            ips.add(address.getHostAddress());
        }
        return ips;
    }
}
