/*
 * Stand-in for the vendor speech SDK (not served by any registry): the listener the SDK sends its
 * events to (asr.ready, asr.partial, asr.finish, ...).
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
