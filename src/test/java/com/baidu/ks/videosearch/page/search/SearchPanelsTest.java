package com.baidu.ks.videosearch.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.RankInfoV2;
import com.baidu.ks.network.RankItemV2;
import com.baidu.ks.network.SearchRankListV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.search.history.rank.SearchRankItemProvider;
import com.baidu.ks.videosearch.page.search.history.rank.SearchRankPresenter;
import com.baidu.ks.videosearch.page.search.history.view.HistoryItemView;
import com.baidu.ks.videosearch.page.search.history.view.HistoryMultipleTexView;
import com.baidu.ks.videosearch.page.search.sug.SugFragment;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The search screen's panels: suggestions, the hot rank lists and the history chips. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelsTest {

    static {
        TestApplication.server();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void suggestionsAreTheApisWordsForThePrefix() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SugFragment sug = new SugFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sug).commitNow();
        AtomicReference<String> picked = new AtomicReference<>();
        sug.setOnSugSelectedListener((query, rank) -> picked.set(query));

        sug.querySuggestions("moon");
        ListView list = activity.findViewById(R.id.sug_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add((String) list.getAdapter().getItem(i));
            assertTrue(words.get(i).toLowerCase().startsWith("moon"));
        }
        assertTrue(words.contains("moon harbour"));

        list.performItemClick(null, 0, 0);
        assertEquals(words.get(0), picked.get());
    }

    @Test
    public void hotRankRowsShowTheApisListsAndReportTheirTap() throws Exception {
        AtomicReference<SearchRankListV2> loaded = new AtomicReference<>();
        new SearchRankPresenter((ranks, error) -> loaded.set(ranks)).loadRankList();
        waitFor(() -> loaded.get() != null);
        assertEquals("Hot searches", loaded.get().rankList.get(0).name);

        List<String> taps = new ArrayList<>();
        SearchRankItemProvider.ItemClickListener listener = new SearchRankItemProvider.ItemClickListener() {
            @Override
            public void onItemQueryClick(String name, String query) {
                taps.add("query:" + query);
            }

            @Override
            public void onItemPdClick(String name, String pdId) {
                taps.add("pd:" + pdId);
            }
        };
        for (RankInfoV2 rank : loaded.get().rankList) {
            RecyclerView list = rankList(rank, listener);
            TextView firstTitle = list.getChildAt(0).findViewById(R.id.rank_title_tv);
            TextView firstNum = list.getChildAt(0).findViewById(R.id.rank_num_tv);
            assertEquals("1", firstNum.getText().toString());
            if (rank.rankType == 4) {
                assertEquals("river town", firstTitle.getText().toString());
            } else {
                assertEquals(rank.ranking.get(0).itemPd.title, firstTitle.getText().toString());
            }
            list.getChildAt(0).performClick();
        }
        assertEquals(Arrays.asList("query:river town", "pd:" + loaded.get().rankList.get(1).ranking.get(0).itemPd.id), taps);
    }

    private static RecyclerView rankList(RankInfoV2 rank, SearchRankItemProvider.ItemClickListener listener) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ItemAdapter<RankItemV2> adapter = new ItemAdapter<>();
        adapter.register(new SearchRankItemProvider(listener, rank.rankType));
        list.setAdapter(adapter);
        adapter.setItems(rank.ranking);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void historyChipsSearchDeleteAndClear() {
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
        history.setTextList(new ArrayList<>(Arrays.asList("cooking noodles", "river town")));
        List<HistoryItemView> chips = chips(history);
        assertEquals("cooking noodles", chips.get(0).getText());

        chips.get(1).performClick();
        assertEquals(Arrays.asList("river town"), clicked);

        // a long press shows the delete button; deleting saves the rest
        chips.get(0).performLongClick();
        chips.get(0).findViewById(R.id.delete_iv).performClick();
        assertEquals(Arrays.asList("river town"),
                ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class));
        assertEquals(1, chips(history).size());

        history.clear();
        assertTrue(chips(history).isEmpty());
        assertTrue(ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class).isEmpty());
        assertFalse(clicked.contains("cooking noodles"));
    }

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
