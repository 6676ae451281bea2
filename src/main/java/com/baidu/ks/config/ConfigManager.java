/*
 * Stores app settings in the ks_config shared-preferences file through SharedPreferencesBase,
 * using a lazily created singleton that holds the application context. For missing keys, the typed
 * getters return 0, false or an empty string. Objects and lists are saved as JSON strings written
 * by LoganSquare and parsed back on read. Read and write failures are swallowed or logged rather
 * than thrown.
 */
package com.baidu.ks.config;

import android.content.Context;

import com.baidu.ks.preferences.SharedPreferencesBase;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store: primitives as they are, models and lists as their LoganSquare JSON.
 */
public class ConfigManager extends SharedPreferencesBase {

    private static ConfigManager instance;

    private final Context context;

    private ConfigManager(Context context) {
        // Keeping only the application context lets the singleton outlive any activity that was
        // passed to init.
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
    }

    /**
     * Without an earlier init, the first call uses GlobalConfig.application, so that field must
     * already be set. init checks again under its lock, so two threads racing here still create
     * only one instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            init(GlobalConfig.application);
        }
        return instance;
    }

    @Override
    protected String getSharePreferencesFileName() {
        return "ks_config";
    }

    public String get(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getString(String key) {
        return getDataFromSharedPreference(context, key, "");
    }

    public int getInt(String key) {
        return getDataFromSharedPreference(context, key, 0);
    }

    public long getLong(String key) {
        return getDataFromSharedPreference(context, key, 0L);
    }

    public boolean getBoolean(String key) {
        return getDataFromSharedPreference(context, key, false);
    }

    /** The model stored under key, null when absent or unreadable. */
    public <T> T get(String key, Class<T> clazz) {
        String json = getString(key);
        // A missing key reads as "", the getString default. put(key, null) also stores "", so both
        // cases return null here.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return LoganSquare.parse(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return get(key, clazz);
    }

    /** The list stored under key, empty when absent or unreadable. */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = getString(key);
        if (json != null && !json.isEmpty()) {
            try {
                return LoganSquare.parseList(json, clazz);
            } catch (Exception e) {
                // Unlike get, a parse failure here is logged before falling back to an empty list.
                timber.log.Timber.w(e, "getList %s", key);
            }
        }
        // A new list is returned on every miss, so callers may add to it.
        return new ArrayList<>();
    }

    public void put(String key, Object value) {
        if (value == null) {
            putString(key, "");
        } else if (value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Boolean || value instanceof Float) {
            saveDataToSharedPreference(context, key, value);
        } else if (value instanceof List) {
            List list = (List) value;
            // The element class comes from the first element; for example, a list of Movie objects
            // is stored with Movie.class. An empty list uses String.class instead.
            putList(key, list, (Class) (list.isEmpty() ? String.class : list.get(0).getClass()));
        } else {
            try {
                // If serialization fails, the failure is logged and the earlier value under key
                // stays unchanged.
                putString(key, LoganSquare.serialize(value));
            } catch (Exception e) {
                timber.log.Timber.w(e, "put %s", key);
            }
        }
    }

    public <T> void putList(String key, List<T> list, Class<T> clazz) {
        try {
            putString(key, LoganSquare.serialize(list, clazz));
        } catch (Exception e) {
            timber.log.Timber.w(e, "putList %s", key);
        }
    }

    public void putString(String key, String value) {
        saveDataToSharedPreference(context, key, value);
    }

    public void putInt(String key, int value) {
        saveDataToSharedPreference(context, key, value);
    }

    public void putLong(String key, long value) {
        saveDataToSharedPreference(context, key, value);
    }

    public void putBoolean(String key, boolean value) {
        saveDataToSharedPreference(context, key, value);
    }
}
