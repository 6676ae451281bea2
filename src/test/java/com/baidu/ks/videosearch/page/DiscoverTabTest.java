/*
 * Opens MainActivity, taps the discover tab, and compares the DiscoverFragment's feed with what
 * HttpHelper's API returns. openDiscover() sets the main field that feed() searches, so feed() and
 * card() are usable only after it. The tests check the text of each card, the paging of a card's
 * horizontal video list, what onBackPressed reports at the end of a card, and inline playback once
 * the media player and Wi-Fi are set up.
 */
package com.baidu.ks.videosearch.page;

import static com.baidu.ks.videosearch.page.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ks.network.DiscoverV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.discover.DiscoverDataHolder;
import com.baidu.ks.videosearch.page.discover.DiscoverFragment;
import com.baidu.ks.videosearch.page.discover.DiscoverHorizontalView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discover tab against the API stand-in: a feed of PD cards paged one by one, and more videos of a card. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    static {
        // server() is synchronized and creates the server only once, so this load-time call and
        // the one in TestApplication.onCreate share one instance.
        TestApplication.server();
    }

    private MainActivity main;

    /** Opens the main screen, taps the discover tab and waits for its cards. */
    private VSRecyclerView openDiscover() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_tabs)).getChildAt(MainActivity.TAB_DISCOVER).performClick();
        // feed() stays null until the discover fragment has a view, so both conditions are polled
        // together.
        waitFor(() -> feed() != null && feed().getAdapter().getItemCount() > 0);
        return feed();
    }

    private VSRecyclerView feed() {
        // The first DiscoverFragment that has a view supplies the list.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscoverFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private View card(VSRecyclerView feed, int position) throws InterruptedException {
        // A row has a view holder only once the list has laid it out, so callers scroll to the
        // position before calling this.
        waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void discoverTabPagesThroughThePdCardsOfTheFeed() throws Exception {
        // The expected values come from a direct API call with an empty cursor and a page size of
        // 20.
        DiscoverV1 server = HttpHelper.api().discoverV1("", 20).blockingFirst().data;
        VSRecyclerView feed = openDiscover();
        // An equal count means the adapter holds one row per feed entry and no extra header rows.
        assertEquals(server.feed.size(), feed.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            feed.scrollToPosition(i);
            View card = card(feed, i);
            // The title is compared after trim(), so whitespace around it in the view does not
            // fail the test.
            assertEquals(server.feed.get(i).content, text(card, R.id.tv_title).trim());
            assertEquals(server.feed.get(i).author.name, text(card, R.id.tv_user_name));
        }
        System.out.println("Discover feed: " + feed.getAdapter().getItemCount() + " cards, first: "
                + server.feed.get(0).content);
    }

    @Test
    public void scrollingToTheEndOfACardLoadsItsNextVideos() throws Exception {
        VSRecyclerView feed = openDiscover();
        int index = 3;  // pd4 has three videos, the feed brings two
        feed.scrollToPosition(index);
        VSRecyclerView videos = card(feed, index).findViewById(R.id.horizontal_view);
        // This is the model the card shows, so the check at the end sees the list the load grew.
        PdDetailV2 pd = DiscoverDataHolder.getInstance().getItem(index);
        assertEquals(2, videos.getAdapter().getItemCount());

        // A scroll far wider than the row reaches its end, which should trigger loading the third
        // video.
        videos.scrollBy(100_000, 0);
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        // The model's own list grows to three as well, so the load writes into the holder's data
        // and not only into the adapter.
        assertEquals(3, pd.resourceDetail.list.size());
    }

    @Test
    public void aVideoEndingBeforeTheLastOfACardMovesOnAndTellsNoEnd() throws Exception {
        DiscoverHorizontalView card = card(openDiscover(), 0).findViewById(R.id.horizontal_view);
        // A one-element array lets the anonymous listener change the count.
        int[] ends = {0};
        card.setOnDiscoverHorizontalListener(new DiscoverHorizontalView.HorizontalViewListener() {
            @Override
            public void onReachEnd() {
                ends[0]++;
            }
        });
        // pd1 has two videos: the first one's end moves on, the second one's is the row's end.
        assertFalse(card.onBackPressed());
        assertEquals(0, ends[0]);
        assertTrue(card.onBackPressed());
        assertEquals(1, ends[0]);
    }

    @Test
    public void theFocusedCardPlaysItsVideoInline() throws Exception {
        // Must run before the tab opens, so Wi-Fi is already active and the player already
        // recognizes the server's media URLs when the first card starts.
        TestApplication.playStandInMediaOnWifi();
        DiscoverHorizontalView card = card(openDiscover(), 0).findViewById(R.id.horizontal_view);
        waitFor(() -> card.getCurrentItem() != null && card.getCurrentItem().isPlaying());
    }
}
