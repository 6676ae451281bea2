/*
 * Gives the statistics SDK one shared connection to the SQLite table that caches statistics
 * entries, and the content Uri for that table. The Uri is built once when the class loads, from
 * the configured authority, and loading fails if that authority is null. The single instance is
 * created on the first getInstance call, which opens the database through StatisticsDbHelper.
 * Query, update, insert and delete all run on that connection and table through the Xray SQLite
 * wrappers.
 */
package com.letv.datastatistics.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XraySqliteInstrument;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.config.SdkConfig;
import com.letv.sdk.exception.SdkRuntimeException;

/**
 * 缓存信息
 */
@Instrumented
public class CacheTable {
    public static String authority = SdkConfig.AUTHORITY;

    /**
     * 缓存表的内容{@link Uri}
     */
    public final static Uri contentUri;

    /**
     * This holder is initialized only on the first getInstance call, so the database opens lazily
     * and only once. The SDK context must already be available at that point.
     */
    private static class InstanceHolder {
        public static CacheTable INSTANCE = new CacheTable();
    }

    private final static int limit = 100;

    static {
        // Static initializers run in source order, so authority already holds SdkConfig.AUTHORITY
        // here. TABLE_NAME is a compile-time constant, so it can be used before its declaration.
        if (authority == null) {
            throw new SdkRuntimeException("authority is not allow to be NULL");
        }
        contentUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
                + authority + "/" + CacheTable.TABLE_NAME);
    }

    /**
     * 表名
     */
    public static final String TABLE_NAME = "sdkStaticticsCache";

    public SQLiteDatabase database;

    private CacheTable() {
        StatisticsDbHelper helper = new StatisticsDbHelper(LetvPlayerSDK
                .getInstance().getmContext());
        database = helper.getWritableDatabase();
    }

    /**
     * 获取{@link CacheTable}的单例
     */
    public static CacheTable getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 查询缓存信息（columns 参数未使用，始终查询全部列）
     */
    public Cursor query(String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {
        return XraySqliteInstrument.query(database, CacheTable.TABLE_NAME, null, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * 更新缓存信息
     */
    public int update(ContentValues values, String whereClause,
                      String[] whereArgs) {
        return XraySqliteInstrument.update(database, CacheTable.TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * 插入缓存信息
     */
    public void insert(ContentValues values) {
        XraySqliteInstrument.insert(database, CacheTable.TABLE_NAME, "cacheId", values);
    }

    /**
     * 删除缓存信息
     */
    public int delete(String whereClause, String[] whereArg) {
        return XraySqliteInstrument.delete(database, CacheTable.TABLE_NAME, whereClause, whereArg);
    }
}
