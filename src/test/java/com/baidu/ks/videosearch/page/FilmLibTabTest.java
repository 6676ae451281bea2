/*
 * Opens MainActivity, switches to the film library tab and works its category tabs against the
 * local API server. Tab fragments are found by tab name among the child fragments of the top-level
 * fragments, grid contents are read as movie ids from the adapter, and filters are picked by
 * clicking an option in the grid's filter header. The tests check the tab names, that filters
 * narrow the grid step by step, and that a filter with no match replaces the grid with the empty
 * view.
 */
package com.baidu.ks.videosearch.page;

import static com.baidu.ks.videosearch.page.LaunchTest.texts;
import static com.baidu.ks.videosearch.page.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.network.MovieItemV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.filmlib.FilmCategoryFragment;
import com.baidu.ks.videosearch.page.filmlib.filter.FilterLayout;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The film library tab against the API stand-in: its tabs, a filter that narrows the grid, and a filter with no match. */
@RunWith(RobolectricTestRunner.class)
public class FilmLibTabTest {

    static {
        TestApplication.server();
    }

    private MainActivity main;

    /** Opens the main screen, taps the film library tab and waits for its tabs. */
    private PagerSlidingTabStrip openFilmLib() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_tabs)).getChildAt(MainActivity.TAB_FILM_LIB + 1).performClick(); // after the centre icon
        // Waits until the tab strip exists and has tabs, since the tabs arrive only after the
        // library's data loads.
        waitFor(() -> main.findViewById(R.id.film_tab_layout) != null
                && ((PagerSlidingTabStrip) main.findViewById(R.id.film_tab_layout)).getTabCount() > 0);
        return main.findViewById(R.id.film_tab_layout);
    }

    private FilmCategoryFragment category(String tabName) {
        // Category fragments are children of a top-level fragment, so two levels are searched; a
        // fragment matches when its EXTRA_TAB_NAME argument equals the tab's text.
        for (Fragment lib : main.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : lib.getChildFragmentManager().getFragments()) {
                if (fragment instanceof FilmCategoryFragment
                        && tabName.equals(fragment.getArguments().getString(FilmCategoryFragment.EXTRA_TAB_NAME))) {
                    return (FilmCategoryFragment) fragment;
                }
            }
        }
        return null;
    }

    /** The movies the grid of a tab shows, once it shows some. */
    private List<String> gridMovies(FilmCategoryFragment fragment) {
        List<String> ids = new ArrayList<>();
        // An empty list is returned while there is no view, grid or adapter, so callers can poll
        // until it fills; each item is cast to MovieItemV2, so the grid must hold movies only.
        VSRecyclerView grid = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler_view);
        if (grid != null && grid.getAdapter() != null) {
            for (Object item : ((ItemAdapter<?>) grid.getAdapter()).getItems()) {
                ids.add(((MovieItemV2) item).id);
            }
        }
        return ids;
    }

    /** Taps option index of filter line `line` in the grid's filter header. */
    private void pickFilter(FilmCategoryFragment fragment, int line, int option) throws InterruptedException {
        VSRecyclerView grid = fragment.getView().findViewById(R.id.recycler_view);
        FilterLayout header = null;
        // The header is taken from the grid's laid-out children, so it must be on screen when this
        // runs.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof FilterLayout) {
                header = (FilterLayout) grid.getChildAt(i);
            }
        }
        VSRecyclerView lines = header.findViewById(R.id.filter_recycler_view);
        waitFor(() -> lines.findViewHolderForAdapterPosition(line) != null);
        // Each filter line holds its own horizontal list of options, reached through that line's
        // view holder.
        VSRecyclerView options = lines.findViewHolderForAdapterPosition(line).itemView
                .findViewById(R.id.filter_horizontal_recycler_view);
        waitFor(() -> options.findViewHolderForAdapterPosition(option) != null);
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
    }

    private FilmCategoryFragment openTab(PagerSlidingTabStrip tabs, int index) throws InterruptedException {
        tabs.getTabAt(index).performClick();
        // The fragment is looked up by the tab's label, which must equal the name the fragment
        // received as its argument.
        FilmCategoryFragment fragment = category(tabs.getTabAt(index).getText().toString());
        // Waits for the tab's first load, so the grid holds movies before the test reads it.
        waitFor(() -> !gridMovies(fragment).isEmpty());
        return fragment;
    }

    @Test
    public void filmLibraryShowsTheServersTabsWithTheRecommendedModules() throws Exception {
        PagerSlidingTabStrip tabs = openFilmLib();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        // The tabs must come in the server's order; the Recommend tab is expected to show three
        // modules.
        assertEquals("[Recommend, Film, TV, Comic]", names.toString());
        VSRecyclerView modules = category("Recommend").getView().findViewById(R.id.recycler_view);
        assertEquals(3, modules.getAdapter().getItemCount());
        System.out.println("Film library tabs: " + names);
    }

    @Test
    public void pickingAFilterReloadsTheGridWithOnlyTheMatchingMovies() throws Exception {
        FilmCategoryFragment film = openTab(openFilmLib(), 1);
        assertEquals("[m1, m2, m3]", gridMovies(film).toString());

        pickFilter(film, 0, 1);  // year 2019
        // The filters add up: the second pick narrows the grid the first pick already filtered,
        // from three movies to two and then to one.
        waitFor(() -> gridMovies(film).size() == 2);
        assertEquals("[m1, m3]", gridMovies(film).toString());

        pickFilter(film, 1, 2);  // and the US
        waitFor(() -> gridMovies(film).size() == 1);
        assertEquals("[m3]", gridMovies(film).toString());
        // The card shows the movie's title and score.
        waitFor(() -> texts(film.getView()).containsAll(List.of("Night Train", "6.0")));
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheEmptyView() throws Exception {
        FilmCategoryFragment comic = openTab(openFilmLib(), 3);
        assertEquals("[m6]", gridMovies(comic).toString());

        pickFilter(comic, 0, 1);  // year 2019: no comic
        // The empty view takes the grid's place, so the recycler view is no longer in the
        // fragment's view.
        waitFor(() -> texts(comic.getView()).contains(main.getString(R.string.common_empty)));
        assertNull(comic.getView().findViewById(R.id.recycler_view));
    }
}
