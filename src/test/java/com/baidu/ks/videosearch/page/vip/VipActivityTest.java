package com.baidu.ks.videosearch.page.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The VIP landing lists the stand-in's cards and their videos. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void listsTheLandingsCards() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The list stands in the page once the landing has come (the loading view until then).
        TestApplication.waitFor(() -> vip.findViewById(R.id.recycler_view) != null && !cards(vip).isEmpty());
        assertEquals(2, cards(vip).size());
        VSRecyclerView list = vip.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        assertTrue(texts.toString(), texts.contains("VIP films") && texts.contains("Series"));
    }

    private static List<?> cards(VipActivity vip) {
        return ((StateRecyclerAdapter<?>) ((VSRecyclerView) vip.findViewById(R.id.recycler_view)).getAdapter()).getItems();
    }

    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
