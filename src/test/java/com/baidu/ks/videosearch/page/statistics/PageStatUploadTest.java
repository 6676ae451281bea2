package com.baidu.ks.videosearch.page.statistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.stubserver.ApiServer;
import com.baidu.ks.videosearch.KsApplication;
import com.baidu.ks.videosearch.page.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A page's view and stay events go from the app's start through klog to the stats endpoint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PageStatUploadTest.NextStart.class)
public class PageStatUploadTest {

    private static ApiServer server;

    /** The app started again after a run that saved the debug host and the rule's report address. */
    public static class NextStart extends KsApplication {
        @Override
        public void onCreate() {
            ConfigManager.init(this);
            ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, server.baseUrl());
            ConfigManager.getInstance().putString(PreferenceKey.LOG_REPORT_ADDRESS, server.baseUrl() + "stat/upload");
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void openingAndLeavingAPageUploadsItsViewAndStay() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();

        // klog writes 1 s after an event and uploads 2 s after the write: run the main looper's clock on.
        for (int i = 0; i < 200 && (line("act=view", "name=splash") == null || line("act=view_end", "name=splash") == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertNotNull(server.uploads().toString(), line("act=view", "name=splash"));
        String viewEnd = line("act=view_end", "name=splash");
        assertTrue(server.uploads().toString(), viewEnd != null && viewEnd.matches(".*total_time_ms=\\d+.*"));
    }

    /** The uploaded line that holds all the given key=value pairs, or null. */
    private static String line(String... pairs) {
        for (String body : server.uploads()) {
            for (String line : body.split("\n")) {
                Set<String> fields = new HashSet<>(Arrays.asList(line.split("&")));
                if (fields.containsAll(Arrays.asList(pairs))) {
                    return line;
                }
            }
        }
        return null;
    }
}
