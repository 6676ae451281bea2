package com.baidu.g.dns;

/**
 * @Description Dns常量
 */
public final class DnsConstants {
    /**
     * How long a resolved address list stays fresh, in ms.
     */
    public static final long RECORD_TTL_MS = 5 * 60 * 1000;

    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private DnsConstants() {
    }
}
