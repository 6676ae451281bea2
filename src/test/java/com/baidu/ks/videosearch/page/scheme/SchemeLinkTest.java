package com.baidu.ks.videosearch.page.scheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.ks.login.AccountManager;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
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

    private SchemeActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeLinkOpensTheMainScreenOnItsTab() {
        Intent next = shadowOf(open("videosearch://home/index?type=1")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }

    @Test
    public void webLinkOpensItsPage() {
        String url = TestApplication.server().baseUrl() + "h5/reward/new";
        Intent next = shadowOf(open("videosearch://web/webview?url=" + Uri.encode(url))).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pdLinkOpensThePdWithItsId() {
        Intent next = shadowOf(open("videosearch://pd/detail?id=pd1")).getNextStartedActivity();
        assertEquals(PdDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pd1", next.getStringExtra("PD_ID"));
    }

    @Test
    public void unknownRouteOpensTheMainScreen() {
        MainActivity.isRunning = false;
        assertEquals(MainActivity.class.getName(), next(open("videosearch://nowhere/at_all")));
    }

    @Test
    public void linkThatNeedsLoginAsksForItFirst() {
        AccountManager.getInstance().logout2();
        Application app = RuntimeEnvironment.getApplication();
        SchemeActivity scheme = open("videosearch://pd/detail?id=pd2&needLogin=1");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(PassportActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(null, shadowOf(scheme).getNextStartedActivity());

        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class, login).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) passport.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("linker");
        ((Button) form.getChildAt(1)).performClick();
        assertEquals(PdDetailActivity.class.getName(), next(scheme));
        AccountManager.getInstance().logout2();
    }
}
