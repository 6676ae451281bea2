/*
 * Storage file kept under "klog/<appId>", using the app id KLogHelper received from
 * KLogManager.build; before that the id is null and the path reads "klog/null".
 */
package com.baidu.common.klog.core;

import com.baidu.storage.opertion.StorageFile;

/***
 * KLogFile存储方案
 */
public class KLogStorageFile extends StorageFile {
    public KLogStorageFile(String name, String operator, StorageAction action) {
        super(name, operator, action);
    }

    public KLogStorageFile(String name, String operator, String suffix, String temSuffix, StorageAction action)  {
        super(name, operator, suffix, temSuffix, action);
    }

    @Override
    public String getFileDir() {
        return "klog/" + KLogHelper.getInstance().getAppId();
    }
}
