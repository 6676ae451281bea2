/*
 * Gives the app a singleton view of the downloads table. Instance methods forward inserts,
 * updates, deletes, queries and observer registration to the shared DBOpenHelper with the table
 * name fixed, so writes made through them reach registered ContentObservers. The static methods
 * cover schema work, which DBOpenHelper.onCreate and onUpgrade call back into. They also include a
 * few lookups and an update that open the database through getInstance and run raw SQL, bypassing
 * that notification path.
 */
package com.zalnera.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XraySqliteInstrument;
import com.zalnera.videoplayer.utils.LogUtils;

@Instrumented
public class DownloadDatabaseHelper implements DbDelHelper {

	public static final String DB_TABLE = "downloads";

	/**
	 * The shared DBOpenHelper; static methods reach it through getInstance(context).dbHelper.
	 */
	private DBOpenHelper dbHelper;

	private static DownloadDatabaseHelper instance = null;

	private DownloadDatabaseHelper(Context context) {
		dbHelper = DBOpenHelper.getInstance(context);
	}

	/**
	 * IF NOT EXISTS makes this a no-op on an existing table. The column list is the full current
	 * schema, the same set onUpgrade ends with after its last step, so a fresh install needs no
	 * migrations and a new column has to be added both here and in onUpgrade.
	 */
	private static void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + DB_TABLE
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,uri TEXT, method INTEGER, entity TEXT, "
				+ "no_integrity BOOLEAN default 1, hint TEXT, otaupdate BOOLEAN, _data TEXT, mimetype TEXT, "
				+ "destination INTEGER, no_system BOOLEAN, visibility INTEGER, control INTEGER default 0, "
				+ "last_control INTEGER default 0,status INTEGER default 0, numfailed INTEGER, lastmod BIGINT, "
				+ "notificationpackage TEXT, notificationclass TEXT, notificationextras TEXT, cookiedata TEXT, "
				+ "useragent TEXT, referer TEXT, total_bytes INTEGER, current_bytes INTEGER, etag TEXT, "
				+ "uid INTEGER, otheruid INTEGER, title TEXT, description TEXT, scanned BOOLEAN, "
				+ "download_speed INTEGER, channel_vid INTEGER, channel_imgurl TEXT, channel_act TEXT, "
				+ "channel_mark INTEGER, channel_duration INTEGER, channel_playcode TEXT, total_time INTEGER, "
				+ "channel_type TEXT, channel_name TEXT, playlink_id INTEGER, ft INTEGER, video_title TEXT,"
				+ "video_sloturl TEXT,channel_vt TEXT,video_bitrate TEXT,app_sid TEXT, app_icon TEXT, "
				+ "app_link TEXT, app_finish_report TEXT, app_start_report TEXT, app_package TEXT, "
				+ "allow_3g INTEGER, virtual_weburl TEXT, virtual_siteid TEXT, virtual_extid TEXT, "
				+ "virtual_contenttype TEXT, app_install TEXT, app_installsuc TEXT, uuid TEXT, "
				+ "location_code TEXT,read integer, cid TEXT, ppType TEXT );";
		DBOpenHelper.execSQL(db, sql);
	}

	/**
	 * Used by DBOpenHelper.onUpgrade before the table is recreated.
	 */
	public static void dropTable(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + DB_TABLE;
		DBOpenHelper.execSQL(db, sql);
	}

	/**
	 * Reads app_link from the first row, so the caller's cursor position changes. Returns null for
	 * a null cursor, an empty result or a missing column.
	 */
	public static String getApkLink(Cursor cursor) {
		if (cursor == null ||  !cursor.moveToFirst() || cursor.isClosed()) {
			return null;
		}
		try {
			return cursor.getString(cursor.getColumnIndexOrThrow("app_link"));
		} catch (Exception e) {
			LogUtils.debug("exception ");
		}
		return null;
	}

	/**
	 * String.valueOf turns a null app_link into the text "null", which is then what gets matched.
	 * The caller owns the returned cursor and must close it.
	 */
	public static Cursor getCursorByApkLink(Context context, String app_link) {
		SQLiteDatabase db = getInstance(context).dbHelper.getReadableDatabase();
		return XraySqliteInstrument.rawQuery(db, "SELECT * FROM " + DB_TABLE + " WHERE "
				+ "app_link = ?", new String[] { String.valueOf(app_link) });
	}
	
	/**
	 * Matches the id only among rows whose control is 6, 2 or 1; any other control value yields an
	 * empty cursor, which the caller must close.
	 */
	public static Cursor getCursorById(Context context, long id) {
		SQLiteDatabase db = getInstance(context).dbHelper.getReadableDatabase();
		return XraySqliteInstrument.rawQuery(db, "SELECT * FROM " + DB_TABLE + " WHERE "
				+ "_id = " + id + " AND control IN(6,2,1)", null);
	}

	/**
	 * Adds up total_bytes over rows for the given channel_vid with control '3' and a listed video
	 * mimetype or none. Returns 0 for a null context or empty vid. Exceptions are swallowed, so it
	 * also returns 0 when the query throws before the sum is read.
	 */
	public static long getDownloadedChannelTotalSize(Context context, String vid) {
		long videoSize = 0;
		if (context == null || TextUtils.isEmpty(vid)) {
			return videoSize;
		}
		try {
			SQLiteDatabase db = getInstance(context).dbHelper.getReadableDatabase();
			Cursor cur = XraySqliteInstrument.rawQuery(
					db,
					"SELECT SUM(total_bytes) AS TotalSize"
							+ " FROM "
							+ DB_TABLE
							+ " WHERE channel_vid == ?"
							+ " AND control == '3'"
							+ " AND (mimetype is null OR mimetype in ('video/mp4','video/mp4-local','video/virtual') )",
					new String[] { vid });
            // An aggregate without GROUP BY yields one row even when nothing matches, so this
            // check only guards against an empty cursor.
            if (cur.getCount() != 0) {
                cur.moveToFirst();
                videoSize = cur.getLong(cur.getColumnIndexOrThrow("TotalSize"));
            }
            cur.close();
		} catch (Exception e) {
			
		}
		
		return videoSize;
	}

	/**
	 * Keeps the application context, so a caller's Activity is not held; synchronized so that
	 * concurrent first calls create only one instance.
	 */
	public static synchronized DownloadDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * Migrations run cumulatively: each block adds the columns of one schema version and then
	 * raises oldVersion, so the following blocks run too. From 612, the blocks for 614, 617, 619,
	 * 620, 626 and 637 run in that order; from 626 only the last one runs. newVersion is not
	 * consulted.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 604) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "total_time INTEGER");

			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "channel_type TEXT");
			
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "channel_name TEXT");

			oldVersion = 604;
		}
		if (oldVersion < 606) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "playlink_id INTEGER");
			oldVersion = 606;
		}
		if (oldVersion < 612) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "ft INTEGER");
			oldVersion = 612;
		}
		if (oldVersion < 614) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "video_title TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "video_sloturl TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "channel_vt TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "video_bitrate TEXT");
			oldVersion = 614;
		}
		
		if (oldVersion < 617) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_sid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_icon TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_link TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_package TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_start_report TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_finish_report TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "allow_3g INTEGER");
			oldVersion = 617;
		}

		if (oldVersion < 619) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "virtual_weburl TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "virtual_siteid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "virtual_extid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "virtual_contenttype TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_install TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "app_installsuc TEXT");

			oldVersion = 619;
		}
		
		if (oldVersion < 620) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "uuid TEXT");

			oldVersion = 620;
		}

		if (oldVersion < 626) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
					+ "location_code TEXT");

			oldVersion = 626;
		}

		// Each statement is wrapped on its own, so a failure, such as adding a column that already
		// exists, is logged and the remaining statements still run.
		if (oldVersion < 637) {
			try{
                DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                        + "read integer");
            } catch (Throwable e){
                LogUtils.error(String.valueOf(e),e);
            }
			try{
                // Rows that existed before the read column get 1; rows inserted later keep
                // whatever their insert supplies.
                DBOpenHelper.execSQL(db,"update downloads set read = 1");
            }catch (Throwable e){
                LogUtils.error(String.valueOf(e),e);
            }
			try{
                DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                        + "cid TEXT");
            } catch (Throwable e){
                LogUtils.error(String.valueOf(e),e);
            }
			try{
                DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN "
                        + "ppType TEXT");
            } catch (Throwable e){
                LogUtils.error(String.valueOf(e),e);
            }
		}
	}
	
	/**
	 * Sets _data to the given path followed by each row's hint, for rows with no bytes downloaded
	 * yet and control other than 1. The write goes straight through execSQL, so observers are not
	 * notified.
	 */
	public static int updateDownloadPosition(Context context, String filePath) {
		int i = 0;
		SQLiteDatabase db = getInstance(context).dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_data", filePath);
		XraySqliteInstrument.execSQL(db, "update " + DB_TABLE + " set _data= ?"
					+ " || hint  where current_bytes = 0 and control != 1",
					new Object[] { String.valueOf(filePath) });

		return i;
	}

	public int delete(String whereClause, String[] whereArgs) {
		int count;
		count = dbHelper.delete(DB_TABLE, whereClause, whereArgs);
		return count;
	}

	/**
	 * Deletes by primary key; exceptions are logged rather than thrown.
	 */
	public void delete(int downId) {
		try {
			String whereClause = "_id == ?";
			delete(whereClause, new String[] { String.valueOf(downId) });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Uses the _id of the cursor's current row, so the caller must position the cursor first; a
	 * null cursor does nothing.
	 */
	public void delete(Cursor cursor) {
		if (cursor == null) {
			return;
		}
		int downId = cursor.getInt(cursor
				.getColumnIndexOrThrow("_id"));
		delete("_id == ?", new String[] { String.valueOf(downId) });
	}

	/**
	 * Removes every row whose control is not '3' and that either has the package-archive mimetype
	 * or has no channel_type; rows with control '3' are always kept.
	 */
	@Override
	public void deleteAll() {
		try {
			String whereClause = "control != '3' AND (mimetype='application/vnd.android.package-archive'"
					+ " OR channel_type IS NULL)";
			delete(whereClause, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Returns the new row id, or -1 on failure, as DBOpenHelper.insert does.
	 */
	public long insert(ContentValues values) {
		long rowID;

		rowID = dbHelper.insert(DB_TABLE, values);

		return rowID;
	}

	/**
	 * Overload without grouping; returns null when the query fails.
	 */
	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return query(projection, selection, selectionArgs, null, null, sortOrder);
	}

	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having, String sortOrder) {
		return dbHelper.query(DB_TABLE, projection, selection, selectionArgs,
				groupBy, having, sortOrder);
	}

	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having, String sortOrder,
			String limit) {
		return dbHelper.query(DB_TABLE, projection, selection, selectionArgs,
				groupBy, having, sortOrder, limit);
	}

	/**
	 * Ties the observer to the downloads table; DBOpenHelper holds it weakly.
	 */
	public void registerContentObserver(ContentObserver observer) {
		dbHelper.registerContentObserver(DB_TABLE, observer);
	}

	/**
	 * Removes the observer from every table's set in DBOpenHelper, not only from this table.
	 */
	public void unregisterContentObserver(ContentObserver observer) {
		dbHelper.unregisterContentObserver(observer);
	}

	/**
	 * Returns the number of rows changed, or -1 on failure; observers are notified only when rows
	 * changed.
	 */
	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		int count = dbHelper.update(DB_TABLE, values, whereClause, whereArgs);
		return count;
	}
}
