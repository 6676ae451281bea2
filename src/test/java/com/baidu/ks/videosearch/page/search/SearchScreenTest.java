/*
 * Drives the search activity under Robolectric against the ApiServer shared through
 * TestApplication. It covers suggestions while typing, the two hot-rank tabs with a programme
 * opening its detail page, IME searches that load the search template and keep history, and a
 * spoken query from the mic. Each test first calls open, which empties the stored history, fetches
 * the background config and waits for the search address template, then builds SearchActivity from
 * the home search bar's intent or from SearchActivity.createIntent. waitFor polls while advancing
 * the main looper, and find and texts walk view trees depth-first to reach views by type or text.
 */
package com.baidu.ks.videosearch.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.search.history.view.HistoryItemView;
import com.baidu.ks.voice.api.VoiceSearchManager;
import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;
import com.baidu.ks.voice.controller.SmallUpScreenFragmentController;
import com.baidu.ks.voice.uikit.RecognitionResultDisplayView;
import com.baidu.ks.voice.utils.HttpConstants;
import com.baidu.ks.voice.wrap.view.VoiceSearchMicView;
import com.baidu.speech.AsrEventManager;
import com.baidu.ks.videosearch.page.web.SearchResultFragment;
import com.baidu.ks.videosearch.page.web.WebPagesTest;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The search screen as the search bar opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * One server for the whole run, taken from TestApplication rather than started here, so
     * expected URLs are built from its baseUrl.
     */
    private static final ApiServer server = TestApplication.server();

    /**
     * Polls up to 200 rounds: each sleeps 50 ms of real time so background threads can progress,
     * then moves the main looper's clock 50 ms so posted and delayed tasks run, about 10 s of each
     * in all. It returns at once if the condition already holds, and the final assertTrue fails
     * the test without a message if it never did.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the home tab's search bar starts, from the app's main screen. */
    private static Intent homeSearchBarIntent() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home layout may not exist right after setup, so the click waits until it can be
        // found.
        waitFor(() -> main.findViewById(R.id.home_search_layout) != null);
        main.findViewById(R.id.home_search_layout).findViewById(R.id.search_part).performClick();
        Intent intent;
        // The main screen may start other activities before the search screen, so started intents
        // are drained in order until the one naming SearchActivity comes up.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!SearchActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * With fromMainScreen true, the screen gets the same intent the home search bar sends. With
     * false, it gets an intent with an empty query and FROM_OTHER.
     */
    private static SearchActivity open(boolean fromMainScreen) throws InterruptedException {
        // the store outlives a test (one ConfigManager a run): start with no history
        ConfigManager.getInstance().putList(PreferenceKey.LIST_HISTORY_RECORD, new ArrayList<>(), String.class);
        // The search screen builds result URLs from SEARCH_ADDRESS_TPL, so the config is fetched
        // and that template must be non-empty before the activity is built.
        new BgConfigLoader().fetchBgConfig();
        waitFor(() -> !ConfigManager.getInstance().getString(PreferenceKey.SEARCH_ADDRESS_TPL).isEmpty());
        Intent intent = fromMainScreen ? homeSearchBarIntent()
                : SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "", SearchActivity.FROM_OTHER);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Runs the tasks that setup posted, so the screen's views exist before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Types the whole text at once and fires the IME search action, as the keyboard's search key
     * does. It then drains the main looper so the results fragment and the history write are done
     * before returning.
     */
    private static void imeSearch(SearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingShowsTheApisSuggestions() throws Exception {
        SearchActivity activity = open(true);
        ((EditText) activity.findViewById(R.id.et_search)).setText("moon");
        // The suggestion list is filled from the server and may not exist yet, hence the null
        // check before reading its adapter count.
        waitFor(() -> activity.findViewById(R.id.sug_list) != null
                && ((ListView) activity.findViewById(R.id.sug_list)).getAdapter().getCount() > 0);
        ListView list = activity.findViewById(R.id.sug_list);
        assertTrue(list.isShown());
        assertEquals("moon harbour", list.getAdapter().getItem(0));

        // after a search, typing again suggests again
        imeSearch(activity, "moon harbour");
        ((EditText) activity.findViewById(R.id.et_search)).setText("river");
        // The same ListView captured before the search is reused; the wait needs it shown again
        // with the new first suggestion.
        waitFor(() -> list.isShown() && "river town".equals(list.getAdapter().getItem(0)));
    }

    @Test
    public void hotRankShowsTheListsAndAProgrammeOpensItsDetail() throws Exception {
        SearchActivity activity = open(false);
        PagerSlidingTabStrip tabs = activity.findViewById(R.id.hot_tabs);
        // Tab titles come from the server, so the strip is polled until it holds both tabs.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Hot searches", tabs.getTabAt(0).getText().toString());
        assertEquals("Hot lists", tabs.getTabAt(1).getText().toString());
        // The first page lists query texts; the second, reached next, lists programmes.
        waitFor(() -> texts(activity.findViewById(R.id.hot_view_pager)).contains("river town"));

        ((ViewPager) activity.findViewById(R.id.hot_view_pager)).setCurrentItem(1, false);
        // The page switch has no animation, so the second page's content can be waited on
        // directly.
        waitFor(() -> texts(activity.findViewById(R.id.hot_view_pager)).contains("Cat moments"));
        for (TextView title : find(activity.findViewById(R.id.hot_view_pager), TextView.class)) {
            // The title's parent is the row that is clicked, and every row whose title matches
            // gets a click.
            if ("Cat moments".equals(title.getText().toString())) {
                ((View) title.getParent()).performClick();
            }
        }
        // The detail page is reached through an intent that carries the programme's id under
        // PD_ID.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pd1", next.getStringExtra("PD_ID"));
    }

    @Test
    public void searchOpensTheTemplateUrlAndKeepsTheHistoryUntilCleared() throws Exception {
        // no hint from the home tab (an earlier test's), so an empty box searches nothing
        ConfigManager.getInstance().putString(PreferenceKey.SEARCH_HINT_FROM_HOME, "");
        // An empty box with no home hint must neither add history nor create the results fragment,
        // which results reports as null.
        SearchActivity activity = open(false);
        imeSearch(activity, "");
        assertTrue(ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class).isEmpty());
        assertNull(results(activity));

        // Three searches with a repeat: history keeps one entry per query with the latest first,
        // so river town, moon harbour, river town gives [river town, moon harbour].
        imeSearch(activity, "river town");
        imeSearch(activity, "moon harbour");
        imeSearch(activity, "river town");
        WebView page = WebPagesTest.page(results(activity));
        // The loaded page is the template with the last query URL-encoded, its space becoming %20.
        assertEquals(server.baseUrl() + "h5/search?word=river%20town", shadowOf(page).getLastLoadedUrl());
        assertEquals(Arrays.asList("river town", "moon harbour"),
                ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class));

        // back from the results (opened from the search bar) shows the history, newest first
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is sent as a key-down only, then the looper is drained so the history view is
        // rebuilt before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> chips = new ArrayList<>();
        // Chips are gathered in view order, which must match the stored list's order.
        for (HistoryItemView chip : find(activity.findViewById(R.id.history_multiple_tv), HistoryItemView.class)) {
            chips.add(chip.getText());
        }
        assertEquals(Arrays.asList("river town", "moon harbour"), chips);

        // Clearing asks first; only after the dialog's confirm are both the chips and the stored
        // list empty.
        activity.findViewById(R.id.history_clear_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(find(activity.findViewById(R.id.history_multiple_tv), HistoryItemView.class).isEmpty());
        assertTrue(ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD, String.class).isEmpty());
    }

    @Test
    public void aVoiceQueryFromTheVoiceBarRunsASearch() throws Exception {
        // RECORD_AUDIO is granted up front; with it denied, a press leads to the permission dialog
        // instead of listening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The voice module keeps a context of its own, so it is pointed at this test's
        // application.
        VoiceSearchManager.setContext(RuntimeEnvironment.getApplication());
        // RESSYNC_URL is a static field, and setting it here sends the voice module's sync
        // requests to this run's server.
        HttpConstants.RESSYNC_URL = server.baseUrl() + "openapi/ressync/ressyncv1/voice";
        SearchActivity activity = open(true);
        View mic = find(activity.findViewById(R.id.voice_bar_layout), VoiceSearchMicView.class).get(0);
        long now = SystemClock.uptimeMillis();
        // A press opens the small up-screen panel and starts recognition. The wait needs both the
        // panel fragment and the READY state, since speech fed earlier would not reach the
        // recognizer.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SmallUpScreenFragmentController.FRAGMENT_TAG) != null
                && VoiceRecognitionManager.getInstance().getRecognitionState() == VoiceRecognitionManager.RecognitionState.READY);
        // AsrEventManager.speak feeds recognized text, which the panel shows in its
        // RecognitionResultDisplayView.
        AsrEventManager.speak("river town");
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag(SmallUpScreenFragmentController.FRAGMENT_TAG);
        assertEquals("river town", find(panel.getView(), RecognitionResultDisplayView.class).get(0).getContentText());
        // Runs 600 ms of looper time, then releases at the press point with an event time 700 ms
        // after the press, which submits the heard words as a search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 10, 10, 0));
        // The spoken query goes through the same results fragment as a typed one and loads the
        // same encoded URL.
        waitFor(() -> results(activity) != null && WebPagesTest.page(results(activity)) != null);
        assertEquals(server.baseUrl() + "h5/search?word=river%20town", shadowOf(WebPagesTest.page(results(activity))).getLastLoadedUrl());
    }

    /** The results page of the search screen (none before a search). */
    private static SearchResultFragment results(SearchActivity activity) {
        // This is the webFragment of the SearchFragment in search_layout, and it stays null until
        // a search has created it.
        return ((SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_layout)).webFragment;
    }

    /**
     * Depth-first in child order; a view that matches is added without searching its children, so
     * a match nested inside another is skipped. It returns an empty list when nothing matches.
     */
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

    /**
     * Collects the text of every TextView in tree order, subclasses such as buttons included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            out.add(text.getText().toString());
        }
        return out;
    }
}
