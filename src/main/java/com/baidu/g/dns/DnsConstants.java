package com.baidu.g.dns;

/**
 * @Description Dns常量
 */
public final class DnsConstants {
    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private DnsConstants() {
    }
}
