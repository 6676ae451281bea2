/*
 * Checks the reward flow against the backend: a token-shaped string left on the clipboard makes
 * the main screen open the reward web dialog, and validating a token for a PD returns a report.
 * Both tests wait on asynchronous replies with a local polling helper that idles the main looper
 * between checks. RewardManager is a per-application instance, so dialog state left by one test is
 * reset before relying on it.
 */
package com.baidu.ks.videosearch.page.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.ks.network.ActivityPdReportV1;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Reward pop-ups: a token on the clipboard when a page comes to the front, and the PD report. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round; the
     * final assertion fails the test if the condition never held.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }

    @Test
    public void clipboardTokenOpensTheRewardDialog() throws Exception {
        // A reward pop-up an earlier test started was never shown, so it never closed.
        RewardManager.getInstance(RuntimeEnvironment.getApplication()).setDialogShowing(false);
        // Set before MainActivity is built so the screen finds it when it comes to the front.
        StringUtils2.setClipboardText(RuntimeEnvironment.getApplication(), "$Ab3!x*9Kq2$");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Intent> dialog = new AtomicReference<>();
        // Each poll drains every started activity, because the main screen may start others before
        // the reward dialog.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (WebDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    dialog.set(next);
                }
            }
            return dialog.get() != null;
        });
        // The dialog is pointed at the backend's token page, built from its base URL.
        assertEquals(TestApplication.server().baseUrl() + "h5/reward/token", dialog.get().getStringExtra("url_key"));
        // The token is consumed: the clipboard is emptied so the same token does not trigger
        // again.
        assertEquals("", StringUtils2.getClipboardText(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void pdReportReachesTheServer() throws Exception {
        AtomicReference<ActivityPdReportV1> reply = new AtomicReference<>();
        // Validates token tk1 for pd1; the reply reaches the listener on the main looper.
        RewardManager.getInstance(RuntimeEnvironment.getApplication()).validateToken("tk1", "pd1",
                new RewardManager.ReportListener() {
                    @Override
                    public void onReport(ActivityPdReportV1 data) {
                        reply.set(data);
                    }

                    @Override
                    public void onNoReport() {
                    }
                });
        waitFor(() -> reply.get() != null);
        // A report from the backend carries a bottom hint.
        assertNotNull(reply.get().bottomHint);
    }
}
