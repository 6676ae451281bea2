package com.baidu.browser.core.database;

import android.database.Cursor;

/**
 * A database row model; DbUtils.processCursor builds one per row with the no-arg constructor and
 * fills it from the cursor.
 */
public abstract class BdDbDataModel {

    public abstract void convertFromCursor(Cursor cursor);
}
