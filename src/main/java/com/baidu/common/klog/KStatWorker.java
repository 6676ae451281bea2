/*
 * Lazily created singleton stat worker whose only change to KBaseStatWorker is naming KStatItem as
 * the item class it handles.
 */
package com.baidu.common.klog;

public class KStatWorker extends KBaseStatWorker {
    private static KStatWorker sInstance = null;

    public static KStatWorker getInstance() {
        if (sInstance == null) {
            synchronized (KStatWorker.class) {
                if (sInstance == null) {
                    sInstance = new KStatWorker();
                }
            }
        }

        return sInstance;
    }

    @Override
    public Class<? extends KBaseStatItem> getItemClass() {
        return KStatItem.class;
    }
}
