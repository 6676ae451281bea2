/*
 * Opens SchemeActivity with app-scheme links and checks which screen it starts next and with which
 * extras, covering the home, web, PD, search, video and topic routes, an unknown route, and a link
 * that requires sign-in first. nextIntent() pulls started activities off the shadow's queue while
 * skipping the reward dialog, so an incidental reward pop-up never shifts the results. The sign-in
 * test drives the passport screen's form by hand, then waits for the account to settle before
 * signing out.
 */
package com.baidu.ks.videosearch.page.scheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.play.PlayingActivity;
import com.baidu.ks.videosearch.page.reward.WebDialogActivity;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.topicdetail.TopicDetailActivity;
import com.baidu.ks.videosearch.page.web.WebActivity;
import com.baidu.sapi2.activity.PassportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links with the app's scheme, opened from outside through SchemeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    /**
     * Builds and fully sets up SchemeActivity with the link as its VIEW data; routing happens
     * during that setup.
     */
    private SchemeActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    /** The next screen started, the reward pop-up the app may open on a resume aside. */
    private static Intent nextIntent(android.app.Activity activity) {
        // Skips every reward dialog in the queue and gives the first other started activity, or
        // null once the queue is empty.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && WebDialogActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private static String next(android.app.Activity activity) {
        return nextIntent(activity).getComponent().getClassName();
    }

    @Test
    public void homeLinkOpensTheMainScreenOnItsTab() {
        Intent next = nextIntent(open("videosearch://home/index?type=1"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // -1 as the default tells a missing tab extra apart from tab 0.
        assertEquals(1, next.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }

    @Test
    public void webLinkOpensItsPage() {
        String url = TestApplication.server().baseUrl() + "h5/reward/new";
        // The target URL is encoded so its own ':' '/' and '?' characters do not split the link's
        // query.
        Intent next = nextIntent(open("videosearch://web/webview?url=" + Uri.encode(url)));
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pdLinkOpensThePdWithItsId() {
        Intent next = nextIntent(open("videosearch://pd/detail?id=pd1"));
        assertEquals(PdDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pd1", next.getStringExtra("PD_ID"));
    }

    @Test
    public void searchVideoAndTopicLinksOpenTheirScreensWithTheirIds() {
        // Granted before the search page is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // customData carries JSON, encoded into the query; the query field becomes the search
        // page's extra.
        Intent search = nextIntent(open("videosearch://search?customData=" + Uri.encode("{\"query\": \"moon\"}")));
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("moon", search.getStringExtra(SearchActivity.EXTRA_QUERY));
        Intent video = nextIntent(open("videosearch://video/detail?customData=" + Uri.encode("{\"videoId\": \"v5\"}")));
        assertEquals(PlayingActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v5", video.getStringExtra("videoId"));
        Intent topic = nextIntent(open("videosearch://topic/detail?id=t1"));
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("TOPIC_ID"));
    }

    @Test
    public void unknownRouteOpensTheMainScreen() {
        // Marked not running so the fallback must start the main screen.
        MainActivity.isRunning = false;
        assertEquals(MainActivity.class.getName(), next(open("videosearch://nowhere/at_all")));
    }

    @Test
    public void linkThatNeedsLoginAsksForItFirst() {
        AccountManager.getInstance().logout2();
        // needLogin=1 makes the link wait for sign-in before opening the PD.
        SchemeActivity scheme = open("videosearch://pd/detail?id=pd2&needLogin=1");
        Intent login = nextIntent(scheme);
        assertEquals(PassportActivity.class.getName(), login.getComponent().getClassName());
        // Nothing else is started yet: the PD page waits until sign-in finishes.
        assertEquals(null, nextIntent(scheme));

        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class, login).setup().get();
        // The passport screen's form is the content root's first child, with the name field at
        // index 0 and the sign-in button at index 1.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) passport.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("linker");
        ((Button) form.getChildAt(1)).performClick();
        // After sign-in the held link continues to the PD page.
        assertEquals(PdDetailActivity.class.getName(), next(scheme));
        // The sign-in's user info reply lands before the sign-out, not in a later test.
        for (int i = 0; i < 200 && android.text.TextUtils.isEmpty(ConfigManager.getInstance().getString(PreferenceKey.ACCOUNT_KS_UID)); i++) {
            // Up to 200 rounds of 50 ms, idling the main looper so the user info reply is handled.
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Signed out so later tests start with no user.
        AccountManager.getInstance().logout2();
        // The sign-in events stay on the bus; later tests start without them.
        RxBus.getInstance().removeAllStickyEvents();
    }
}
