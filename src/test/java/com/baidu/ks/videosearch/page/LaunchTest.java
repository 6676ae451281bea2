/*
 * Covers app start-up under Robolectric: saving a custom API host on the debug screen, the splash
 * screen's config request and its hand-off to MainActivity, and how an API error reaches a
 * request's error callback. The static server field starts the test API server so requests have
 * somewhere to go. waitFor polls while running main-looper work. texts collects visible text from
 * a view tree for assertions and printouts, and HomeTabTest uses it as well.
 */
package com.baidu.ks.videosearch.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.AppConfigV1;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.stubserver.ApiServer;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.mine.DebugConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The app's start: the host setting, the splash with its config request, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Being static, the field starts the server when the class loads, before any test builds an
     * activity.
     */
    private static final ApiServer server = TestApplication.server();

    /** Waits on the main looper until the condition holds or 10 s pass. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms so background work can finish, then idles the main looper so
        // posted callbacks run; 200 rounds make up the limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that became true on the last round
        // still passes.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void debugConfigSavesTheCustomHost() {
        DebugConfigActivity activity = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        activity.findViewById(R.id.host_radio_custom).performClick();
        ((EditText) activity.findViewById(R.id.host_edittext)).setText(server.baseUrl());
        activity.findViewById(R.id.debug_config_save).performClick();

        // Saving must both store the host in preferences and switch HttpHelper to it at once.
        assertEquals(server.baseUrl(), ConfigManager.getInstance().getString(PreferenceKey.DEBUG_HOST));
        assertEquals(server.baseUrl(), HttpHelper.getHost());
    }

    @Test
    public void splashFetchesTheConfigAndOpensTheMainScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // The splash stores its config response under this preference key, so a non-null value
        // means the request has finished.
        waitFor(() -> ConfigManager.getInstance().get(PreferenceKey.SEARCH_HINT_FROM_SPLASH, AppConfigV1.class) != null);
        AppConfigV1 config = ConfigManager.getInstance().get(PreferenceKey.SEARCH_HINT_FROM_SPLASH, AppConfigV1.class);
        assertNotNull(config.centerIcon);
        assertTrue(ConfigManager.getInstance().getString(PreferenceKey.SEARCH_ADDRESS_TPL).contains("{query}"));

        // peekNextStartedActivity leaves the intent in the queue, unlike getNextStartedActivity,
        // so it can be polled and then read again on the next line.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the intent the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> tabs = texts(main.findViewById(R.id.main_bottom_tabs));
        System.out.println("Main screen tabs: " + tabs);
        assertEquals(3, tabs.size());
        assertTrue(tabs.contains(main.getString(R.string.main_tab_discover)));

        // The home list counts as loaded once swipe_target exists and has child views; the
        // printout then shows the channel names and the first card's texts.
        waitFor(() -> main.findViewById(R.id.swipe_target) != null
                && ((ViewGroup) main.findViewById(R.id.swipe_target)).getChildCount() > 0);
        System.out.println("Home tab channels: " + texts(main.findViewById(R.id.home_tab_layout))
                + ", first cards: " + texts(((ViewGroup) main.findViewById(R.id.swipe_target)).getChildAt(0)));
    }

    @Test
    public void apiErrorReachesTheCallerAsApiException() throws Exception {
        AtomicReference<ApiException> error = new AtomicReference<>();
        // Requests the detail of an id the server doesn't know; success is ignored and the error
        // callback stores the ApiException.
        HttpHelper.request(HttpHelper.api().getPdDetailV2("no-such-pd"), detail -> { }, error::set);
        waitFor(() -> error.get() != null);
        // The server's parameter error must come through as ErrorCode.PARAM_ERR in the exception's
        // local error code.
        assertEquals(ErrorCode.PARAM_ERR, error.get().getLocalErrorCode());
    }

    /**
     * Collects the text of visible TextViews under a view, depth-first in child order. Hidden
     * TextViews are skipped, but ViewGroups are searched whatever their visibility, and a null
     * view gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
