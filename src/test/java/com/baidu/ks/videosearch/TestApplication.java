package com.baidu.ks.videosearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.stubserver.ApiServer;

import com.baidu.sapi2.activity.PassportActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app as tests run it: before it starts, its debug host setting points at an API stand-in on
 * 127.0.0.1, as a run does after the debug config screen saved it.
 */
public class TestApplication extends KsApplication {

    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper (its clock too) until the condition holds or 6 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The view of the list's row at the position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fills the passport stand-in's login screen, the one that was just started, with a name. */
    public static void signInOnPassportScreen(String name) {
        Intent passport = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassportActivity.class.getName(), passport.getComponent().getClassName());
        PassportActivity screen = Robolectric.buildActivity(PassportActivity.class, passport).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /**
     * A Wi-Fi connection, and a platform player that knows the stand-in's media files only: each
     * plays a minute and renders its first frame at once.
     */
    public static void playStandInMediaOnWifi() throws ReflectiveOperationException {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String media = server().baseUrl() + "media/";
        Field address = DataSource.class.getDeclaredField("dataSource");
        address.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                if (!((String) address.get(source)).startsWith(media)) {
                    return null;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleInfoAtOffset(1, 3, 0);
            return info;
        });
    }

    @Override
    public void onCreate() {
        ConfigManager.init(this);
        ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, server().baseUrl());
        super.onCreate();
    }
}
