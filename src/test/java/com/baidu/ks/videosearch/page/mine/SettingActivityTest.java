package com.baidu.ks.videosearch.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.login.AccountManager;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Settings from Mine: logging out there signs the user out and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout2();
        }
        RxBus.getInstance().removeAllStickyEvents();
    }

    @Test
    public void logoutSignsOut() {
        AccountManager.getInstance().loginWithUsername();
        MineActivityTest.signInOnPassportScreen("sam");
        ActivityController<MineActivity> mineScreen = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = mineScreen.get();
        mine.findViewById(R.id.mine_setting).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        View logout = settings.findViewById(R.id.setting_detail_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = settings.getSupportFragmentManager().getFragments();
        RecyclerView popup = fragments.get(fragments.size() - 1).getView().findViewById(R.id.recycler_view);
        popup.measure(0, 0);
        popup.layout(0, 0, 320, 480);
        popup.getChildAt(0).findViewById(R.id.setting_popup_item_title).performClick();

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        mineScreen.pause().stop().destroy();
    }
}
