/*
 * Stand-in for the vendor speech SDK (not served by any registry): makes the "asr" event manager,
 * AsrEventManager, which recognises the words a run or a test hands it.
 */
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    static volatile Context context;

    public static EventManager create(Context context, String name) {
        if (!"asr".equals(name)) {
            return null;
        }
        EventManagerFactory.context = context.getApplicationContext();
        return new AsrEventManager();
    }
}
