/*
 * Stand-in for the vendor storage library's StorageSetting (not served by any registry): keeps the
 * application context and gives the root folder that StorageFile paths hang from.
 */
package com.baidu.storage;

import android.app.Application;
import android.content.Context;

import java.io.File;

public final class StorageSetting {
    private static Context sContext;

    private StorageSetting() {
    }

    public static void initializeComponent(Application application) {
        sContext = application.getApplicationContext();
    }

    /** The app's external files folder when asked for the SD card and one is mounted, else its internal files folder; null before initializeComponent. */
    public static File getRoot(boolean sdCard) {
        if (sContext == null) {
            return null;
        }
        File root = sdCard ? sContext.getExternalFilesDir(null) : null;
        return root != null ? root : sContext.getFilesDir();
    }
}
