/*
 * Hosts HistoryMultipleTexView in a bare FragmentActivity and checks its search-history chips: a
 * tap reports that chip's text to the listener, and a long press reveals a delete button whose
 * click removes the chip and saves the remaining entries under LIST_HISTORY_RECORD. chips()
 * gathers the chip views by walking the view tree, and is called again after deletion to count
 * what is left.
 */
package com.baidu.ks.videosearch.page.search;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.search.history.view.HistoryItemView;
import com.baidu.ks.videosearch.page.search.history.view.HistoryMultipleTexView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The history chips: a tap searches, a long press offers delete, which saves the rest. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelsTest {

    @Test
    public void historyChipsSearchAndDelete() {
        // A plain FragmentActivity only serves as the view's context.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryMultipleTexView history = new HistoryMultipleTexView(activity);
        List<String> clicked = new ArrayList<>();
        history.setItemListener(new HistoryMultipleTexView.ItemClickListener() {
            @Override
            public void onItemClick(String text) {
                clicked.add(text);
            }

            @Override
            public void onEmpty() {
            }
        });
        // Passed as a mutable ArrayList.
        history.setTextList(new ArrayList<>(Arrays.asList("cooking noodles", "river town")));
        // Chips come back in layout order, so index 0 is the first entry given.
        List<HistoryItemView> chips = chips(history);
        assertEquals("cooking noodles", chips.get(0).getText());

        // Tapping the second chip reports only its own text.
        chips.get(1).performClick();
        assertEquals(Arrays.asList("river town"), clicked);

        // a long press shows the delete button; deleting saves the rest
        chips.get(0).performLongClick();
        // The delete button sits inside the chip itself.
        chips.get(0).findViewById(R.id.delete_iv).performClick();
        // The saved history holds only the entries that remain.
        assertEquals(Arrays.asList("river town"),
                ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class));
        // Collected again because the deleted chip's view is gone from the tree.
        assertEquals(1, chips(history).size());
        // Deleting a chip does not count as a search tap.
        assertEquals(Arrays.asList("river town"), clicked);
    }

    /**
     * Depth-first walk that collects every HistoryItemView and does not descend into a chip once
     * found.
     */
    private static List<HistoryItemView> chips(View view) {
        List<HistoryItemView> out = new ArrayList<>();
        if (view instanceof HistoryItemView) {
            out.add((HistoryItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(chips(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
