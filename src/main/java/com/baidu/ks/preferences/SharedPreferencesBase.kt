/*
 * Stores and reads typed key-value settings in one SharedPreferences file whose name each subclass
 * supplies. Every public method first resolves the shared handle through
 * getSharedPreferenceInstance, which opens the file on first use and keeps it for all later calls.
 * Writes pick the put method from the runtime type of the value. Reads pick the getter from the
 * type of the default, and return that default whenever no handle exists or the key holds another
 * type.
 */
package com.baidu.ks.preferences

import android.content.Context
import android.content.SharedPreferences

abstract class SharedPreferencesBase {
    /**
     * Cached handle used by every method; only getSharedPreferenceInstance assigns it and nothing
     * here clears it, so once set, later context arguments no longer matter.
     */
    private var sharedPreferences: SharedPreferences? = null
    private val TAG = "SharedPreferencesBase"

    @Synchronized
    fun saveDataToSharedPreference(context: Context, key: String, value: Any) {
        // Uses the cached handle when present, otherwise opens it; if no handle results, the write
        // is skipped.
        var mSharedPreferences = sharedPreferences
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferenceInstance(context)
        }
        if (mSharedPreferences != null && mSharedPreferences.edit() != null) {
            val editor = mSharedPreferences.edit()
            // Dispatch is on the runtime type, so a Double, a Set or any other type reaches the
            // else branch and returns before apply: saving 1.5 (a Double) writes nothing, while
            // 1.5f is stored as a Float.
            when (value) {
                is String -> {
                    editor.putString(key, value)
                }
                is Int -> {
                    editor.putInt(key, value)
                }
                is Boolean -> {
                    editor.putBoolean(key, value)
                }
                is Float -> {
                    editor.putFloat(key, value)
                }
                is Long -> {
                    editor.putLong(key, value)
                }
                else -> return
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // failures are not reported to the caller.
            editor.apply()
        }
    }

    /**
     * Overloads are chosen by the type of defaultValue; if the key holds another type, e.g. an Int
     * read through this String overload, getString throws ClassCastException, which is printed and
     * the default returned.
     */
    fun getDataFromSharedPreference(context: Context, key: String, defaultValue: String): String? {
        var mSharedPreferences = sharedPreferences
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferenceInstance(context)
        }
        if (mSharedPreferences != null) {
            try {
                return mSharedPreferences.getString(key, defaultValue)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        // Reached when no handle could be obtained or the stored value had a different type.
        return defaultValue
    }

    /**
     * Same lookup as the String overload but through getInt; a missing key or a mismatched stored
     * type yields defaultValue.
     */
    fun getDataFromSharedPreference(context: Context, key: String, defaultValue: Int): Int {
        var mSharedPreferences = sharedPreferences
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferenceInstance(context)
        }
        if (mSharedPreferences != null) {
            try {
                return mSharedPreferences.getInt(key, defaultValue)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getDataFromSharedPreference(context: Context, key: String, defaultValue: Float): Float {
        var mSharedPreferences = sharedPreferences
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferenceInstance(context)
        }
        if (mSharedPreferences != null) {
            try {
                return mSharedPreferences.getFloat(key, defaultValue)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getDataFromSharedPreference(context: Context, key: String, defaultValue: Long): Long {
        var mSharedPreferences = sharedPreferences
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferenceInstance(context)
        }
        if (mSharedPreferences != null) {
            try {
                return mSharedPreferences.getLong(key, defaultValue)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getDataFromSharedPreference(context: Context, key: String, defaultValue: Boolean): Boolean {
        var mSharedPreferences = sharedPreferences
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferenceInstance(context)
        }
        if (mSharedPreferences != null) {
            try {
                return mSharedPreferences.getBoolean(key, defaultValue)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        return defaultValue
    }

    /**
     * Synchronized so that two first callers cannot both open and assign the handle; with a null
     * context and nothing cached it returns null and caches nothing, so a later call can still
     * open the file.
     */
    @Synchronized
    private fun getSharedPreferenceInstance(context: Context?): SharedPreferences? {
        if (sharedPreferences == null) {
            if (context == null) {
                return null
            }
            // MODE_PRIVATE limits the file to this app; the subclass name must stay the same
            // across runs, or values saved earlier sit in another file and are not found.
            sharedPreferences = context
                    .getSharedPreferences(getSharePreferencesFileName(), Context.MODE_PRIVATE)
        }
        return sharedPreferences
    }

    /**
     * Hands out a raw editor for batched changes; callers must call apply or commit themselves.
     */
    fun getSharedPreferenceEditorInstance(context: Context): SharedPreferences.Editor? {
        val preferences = getSharedPreferenceInstance(context)
        if (preferences != null) {
            val editor = preferences.edit()
            return editor ?: return null
        }
        return null
    }

    /**
     * Called only while no handle is cached, i.e. when the file is first opened.
     */
    protected abstract fun getSharePreferencesFileName(): String
}
