package com.baidu.ks.videosearch.page.statistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.ks.stubserver.ApiServer;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.SplashActivity;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** A page's view and stay events go from the app's start through klog to the stats endpoint. */
@RunWith(RobolectricTestRunner.class)
public class PageStatUploadTest {

    private static final ApiServer server = TestApplication.server();

    @Test
    public void openingAndLeavingAPageUploadsItsViewAndStay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(BaseKsActivity.EXTRA_REFER, "stat-test");
        Robolectric.buildActivity(SplashActivity.class, intent).setup().pause().stop();

        // klog writes 1 s after an event and posts 2 s after the write: run the main looper's clock on.
        for (int i = 0; i < 200 && line("act=view_end", "name=splash", "refer=stat-test") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertNotNull(server.uploads().toString(), line("act=view", "name=splash", "refer=stat-test"));
        String viewEnd = line("act=view_end", "name=splash", "refer=stat-test");
        assertTrue(server.uploads().toString(), viewEnd != null && viewEnd.matches(".*total_time_ms=\\d+.*"));
    }

    /** The uploaded line that holds all the given key=value pairs, or null. */
    private static String line(String... pairs) {
        for (String body : server.uploads()) {
            for (String line : body.split("\n")) {
                if (new HashSet<>(Arrays.asList(line.split("&"))).containsAll(Arrays.asList(pairs))) {
                    return line;
                }
            }
        }
        return null;
    }
}
