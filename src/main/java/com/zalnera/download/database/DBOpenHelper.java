/*
 * Owns the single SQLite database file used for downloads and wraps insert, update, delete and
 * query so each call goes through XraySqliteInstrument. Failures are logged instead of thrown, and
 * the call returns -1 or null. The observers map holds a per-table set of weakly held
 * ContentObserver objects. Successful writes call notifyObservers for the touched table, which
 * dispatches to live observers and prunes collected ones. Schema creation and upgrades are handed
 * to DownloadDatabaseHelper, and the shared object comes only from getInstance since the
 * constructor is private.
 */
package com.zalnera.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XraySqliteInstrument;
import com.zalnera.videoplayer.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public class DBOpenHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "pptv.db";
	/**
	 * Raising this triggers onUpgrade; it matches the last step (637) handled in
	 * DownloadDatabaseHelper.onUpgrade.
	 */
	public static final int DB_VERSION = 637;
	
	/**
	 * Maps table name to observers. WeakReference does not override equals, so an observer
	 * registered twice occupies two entries and is notified twice.
	 */
	private HashMap<String, HashSet<WeakReference<ContentObserver>>> observers = new HashMap<String, HashSet<WeakReference<ContentObserver>>>();
	
	private static DBOpenHelper instance = null;

	private DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Every live observer gets dispatchChange(true). Cleared references are gathered in a second
	 * set and removed after the loop, since removing from observerSet while iterating it would
	 * throw ConcurrentModificationException.
	 */
	private void notifyObservers(String tableName) {
		try {
			HashSet<WeakReference<ContentObserver>> observerSet;
			if ((observerSet = observers.get(tableName)) != null) {
				HashSet<WeakReference<ContentObserver>> removeObserverSet = new HashSet<WeakReference<ContentObserver>>();
				for (WeakReference<ContentObserver> obs : observerSet) {
					if (obs.get() != null) {
						obs.get().dispatchChange(true);
					} else {
						removeObserverSet.add(obs);
					}
				}
				for (WeakReference<ContentObserver> removeItem : removeObserverSet) {
					observerSet.remove(removeItem);
				}
				removeObserverSet.clear();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Catches and logs any Exception, so a failing statement in onCreate or onUpgrade does not
	 * stop the statements after it.
	 */
	public static void execSQL(SQLiteDatabase db, String sql) {
		try {
			XraySqliteInstrument.execSQL(db, sql);
		}catch (Exception e) {
            String error = e.toString();
            LogUtils.error(error);
        }
	}

	public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
		try {
			XraySqliteInstrument.execSQL(db, sql, bindArgs);
		}catch (Exception e) {
            String error = e.toString();
            LogUtils.error(error);
        }
	}

	/**
	 * Keeps the application context rather than the caller's, so a passed-in Activity is not held
	 * by the singleton; synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized DBOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns -1 when the delete throws; observers are notified only when at least one row was
	 * removed.
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		int rowCount = -1;
		try {
			rowCount = XraySqliteInstrument.delete(getWritableDatabase(), tableName,
					whereClause, whereArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		if (rowCount > 0) {
			notifyObservers(tableName);
		}
		return rowCount;
	}

	/**
	 * Runs the given SQL as the delete and notifies the table's observers whenever it does not
	 * throw, even if no row matched.
	 */
	public boolean delete(String tableName, String sql) {
		try {
			XraySqliteInstrument.execSQL(getReadableDatabase(), sql);
			notifyObservers(tableName);
			return true;
		} catch (Exception e) {
			LogUtils.debug("DBOpenHelper delete exception");
			return false;
		}
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or throws; observers are notified only
	 * on success.
	 */
	public long insert(String tableName, ContentValues values) {
		long id = -1;
		try {
			id = XraySqliteInstrument.insert(getWritableDatabase(), tableName, null,
					values);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		if (id != -1) {
			notifyObservers(tableName);
		}
		return id;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DownloadDatabaseHelper.onCreate(db);
	}

	/**
	 * A higher new version is migrated step by step; any other case drops the downloads table and
	 * recreates it empty, losing the stored rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			DownloadDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
		} else {
			DownloadDatabaseHelper.dropTable(db);
			onCreate(db);
		}

	}

	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		return query(tableName, columns, selection, selectionArgs, null, null,
				sortOrder);
	}

	/**
	 * Returns null instead of throwing when the query fails, so callers must check the result
	 * before using the cursor.
	 */
	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder) {
		try {
			return XraySqliteInstrument.query(getWritableDatabase(), tableName, columns, selection,
					selectionArgs, groupBy, having, sortOrder);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit) {
		try {
			return XraySqliteInstrument.query(getWritableDatabase(), tableName, columns, selection,
					selectionArgs, groupBy, having, sortOrder, limit);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

    /**
     * Creates the table's set on first registration. The observer is held only weakly, so the
     * caller must keep its own reference for the observer to keep receiving changes.
     */
    public void registerContentObserver(String tableName, ContentObserver observer) {
        try {
            HashSet<WeakReference<ContentObserver>> observerSet = null;
            if ((observerSet = observers.get(tableName)) == null) {
                observerSet = new HashSet<WeakReference<ContentObserver>>();
                observers.put(tableName, observerSet);
            }
            observerSet.add(new WeakReference<ContentObserver>(observer));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

	/**
	 * Removes the observer from every table's set, not just one, and prunes cleared references
	 * along the way. Removal is deferred per set for the same iteration reason as in
	 * notifyObservers, and the scratch set is emptied before the next table.
	 */
	public void unregisterContentObserver(ContentObserver observer) {
		try {
			HashSet<WeakReference<ContentObserver>> removeObserverSet = new HashSet<WeakReference<ContentObserver>>();
			for (HashSet<WeakReference<ContentObserver>> observerSet : observers.values()) {
				for (WeakReference<ContentObserver> obs : observerSet) {
					if(obs.get() == null || obs.get() == observer) 
						removeObserverSet.add(obs);
				}
				for (WeakReference<ContentObserver> removeItem : removeObserverSet) {
					observerSet.remove(removeItem);
				}
				removeObserverSet.clear();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Follows the same -1 and notify-only-on-change rules as delete.
	 */
	public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		int rowCount = -1;
		try {
			rowCount = XraySqliteInstrument.update(getWritableDatabase(), tableName, values, whereClause,
					whereArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		if (rowCount > 0) {
			notifyObservers(tableName);
		}
		return rowCount;
	}
}
