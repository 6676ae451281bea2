/*
 * Builds VipActivity against the test server's VIP landing, waits for the list to replace the
 * loading view, then checks the cards' titles, a video's score, and that tapping the video starts
 * a search. collect gathers every TextView's text depth-first into one list, and find returns the
 * first TextView whose text equals the given string; both walk the laid-out view tree. cards casts
 * the recycler view's adapter to read its items, so it is only safe once the list exists, which
 * the waitFor condition checks first.
 */
package com.baidu.ks.videosearch.page.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.search.SearchActivity;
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
        // measure(0, 0) passes UNSPECIFIED specs, so the list sizes itself to its content. The
        // 1600 px tall layout then gives the rows room to be bound, so their texts exist for
        // collect.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        assertTrue(texts.toString(), texts.contains("VIP films") && texts.contains("Series"));
        // Moon Harbour's star, 80 of 100, and a tap on it searches for the video's query.
        assertTrue(texts.toString(), texts.contains("8.0"));
        View video = find(list, "Moon Harbour");
        // Climbs from the title TextView to the first ancestor that has a click listener, which is
        // the view that handles a tap on that video.
        while (!video.hasOnClickListeners()) {
            video = (View) video.getParent();
        }
        video.performClick();
        assertEquals("moon harbour", shadowOf(vip).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_QUERY));
    }

    /**
     * Searches depth-first with children in index order, so the first match in that order wins.
     * Returns null when no TextView matches.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
