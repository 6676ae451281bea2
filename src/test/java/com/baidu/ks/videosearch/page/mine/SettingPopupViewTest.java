package com.baidu.ks.videosearch.page.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.ks.videosearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The settings screen's confirm popup (logout, clear cache) shows its item and reports its index. */
@RunWith(RobolectricTestRunner.class)
public class SettingPopupViewTest {

    @Test
    public void showsTheItemAndReportsItsIndex() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        ArrayList<SettingPopupView.PopupItem> items = new ArrayList<>();
        items.add(new SettingPopupView.PopupItem("Log out?", 7));
        SettingPopupView.show(activity.getSupportFragmentManager(), items, chosen::add);
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        RecyclerView list = fragments.get(fragments.size() - 1).getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        TextView item = list.getChildAt(0).findViewById(R.id.setting_popup_item_title);
        assertEquals("Log out?", item.getText().toString());
        item.performClick();
        assertEquals(List.of(7), chosen);
    }
}
