/*
 * Adds a HomeFragment over MainActivity's content and checks its feed against the local API
 * server: the spotlight and topic headers, a card whose horizontal video list loads more on
 * scroll, the error view with its reload button, and a thumb-up that changes both the shown count
 * and the server's count. Card indexes in the adapter are offset by the list's header count when
 * turned into positions.
 */
package com.baidu.ks.videosearch.page;

import static com.baidu.ks.videosearch.page.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.home.HomeFragment;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDHorizontalView;
import com.baidu.ks.videosearch.page.home.spotlight.SpotlightView;
import com.baidu.ks.videosearch.page.home.topic.HomeHeadForTopic;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed of the other version (HomeFragment) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    static {
        TestApplication.server();
    }

    private static HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow runs the transaction at once, so the fragment is attached when this returns,
        // while its data still loads asynchronously.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void feedShowsSpotlightTopicsAndPdCardsThatPageTheirVideos() throws Exception {
        HomeFragment home = openHome();
        waitFor(() -> home.getView().findViewById(R.id.swipe_target) != null);
        VSRecyclerView list = home.getView().findViewById(R.id.swipe_target);
        ItemAdapter<PdDetailV2> cards = (ItemAdapter<PdDetailV2>) list.getAdapter();
        waitFor(() -> cards.getItemCount() > 0);

        // Positions 0 and 1 are the header rows, the spotlight first and the topic header second.
        SpotlightView spotlight = (SpotlightView) list.getLayoutManager().findViewByPosition(0);
        assertEquals("Moon Harbour", ((TextView) spotlight.findViewById(R.id.tv_title)).getText().toString());
        HomeHeadForTopic topics = (HomeHeadForTopic) list.getLayoutManager().findViewByPosition(1);
        assertEquals("Topics", ((TextView) topics.findViewById(R.id.tv_topic_title)).getText().toString());
        RecyclerView topicList = topics.findViewById(R.id.recycler_view);
        assertEquals(2, topicList.getAdapter().getItemCount());

        int index = 0;
        // Picks the first card whose video list has more to load; the feed must hold such a card
        // or the loop runs past the end.
        while (!cards.getItem(index).resourceDetail.hasMore) {
            index++;
        }
        // Cards follow the headers, so with two headers the card at index 1 sits at position 3.
        int position = index + list.getHeadersCount();
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(cards.getItem(index).author.name, ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        HomePDHorizontalView videos = card.findViewById(R.id.horizontal_view);
        assertEquals(2, videos.getAdapter().getItemCount());
        videos.scrollBy(100_000, 0);
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewAndItsReloadLoadsTheFeed() throws Exception {
        String host = TestApplication.server().baseUrl();
        // Points the debug host at port 9 on the local machine, where the test expects no server,
        // and calls init again so the API uses the new host.
        ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, "http://127.0.0.1:9/");
        HttpHelper.init(GlobalConfig.isReleaseBuild, null);
        HomeFragment home;
        try {
            home = openHome();
            waitFor(() -> home.getView().findViewById(R.id.home_error_view) != null
                    && home.getView().findViewById(R.id.home_error_view).getVisibility() == View.VISIBLE);
        } finally {
            ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, host);
            HttpHelper.init(GlobalConfig.isReleaseBuild, null);
        }
        // The host is already restored here, so the reload is expected to succeed and hide the
        // error view.
        home.getView().findViewById(R.id.btn_reload).performClick();
        waitFor(() -> home.getView().findViewById(R.id.home_error_view) != null
                && home.getView().findViewById(R.id.home_error_view).getVisibility() == View.GONE
                && ((VSRecyclerView) home.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void thumbOnACardChangesItsShownCountAndReachesTheServer() throws Exception {
        HomeFragment home = openHome();
        waitFor(() -> home.getView().findViewById(R.id.swipe_target) != null);
        VSRecyclerView list = home.getView().findViewById(R.id.swipe_target);
        int position = list.getHeadersCount();
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The starting count is read from the server, from the first card of the same home reply.
        long before = HttpHelper.api().homeV2().blockingFirst().data.pdList.list.get(0).thumbUpNum;
        TextView thumb = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_thumb);
        thumb.performClick();
        // The shown count must rise by one first, and then the server must report the same count.
        waitFor(() -> thumb.getText().toString().equals(String.valueOf(before + 1)));
        waitFor(() -> HttpHelper.api().homeV2().blockingFirst().data.pdList.list.get(0).thumbUpNum == before + 1);
    }
}
