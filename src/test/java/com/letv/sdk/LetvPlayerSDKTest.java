/*
 * Tests LetvPlayerSDK in a plain Application, with SdkSetup run before each test, through the
 * trial counter that PreferencesManager keeps. newSdk calls the private no-argument constructor by
 * reflection to get fresh instances besides the singleton. Because of that,
 * setStartedTimesController has to be called before newSdk for the level to take effect.
 */
package com.letv.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.letv.sdk.utils.PreferencesManager;
import com.letv.sdk.utils.SdkSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

/** The SDK on its own, in a plain application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetvPlayerSDKTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkSetup.setup(app);
    }

    /** The SDK as the process builds it, with the level stored when it is built. */
    private static LetvPlayerSDK newSdk() throws Exception {
        Constructor<LetvPlayerSDK> c = LetvPlayerSDK.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void licenceCheckRefusesPlaybackWhenTheLevelReaches30() throws Exception {
        PreferencesManager.getInstance().setStartedTimesController(29);
        // This is the boundary: a level of 29 still validates and 30 does not.
        assertTrue(newSdk().isValidated());

        PreferencesManager.getInstance().setStartedTimesController(30);
        assertFalse(newSdk().isValidated());
    }

    @Test
    public void eachStartCountsTowardsTheTrialCapAndStopsAt30() throws Exception {
        // With the singleton initialised first, a fresh instance's init at level 29 raises the
        // count to 30, and a further init leaves it at 30, so the cap holds.
        LetvPlayerSDK.getInstance().init(app); // the process's SDK, whose context the statistics use
        PreferencesManager.getInstance().setStartedTimesController(29);
        newSdk().init(app);
        assertEquals(30, PreferencesManager.getInstance().getStartedTimesController());

        newSdk().init(app);
        assertEquals(30, PreferencesManager.getInstance().getStartedTimesController());
    }
}
