package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the passport SDK's account manager. No passport server can be had: the session is
 * the user name entered on the stand-in's login screen (PassportActivity) or handed to
 * login(name) by a test, kept in the app's preferences until logout. The uid, BDUSS and PTOKEN
 * are derived from the name, so one name is one user (the API stand-in knows users by BDUSS).
 * Nothing signs in by itself.
 */
public class SapiAccountManager {
    private static final String PREFS = "sapi_session";
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static ReceiveShareListener receiveShareListener;
    private static SilentShareListener silentShareListener;

    private SapiConfiguration configuration;
    private final SapiAccountService accountService = new SapiAccountService();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    /** The current session, null when signed out or before init. */
    public SapiAccount getSession() {
        SharedPreferences prefs = prefs();
        if (prefs == null || TextUtils.isEmpty(prefs.getString("username", null))) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = prefs.getString("uid", "");
        account.username = prefs.getString("username", "");
        account.displayname = prefs.getString("displayname", "");
        account.bduss = prefs.getString("bduss", "");
        account.ptoken = prefs.getString("ptoken", "");
        return account;
    }

    /** Signs in the user of this name (what the login screen's button does); null if none given or before init. */
    public SapiAccount login(String username) {
        SharedPreferences prefs = prefs();
        if (prefs == null || username == null || username.trim().isEmpty()) {
            return null;
        }
        String name = username.trim();
        SharedPreferences.Editor editor = prefs.edit();
        if (!name.equals(prefs.getString("username", null))) {
            editor.remove("portrait");
        }
        editor
                .putString("uid", Long.toString(id("uid", name).getMostSignificantBits() & Long.MAX_VALUE))
                .putString("username", name)
                .putString("displayname", name)
                .putString("bduss", id("bduss", name).toString().replace("-", ""))
                .putString("ptoken", id("ptoken", name).toString().replace("-", ""))
                .commit();
        return getSession();
    }

    public void logout() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
    }

    /** The signed-in user's portrait (a file URI), null when none was set. */
    String getPortrait() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("portrait", null);
    }

    /** Sets the signed-in user's portrait (what the account centre's avatar change does). */
    public void setPortrait(String portrait) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("portrait", portrait).commit();
        }
    }

    /** The app context given at init, null before. */
    public Context context() {
        return configuration == null ? null : configuration.context;
    }

    private SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static UUID id(String kind, String name) {
        return UUID.nameUUIDFromBytes((kind + ":" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Called when the SDK has read the sessions other apps share. The stand-in shares with no
     * app, so that read is done at once and the listener is called as it registers.
     */
    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
        if (listener != null) {
            listener.onReceiveShare();
        }
    }

    public static void unregisterReceiveShareListener() {
        receiveShareListener = null;
    }

    /** Called when another app's session is shared silently; with no other app, never. */
    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public interface SilentShareListener {
        void onSilentShare();
    }
}
