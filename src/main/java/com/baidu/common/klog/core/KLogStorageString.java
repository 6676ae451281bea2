/*
 * String storage in the same per-app "klog/<appId>" directory as KLogStorageFile, with the id read
 * from KLogHelper on each call.
 */
package com.baidu.common.klog.core;

import com.baidu.storage.opertion.StorageFile;
import com.baidu.storage.opertion.StorageString;

/***
 * KLog缓存方案
 */

public class KLogStorageString extends StorageString {
    public KLogStorageString(String name, String operator, StorageFile.StorageAction action) {
        super(name, operator, action);
    }

    @Override
    public String getFileDir() {
        return "klog/"+ KLogHelper.getInstance().getAppId();
    }
}
