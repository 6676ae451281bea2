/*
 * Reads and writes the SDK's settings in one private SharedPreferences file through a single
 * shared instance. No value is cached in fields, so every getter reads the stored value and falls
 * back to its default when the key is absent.
 */
package com.letv.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in its own shared preferences.
 */
public class PreferencesManager {
    private static final String NAME = "letv_sdk_settings";
    private static final PreferencesManager INSTANCE = new PreferencesManager();

    private PreferencesManager() {
    }

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on each call, through the context SdkSetup holds.
        return SdkSetup.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getStartedTimesController() {
        return prefs().getInt("started_times", 0);
    }

    public void setStartedTimesController(int times) {
        // apply updates memory at once and writes to disk in the background, so a getter called
        // right after already sees the new value.
        prefs().edit().putInt("started_times", times).apply();
    }

    public int getPlayLevel() {
        // The default 1 is PlayUtils.PLAY_LEVEL.STANDARD.
        return prefs().getInt("play_level", 1);
    }

    public void setPlayLevel(int level) {
        prefs().edit().putInt("play_level", level).apply();
    }

    public float getBritness() {
        return prefs().getFloat("brightness", 0.5f);
    }

    public void setBritness(float value) {
        prefs().edit().putFloat("brightness", value).apply();
    }

    public boolean isSkip() {
        return prefs().getBoolean("skip", true);
    }

    public void setSkip(boolean skip) {
        prefs().edit().putBoolean("skip", skip).apply();
    }

    public boolean isTestApi() {
        return prefs().getBoolean("test_api", false);
    }

    /**
     * The host the SDK asks for video info in place of its servers ("" for none): a debug host.
     */
    public String getApiHost() {
        return prefs().getString("api_host", "");
    }

    public void setApiHost(String host) {
        // null is stored as "", which getApiHost reads as no host.
        prefs().edit().putString("api_host", host == null ? "" : host).apply();
    }

    public String getSso_tk() {
        return prefs().getString("sso_tk", "");
    }
}
