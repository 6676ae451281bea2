/*
 * Stand-in for the vendor speech SDK (not served by any registry): the SDK's command channel
 * (asr.start, asr.config, asr.stop, asr.cancel).
 */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
