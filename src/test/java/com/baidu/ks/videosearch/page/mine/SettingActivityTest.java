/*
 * Covers the settings page reached from Mine: clearing the cache shows the new size and deletes
 * the cached file, and logging out signs the user out and finishes the page. Both flows end in a
 * popup fragment, and confirmPopup lays out the popup's list and taps its first entry. tearDown
 * logs out when needed and clears sticky bus events so later tests start signed out.
 */
package com.baidu.ks.videosearch.page.mine;

import static com.baidu.ks.videosearch.TestApplication.signInOnPassportScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.ks.login.AccountManager;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settings from Mine: clearing the cache empties it, and logging out signs the user out and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout2();
        }
        RxBus.getInstance().removeAllStickyEvents();
    }

    /** Taps the confirm entry of the popup the page just showed. */
    private static void confirmPopup(SettingActivity settings) {
        // Runs pending main-looper work so the popup fragment has been added before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = settings.getSupportFragmentManager().getFragments();
        // The popup is taken to be the last fragment in the page's manager; its list is laid out
        // at 320 by 480 so that a first entry exists, and that entry is tapped as the confirm.
        RecyclerView popup = fragments.get(fragments.size() - 1).getView().findViewById(R.id.recycler_view);
        popup.measure(0, 0);
        popup.layout(0, 0, 320, 480);
        popup.getChildAt(0).findViewById(R.id.setting_popup_item_title).performClick();
    }

    @Test
    public void clearCacheShowsTheNewSize() throws Exception {
        // A 2048-byte file under image_manager_disk_cache in the app's cache dir makes the size
        // row start with 2.0, since 2048 / 1024 = 2.0 KB.
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        Files.write(new File(images, "cached.0").toPath(), new byte[2048]);
        ActivityController<MineActivity> mineScreen = Robolectric.buildActivity(MineActivity.class).setup();
        mineScreen.get().findViewById(R.id.mine_setting).performClick();
        Intent intent = shadowOf(mineScreen.get()).getNextStartedActivity();
        ActivityController<SettingActivity> settingScreen = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        RecyclerView list = settingScreen.get().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View cacheRow = null;
        // Scans the laid-out rows for the one whose title equals the literal label; the loop stops
        // at the first match, and cacheRow stays null if none matches.
        for (int i = 0; i < list.getChildCount() && cacheRow == null; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            cacheRow = title != null && "清理缓存".equals(title.getText().toString()) ? list.getChildAt(i) : null;
        }
        TextView size = cacheRow.findViewById(R.id.tv_right_text);
        assertTrue(size.getText().toString().startsWith("2.0"));

        cacheRow.performClick();
        confirmPopup(settingScreen.get());
        // The new size and the deleted file are checked at once after the confirm, with no wait:
        // the label must read 0KB and the file must be gone.
        assertEquals("0KB", size.getText().toString());
        assertFalse(new File(images, "cached.0").exists());
        // Both screens are destroyed here, the settings page before Mine.
        settingScreen.pause().stop().destroy();
        mineScreen.pause().stop().destroy();
    }

    @Test
    public void logoutSignsOut() {
        // The login flow is started and completed on the passport screen before Mine is built, so
        // Mine opens signed in.
        AccountManager.getInstance().loginWithUsername();
        signInOnPassportScreen("sam");
        ActivityController<MineActivity> mineScreen = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = mineScreen.get();
        mine.findViewById(R.id.mine_setting).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        View logout = settings.findViewById(R.id.setting_detail_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        // Tapping logout opens the popup; confirming it must sign the user out and finish the
        // settings page.
        logout.performClick();
        confirmPopup(settings);

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        mineScreen.pause().stop().destroy();
    }
}
