package com.baidu.ks.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host across launches, in SharedPreferences: each host's cookies are stored as
 * their Set-Cookie strings. Web views add a host's cookies to the page requests of that host.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_store";

    private static PersistentCookieStore instance;

    private final SharedPreferences prefs;

    private PersistentCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PersistentCookieStore getInstance(Context context) {
        if (instance == null) {
            instance = new PersistentCookieStore(context);
        }
        return instance;
    }

    /** A new list of the host's cookies that have not expired; the caller may add to it. */
    public synchronized List<Cookie> get(String host) {
        List<Cookie> cookies = new ArrayList<>();
        HttpUrl url = HttpUrl.parse("http://" + host + "/");
        if (url == null) {
            return cookies;
        }
        long now = System.currentTimeMillis();
        for (String value : prefs.getStringSet(host, new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** Keeps the cookie for the host, in place of one with the same name, domain and path. */
    public synchronized void add(String host, Cookie cookie) {
        Set<String> kept = new HashSet<>();
        for (Cookie old : get(host)) {
            if (!(old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()))) {
                kept.add(old.toString());
            }
        }
        kept.add(cookie.toString());
        prefs.edit().putStringSet(host, kept).apply();
    }
}
