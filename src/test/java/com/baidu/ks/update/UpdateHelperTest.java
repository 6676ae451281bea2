/*
 * Runs UpdateHelper.checkUpdate on a bare FragmentActivity and expects its callback to report no
 * new version. The callback stores its answer in an AtomicReference, so null means it has not run
 * yet and the poll below keeps waiting.
 */
package com.baidu.ks.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The update check against the update service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    @Test
    public void checkWithNoUpdateServedReportsNone() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<Boolean> hasNewVersion = new AtomicReference<>();
        new UpdateHelper().checkUpdate(activity, true, false, hasNewVersion::set);
        // Up to 200 rounds of 50 ms, about 10 s, idling the main looper each round so results
        // posted to the main thread get delivered.
        for (int i = 0; i < 200 && hasNewVersion.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.FALSE, hasNewVersion.get());
    }
}
