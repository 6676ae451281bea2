/*
 * Static helpers for database access: turning cursor rows into model objects, converting numbers
 * to strings, and removing null entries from ContentValues.
 */
package com.baidu.browser.core.database.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * database 辅助工具
 *
 */
public final class DbUtils {

    private DbUtils() {

    }
    
    /**
     * 处理查询游标，将每一行转换为数据模型
     * @param clazz 数据模型类
     * @param cursor 查询游标
     * @return 数据模型列表
     */
    public static <T extends BdDbDataModel> List<T> processCursor(Class<T> clazz, Cursor cursor) {
        List<T> ret = new ArrayList<T>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    T obj = clazz.newInstance();
                    if (obj != null) {
                        obj.convertFromCursor(cursor);
                        ret.add(obj);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("BdDbUtils", "::processCursor:"+e);
        }
        return ret;
    }

    /**
     * 当前直接返回原值
     * @param value
     * @return
     */
    public static String escape(String value) {
        // Returns the input as it is, including null.
        return value;
    }
    
    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    /**
     * 移除值为null的项
     */
    public static void removeNullValues(ContentValues values) {
        // Keys are collected first and removed afterwards, so the value set is not changed while
        // it is being iterated.
        List<String> mNullValueKeyList = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            Object value = entry.getValue();
            if (value == null) {
                mNullValueKeyList.add(entry.getKey());
            }
        }
        for (int i = 0, size = mNullValueKeyList.size(); i < size; i++) {
            values.remove(mNullValueKeyList.get(i));
        }
    }
}
