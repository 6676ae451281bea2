/*
 * Opens the datastatistics.db SQLite file at schema version 1. When Android's open helper finds
 * the file new, it creates the cache table that CacheTable reads and writes.
 */
package com.letv.datastatistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XraySqliteInstrument;

@Instrumented
public class StatisticsDbHelper extends SQLiteOpenHelper {

    public final static String databaseName = "datastatistics.db";// 数据库名称
    private static final int databaseVersion = 1;//数据库版本号

    public StatisticsDbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * cacheId is the text primary key, so inserting a second row with an existing cacheId breaks
     * the uniqueness constraint. cachetime and cachedata are plain text columns.
     */
    private void createTables(SQLiteDatabase db) {
        String sql = "CREATE TABLE "
                + CacheTable.TABLE_NAME
                + "(cacheId TEXT PRIMARY KEY,cachetime TEXT,cachedata TEXT);";
        XraySqliteInstrument.execSQL(db, sql);// 正常打点缓存信息列表
    }

}
