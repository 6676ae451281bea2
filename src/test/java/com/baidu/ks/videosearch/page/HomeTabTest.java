/*
 * Drives the main screen's home tab under Robolectric against the test API server started in the
 * static block. It checks the channel tabs, the first channel's cards, paging, the thumb and
 * collect toggles, the error view with its reload, and opening a card's detail to play its video.
 * Most tests start from openHomeList, which builds MainActivity and polls until three tabs exist
 * and the list of the channel with id "1" has items. Server state is read back through serverHome
 * or a favourites request, so each toggle is checked both on screen and on the server. Tests that
 * change the signed-in account or the API host put them back in finally blocks.
 */
package com.baidu.ks.videosearch.page;

import static com.baidu.ks.videosearch.TestApplication.row;
import static com.baidu.ks.videosearch.TestApplication.signInOnPassportScreen;
import static com.baidu.ks.videosearch.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.HomeV4;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PersonalFavorListV1;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerView;
import com.baidu.ks.videosearch.page.home.HomeCategoryFragment;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.pddetail.pdvideo.PdVideoProvider;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;
import com.baidu.sapi2.activity.PassportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The home tab of the main screen against the API stand-in: channels, cards, paging, thumb, collect, error. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    static {
        // Touching the server in the static initializer makes it exist before any activity in this
        // class is built.
        TestApplication.server();
    }

    /**
     * Set by openHomeList or by the error test; tabCount and firstChannelList read from it, so
     * they only work after one of those has run.
     */
    private MainActivity main;

    /**
     * Builds a fresh MainActivity, then polls until the tab strip holds three tabs and the first
     * channel's list has at least one item, and returns that list; waitFor fails the test if
     * either wait runs out.
     */
    private VSRecyclerView openHomeList() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> tabCount() == 3);
        waitFor(() -> firstChannelList() != null && firstChannelList().getAdapter().getItemCount() > 0);
        return firstChannelList();
    }

    private int tabCount() {
        PagerSlidingTabStrip tabs = main.findViewById(R.id.home_tab_layout);
        // Before the strip is in the layout, findViewById gives null, which counts as zero tabs so
        // the wait keeps polling.
        return tabs == null ? 0 : tabs.getTabCount();
    }

    private VSRecyclerView firstChannelList() {
        // The channel lists are nested: the child fragments of each top-level fragment are
        // searched for a HomeCategoryFragment with a view whose channel argument has id "1", and
        // that fragment's swipe_target is the list. Null is returned while no such fragment has a
        // view, which openHomeList treats as not ready.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
                if (fragment instanceof HomeCategoryFragment && fragment.getView() != null
                        && "1".equals(((com.baidu.ks.network.ChannelV1) fragment.getArguments()
                        .getSerializable(HomeCategoryFragment.EXTRA_CHANNEL)).id)) {
                    return fragment.getView().findViewById(R.id.swipe_target);
                }
            }
        }
        return null;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static HomeV4 serverHome() {
        // Reads the home feed for channel "1" straight from the API with a blocking call, so
        // assertions see the server's state rather than the screen's.
        return HttpHelper.api().homeV4("1").blockingFirst().data;
    }

    @Test
    public void homeTabShowsTheChannelsAndTheFirstChannelsCards() throws Exception {
        VSRecyclerView list = openHomeList();
        PagerSlidingTabStrip tabs = main.findViewById(R.id.home_tab_layout);
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Life", tabs.getTabAt(2).getText().toString());
        // The first page holds ten cards; the paging test expects exactly one more after loading
        // more.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Cat moments", text(first, R.id.tv_pd_title));
        assertEquals("Cat Desk", text(first, R.id.tv_user_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.top_layout).getVisibility());
        System.out.println("Home tab: " + LaunchTest.texts(tabs) + ", first card: " + text(first, R.id.tv_pd_title));
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilThereIsNoMore() throws Exception {
        VSRecyclerView list = openHomeList();
        // Scrolling far past the end triggers the load-more request; the next page adds one card,
        // taking the count from 10 to 11.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A second scroll asks again. After idling the main looper, the footer must show the
        // no-more label and the count must still be 11, so no third page was appended.
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getRefreshFooter().getContentView();
        assertEquals(main.getString(R.string.recyclerview_no_more_label),
                ((TextView) footer.findViewById(R.id.text_refresh_hint)).getText().toString());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void thumbTogglesTheCountAndReachesTheServer() throws Exception {
        VSRecyclerView list = openHomeList();
        // The server's thumb count for the second card before the tap. Screen and server must show
        // before + 1 after the first tap and return to before after the second.
        long before = serverHome().pdList.get(1).thumbCount;
        // The thumb icon is a Lottie animation; the test expects progress 0 before the tap and
        // waits for 1 after it.
        assertEquals(0f, icon(row(list, 1), R.id.iv_thumb_icon), 0f);
        row(list, 1).findViewById(R.id.thumb_layout).performClick();
        // On each poll the card is looked up again by adapter position rather than reusing the row
        // view found before the tap.
        waitFor(() -> text(firstChannelCard(list, 1), R.id.tv_thumb).equals(String.valueOf(before + 1)));
        waitFor(() -> serverHome().pdList.get(1).isThumbUp);
        assertEquals(before + 1, serverHome().pdList.get(1).thumbCount);
        waitFor(() -> icon(firstChannelCard(list, 1), R.id.iv_thumb_icon) == 1f);
        firstChannelCard(list, 1).findViewById(R.id.thumb_layout).performClick();
        waitFor(() -> text(firstChannelCard(list, 1), R.id.tv_thumb).equals(String.valueOf(before)));
        assertFalse(serverHome().pdList.get(1).isThumbUp);
        assertEquals(before, serverHome().pdList.get(1).thumbCount);
    }

    /**
     * Reads the progress of the Lottie icon with this id; the tests treat 0 as off and 1 as on.
     */
    private static float icon(View card, int id) {
        return ((LottieAnimationView) card.findViewById(id)).getProgress();
    }

    @Test
    public void collectAsksForLoginThenTogglesTheCountAndReachesTheServer() throws Exception {
        VSRecyclerView list = openHomeList();
        // The collect count on the first card before any action; it must rise by one after the
        // signed-in tap and fall back after the second tap.
        int before = Integer.parseInt(text(row(list, 0), R.id.tv_collect));
        // Signed out, this first tap leads to the passport screen, where signInOnPassportScreen
        // completes the login; the card is then tapped again to collect it.
        row(list, 0).findViewById(R.id.collect_layout).performClick();
        signInOnPassportScreen("bob");
        try {
            row(list, 0).findViewById(R.id.collect_layout).performClick();
            waitFor(() -> text(firstChannelCard(list, 0), R.id.tv_collect).equals(String.valueOf(before + 1)));
            AtomicReference<PersonalFavorListV1> favourites = new AtomicReference<>();
            // Fetches the signed-in user's type 2 favourites from the server. The success callback
            // fills the reference and errors are ignored, so a failed request shows up as the wait
            // running out.
            HttpHelper.request(HttpHelper.api().personalFavorListV1(2, "0", 10), favourites::set, e -> { });
            waitFor(() -> favourites.get() != null);
            // The first favourite on the server must be the first home card, which ties the
            // on-screen tap to the server record.
            assertEquals(serverHome().pdList.get(0).id, favourites.get().favorite.tplFavoritePdV1.list.get(0).id);
            waitFor(() -> icon(firstChannelCard(list, 0), R.id.iv_collect_icon) == 1f);
            firstChannelCard(list, 0).findViewById(R.id.collect_layout).performClick();
            waitFor(() -> text(firstChannelCard(list, 0), R.id.tv_collect).equals(String.valueOf(before)));
            assertFalse(serverHome().pdList.get(0).isFavor);
        } finally {
            // Logging out in finally keeps a failed assertion from leaving the account signed in
            // for later tests.
            AccountManager.getInstance().logout2();
            // The sign-in events nothing here takes stay on the bus; later tests start without them.
            RxBus.getInstance().removeAllStickyEvents();
        }
    }

    /**
     * Returns the view bound at this adapter position, or null when no holder is laid out there.
     */
    private View firstChannelCard(VSRecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aFailedHomeRequestShowsTheErrorViewAndItsReloadLoadsTheChannels() throws Exception {
        // The working host is saved first so the finally block can restore it.
        String host = TestApplication.server().baseUrl();
        // Points the API at a loopback address the test expects to fail, then re-initialises
        // HttpHelper so the new host is in use before the activity is built.
        com.baidu.ks.config.ConfigManager.getInstance().putString(
                com.baidu.ks.config.PreferenceKey.DEBUG_HOST, "http://127.0.0.1:9/");
        HttpHelper.init(com.baidu.ks.config.GlobalConfig.isReleaseBuild, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            waitFor(() -> main.findViewById(R.id.home_error_view) != null
                    && main.findViewById(R.id.home_error_view).getVisibility() == View.VISIBLE);
        } finally {
            // The host is restored before the reload click, so the reload goes to the working
            // server and can load the three channels.
            com.baidu.ks.config.ConfigManager.getInstance().putString(com.baidu.ks.config.PreferenceKey.DEBUG_HOST, host);
            HttpHelper.init(com.baidu.ks.config.GlobalConfig.isReleaseBuild, null);
        }
        View error = main.findViewById(R.id.home_error_view);
        error.findViewById(R.id.btn_reload).performClick();
        // The reload has worked once three tabs exist and the error view is hidden again.
        waitFor(() -> tabCount() == 3 && error.getVisibility() == View.GONE);
    }

    @Test
    public void aPdCardOpensItsDetailWhereItsVideoPlays() throws Exception {
        TestApplication.playStandInMediaOnWifi();
        row(openHomeList(), 0).findViewById(R.id.iv_card).performClick();
        // The tap only records an intent in Robolectric, so the detail activity is built by hand
        // from that intent.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdDetailActivity.class.getName(), detail.getComponent().getClassName());
        PdDetailActivity page = Robolectric.buildActivity(PdDetailActivity.class, detail).setup().get();
        waitFor(() -> page.findViewById(R.id.recycler_view) != null);
        VSRecyclerView videos = page.findViewById(R.id.recycler_view);
        // Position 1 of the detail list is expected to hold the video holder; the wait covers the
        // list's asynchronous load.
        waitFor(() -> videos.findViewHolderForAdapterPosition(1) instanceof PdVideoProvider.VideoHolder);
        PlayerView video = ((PdVideoProvider.VideoHolder) videos.findViewHolderForAdapterPosition(1)).mPlayerView;
        video.findViewById(R.id.ic_play_btn).performClick();
        // Playback is checked on the KsPlayer inside the holder's PlayerView after its play button
        // is tapped.
        waitFor(() -> ((KsPlayer) video.findViewById(R.id.player)).isPlaying());
    }
}
