/*
 * Stand-in for the APM agent's HTTP hook (vendor SDK, not served by any registry): the
 * connection is handed back as it is.
 */
package com.baidu.xray.agent.instrument;

import java.net.URLConnection;

public final class XrayHttpInstrument {

    private XrayHttpInstrument() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
