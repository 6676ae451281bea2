/*
 * Stand-in for the vendor storage library's IStorageComparator (not served by any registry): a
 * StorageFile that implements it picks, for DELETE_FILES, which files of its folder go.
 */
package com.baidu.storage;

import java.io.File;

public interface IStorageComparator {
    boolean compare(File file);
}
