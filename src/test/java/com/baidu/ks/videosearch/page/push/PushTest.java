/*
 * Sends the push library's notification-click broadcast to the app's own receiver and checks which
 * screen the click starts, using the JSON custom content to carry an optional scheme link. A click
 * with a scheme must start a VIEW intent for that link; a click without one must start the main
 * screen. The last test checks the open/app route lookup and that LaunchActivity forwards to the
 * main screen.
 */
package com.baidu.ks.videosearch.page.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.scheme.LaunchActivity;
import com.baidu.ks.videosearch.page.scheme.SchemeRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notification's click, delivered by the push stand-in's broadcast to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds the click broadcast, restricted to this app's package, idles the main looper so the
     * receiver runs, and returns the first activity it started, or null when none was.
     */
    private Intent click(String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName());
        // The custom content is JSON; the receiver reads its push id and, when present, its
        // scheme.
        intent.putExtra("title", "t").putExtra("custom_content", customContent);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickWithASchemeOpensIt() {
        Intent next = click("{\"push_id\":\"p1\",\"scheme\":\"videosearch://pd/detail?id=pd1\"}");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("videosearch://pd/detail?id=pd1", next.getDataString());
    }

    @Test
    public void clickWithoutASchemeOpensTheMainScreen() {
        // Marked not in the foreground so the click must start the main screen instead of leaving
        // it.
        MainActivity.isForeground = false;
        Intent next = click("{\"push_id\":\"p2\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void openAppLinkRoutesToLaunchActivityWhichOpensTheMainScreen() {
        // Routes match on host and path together; the same host with another path finds nothing.
        assertEquals(SchemeRoute.OPEN_APP, SchemeRoute.findByHostAndPath("open", "/app"));
        assertNull(SchemeRoute.findByHostAndPath("open", "/other"));
        // Marked not running so LaunchActivity must start the main screen.
        MainActivity.isRunning = false;
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
