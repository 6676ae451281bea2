/*
 * Exercises WebActivity and its BaseWebView against the test server: the bottom bar's centre icon
 * and its pop bubble, the handling of app-scheme links depending on the page they come from, and
 * the error state after a failed load. BgConfigLoader stores the app config, which config() reads
 * back under PreferenceKey.SEARCH_HINT_FROM_SPLASH, and the centre icon's URL comes from that
 * config, so the loader must finish before MainActivity is built. The page helpers reach the
 * android.webkit.WebView as the first child of the wrapping view. open builds a WebActivity from
 * createIntent with only the URL given and the other arguments empty, false or null.
 */
package com.baidu.ks.videosearch.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.baidu.ks.videosearch.TestApplication.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.AppConfigV1;
import com.baidu.ks.stubserver.ApiServer;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.BgConfigLoader;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.MainBottomCenterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The web pages: opened from the centre icon, the scheme bridge, the error state. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final ApiServer server = TestApplication.server();

    @Test
    public void centreIconOpensItsPageInWebActivity() throws Exception {
        new BgConfigLoader().fetchBgConfig();
        // Polls for the fetched config up to 200 × 50 ms, idling the main looper each time so that
        // a result posted there gets stored.
        for (int i = 0; i < 200 && config() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = config().centerIcon.url;
        assertEquals(server.baseUrl() + "h5/center", url);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.main_bottom_tabs);
        // The centre view is taken as the third child, index 2, of the bottom tab bar, so
        // reordering the tabs would break this cast.
        MainBottomCenterView centre = (MainBottomCenterView) bar.getChildAt(2);
        centre.findViewById(R.id.iv_center_icon).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page(web)).getLastLoadedUrl());
    }

    @Test
    public void centreIconBubbleHidesForGoodFromItsCornerAndOpensThePageElsewhere() throws Exception {
        new BgConfigLoader().fetchBgConfig();
        waitFor(() -> config() != null);
        ImageView pop = bubble(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, pop.getVisibility());
        waitFor(() -> pop.getDrawable() != null && pop.getWidth() > 0);
        // An ACTION_UP at (width, 0), the bubble's top-right corner, hides it. The next
        // MainActivity keeps it hidden, which shows that the dismissal is stored.
        touchUp(pop, pop.getWidth(), 0);
        assertEquals(View.GONE, pop.getVisibility());
        assertEquals(View.GONE, bubble(Robolectric.buildActivity(MainActivity.class).setup().get()).getVisibility());

        // Resetting IS_SHOW_MAIN_ENTER_ICON_POP to an empty list makes the next MainActivity show
        // the bubble again.
        ConfigManager.getInstance().put(PreferenceKey.IS_SHOW_MAIN_ENTER_ICON_POP, new ArrayList<String>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView shown = bubble(main);
        waitFor(() -> shown.getWidth() > 0);
        // An up event near the bottom-left corner, at (1, height − 1), also hides the bubble but
        // additionally opens the centre page in WebActivity.
        touchUp(shown, 1, shown.getHeight() - 1);
        assertEquals(View.GONE, shown.getVisibility());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static ImageView bubble(MainActivity main) {
        return main.findViewById(R.id.iv_center_pop);
    }

    private static void touchUp(View view, float x, float y) {
        // A single ACTION_UP at time 0, with no DOWN before it, is all the bubble's touch handling
        // needs in these tests.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void appSchemeLinkGoesToSchemeManagerOnlyFromTrustedPages() {
        String link = GlobalConfig.productName + "://view/toast?title=Saved";
        WebActivity web = open("https://v.baidu.com/page");
        WebViewClient client = shadowOf(page(web)).getWebViewClient();
        // From the app's web domain, the app-scheme link is consumed and run, which shows its
        // toast. An http link to the test server is left to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(page(web), link));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(client.shouldOverrideUrlLoading(page(web), server.baseUrl() + "h5/next"));

        ShadowToast.reset();
        WebActivity other = open(server.baseUrl() + "h5/center");
        // From a test-server page, the same link is still consumed but nothing runs, so no toast
        // appears.
        assertTrue(shadowOf(page(other)).getWebViewClient().shouldOverrideUrlLoading(page(other), link));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageLoadErrorShowsTheErrorState() {
        String url = server.baseUrl() + "h5/missing";
        WebActivity web = open(url);
        WebViewClient client = shadowOf(page(web)).getWebViewClient();
        // onPageStarted is called first so that the activity is showing its web view before the
        // error replaces it.
        client.onPageStarted(page(web), url, null);
        assertNotNull(web.findViewById(R.id.web_view));

        client.onReceivedError(page(web), WebViewClient.ERROR_HOST_LOOKUP, "host lookup", url);
        assertNull(web.findViewById(R.id.web_view));
        assertNotNull(web.findViewById(R.id.btn_reload));
    }

    private static AppConfigV1 config() {
        return ConfigManager.getInstance().get(PreferenceKey.SEARCH_HINT_FROM_SPLASH, AppConfigV1.class);
    }

    private static WebActivity open(String url) {
        Intent intent = WebActivity.createIntent(GlobalConfig.application, url, "", false, false, null);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The android.webkit view that shows the page of the activity's BaseWebView. */
    private static WebView page(WebActivity web) {
        return (WebView) web.webView.getChildAt(0);
    }

    /** The android.webkit view of a web fragment (the search results page). */
    public static WebView page(BaseWebFragment fragment) {
        return (WebView) fragment.mWebView.getChildAt(0);
    }
}
