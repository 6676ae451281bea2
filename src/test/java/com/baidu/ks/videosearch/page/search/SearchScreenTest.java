package com.baidu.ks.videosearch.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.stubserver.ApiServer;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.BgConfigLoader;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.search.history.view.HistoryItemView;
import com.baidu.ks.videosearch.page.web.SearchResultFragment;
import com.baidu.ks.videosearch.page.web.WebPagesTest;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The search screen as the search bar opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private static final ApiServer server = TestApplication.server();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SearchActivity open() throws InterruptedException {
        // the store outlives a test (one ConfigManager a run): start with no history
        ConfigManager.getInstance().putList(PreferenceKey.LIST_HISTORY_RECORD, new ArrayList<>(), String.class);
        new BgConfigLoader().fetchBgConfig();
        waitFor(() -> !ConfigManager.getInstance().getString(PreferenceKey.SEARCH_ADDRESS_TPL).isEmpty());
        Intent intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "", SearchActivity.FROM_OTHER);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void imeSearch(SearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingShowsTheApisSuggestions() throws Exception {
        SearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("moon");
        waitFor(() -> activity.findViewById(R.id.sug_list) != null
                && ((ListView) activity.findViewById(R.id.sug_list)).getAdapter().getCount() > 0);
        ListView list = activity.findViewById(R.id.sug_list);
        assertTrue(list.isShown());
        assertEquals("moon harbour", list.getAdapter().getItem(0));
    }

    @Test
    public void hotRankShowsTheListsAndAProgrammeOpensItsDetail() throws Exception {
        SearchActivity activity = open();
        PagerSlidingTabStrip tabs = activity.findViewById(R.id.hot_tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Hot searches", tabs.getTabAt(0).getText().toString());
        assertEquals("Hot lists", tabs.getTabAt(1).getText().toString());
        waitFor(() -> texts(activity.findViewById(R.id.hot_view_pager)).contains("river town"));

        ((ViewPager) activity.findViewById(R.id.hot_view_pager)).setCurrentItem(1, false);
        waitFor(() -> texts(activity.findViewById(R.id.hot_view_pager)).contains("Cat moments"));
        for (TextView title : find(activity.findViewById(R.id.hot_view_pager), TextView.class)) {
            if ("Cat moments".equals(title.getText().toString())) {
                ((View) title.getParent()).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pd1", next.getStringExtra("PD_ID"));
    }

    @Test
    public void searchOpensTheTemplateUrlAndKeepsTheHistoryUntilCleared() throws Exception {
        // no hint from the home tab (an earlier test's), so an empty box searches nothing
        ConfigManager.getInstance().putString(PreferenceKey.SEARCH_HINT_FROM_HOME, "");
        SearchActivity activity = open();
        imeSearch(activity, "");
        assertTrue(ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class).isEmpty());
        assertNull(results(activity));

        imeSearch(activity, "river town");
        imeSearch(activity, "moon harbour");
        imeSearch(activity, "river town");
        WebView page = WebPagesTest.page(results(activity));
        assertEquals(server.baseUrl() + "h5/search?word=river%20town", shadowOf(page).getLastLoadedUrl());
        assertEquals(Arrays.asList("river town", "moon harbour"),
                ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class));

        // back from the results (opened from the search bar) shows the history, newest first
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> chips = new ArrayList<>();
        for (HistoryItemView chip : find(activity.findViewById(R.id.history_multiple_tv), HistoryItemView.class)) {
            chips.add(chip.getText());
        }
        assertEquals(Arrays.asList("river town", "moon harbour"), chips);

        activity.findViewById(R.id.history_clear_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(find(activity.findViewById(R.id.history_multiple_tv), HistoryItemView.class).isEmpty());
        assertTrue(ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class).isEmpty());
    }

    /** The results page of the search screen (none before a search). */
    private static SearchResultFragment results(SearchActivity activity) {
        return ((SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_layout)).webFragment;
    }

    private static <T> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            out.add(text.getText().toString());
        }
        return out;
    }
}
