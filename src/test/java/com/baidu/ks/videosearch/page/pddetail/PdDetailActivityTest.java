/*
 * Drives PdDetailActivity under Robolectric against the app's backend and checks the video list,
 * paging, the thumb and favourite round trips, and the adapter's change notifications. setUp
 * grants the storage permission, opens the page for pd1 and blocks until the list holds items, so
 * every test starts from a loaded first page. tearDown destroys the activity, signs out any user a
 * test signed in and clears sticky RxBus events, so no test inherits another's login or events.
 * items() reads the adapter's current list and is what most waits poll.
 */
package com.baidu.ks.videosearch.page.pddetail;

import static com.baidu.ks.videosearch.TestApplication.signInOnPassportScreen;
import static com.baidu.ks.videosearch.TestApplication.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PersonalFavorListV1;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerView;
import com.baidu.ks.videosearch.page.pddetail.model.PdDetailItem;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;
import com.baidu.sapi2.activity.PassportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A PD's detail page from the API stand-in: its videos, then other PDs' cards, thumb and favourite. */
@RunWith(RobolectricTestRunner.class)
public class PdDetailActivityTest {
    /**
     * Kept so tearDown can walk the activity through pause, stop and destroy.
     */
    private ActivityController<PdDetailActivity> controller;
    private PdDetailActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        // Granted before setup() so the activity's creation already sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdDetailActivity.class).putExtra("PD_ID", "pd1");
        controller = Robolectric.buildActivity(PdDetailActivity.class, intent).setup();
        activity = controller.get();
        // items() gives an empty list until the first page is bound, so this returns only once
        // content is on screen.
        waitFor(() -> !items().isEmpty());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout2();
        }
        RxBus.getInstance().removeAllStickyEvents();
    }

    /**
     * getAdapter() is typed as a plain RecyclerView.Adapter, so the cast to the item type cannot
     * be checked.
     */
    @SuppressWarnings("unchecked")
    private List<PdDetailItem> items() {
        VSRecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is detached while the page shows its loading view.
        return list == null ? List.of() : ((StateRecyclerAdapter<PdDetailItem>) list.getAdapter()).getItems();
    }

    @Test
    public void showsThePdsVideosThenPagesThroughOtherPdsCards() throws InterruptedException {
        List<PdDetailItem> first = items();
        // pd1's two videos, then the first page of the other PDs' cards.
        assertEquals("v5", first.get(0).pdVideoDetailV2.tplPdVideoDetailV2Short.resource.videoId);
        assertEquals("v7", first.get(1).pdVideoDetailV2.tplPdVideoDetailV2Short.resource.videoId);
        // Counts the cards after the two videos; with a first page of 12 rows this is 10, and the
        // wait below then needs more than 12 rows.
        int cards = first.size() - 2;
        for (int i = 2; i < first.size(); i++) {
            // Item type 2 marks the other PDs' card rows in this list.
            assertEquals(2, first.get(i).itemType);
        }
        activity.onLoadMore();
        // Any growth past the first page means the next page of cards was appended.
        waitFor(() -> items().size() > cards + 2);
        assertEquals(2, items().get(items().size() - 1).itemType);
        // The PD's description is checked after paging, showing the header text survives the list
        // update.
        assertEquals("Cats doing cat things", ((TextView) activity.findViewById(R.id.tv_pd_content)).getText().toString());
    }

    @Test
    public void aSourceFetchedForOneVideoIsNotKeptForTheNextOneTheRowShows() throws InterruptedException {
        VideoDetailV2 first = new VideoDetailV2();
        first.playerId = "p3";
        VideoDetailV2 second = new VideoDetailV2();
        second.playerId = "p5";
        // A lone PlayerView outside the list, so the test controls exactly which video it is bound
        // to.
        PlayerView row = new PlayerView(activity);
        row.bindVideoDetail(first, 0);
        // Starts fetching the source for p3, whose reply arrives later on the main looper.
        row.startPlayback(true);
        // Scrolled away and shown again for another video while the first one's source is fetched.
        row.stopPlayback();
        row.bindVideoDetail(second, 1);
        // Gives the background fetch time to answer; idling the looper then runs the reply's
        // callbacks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The late reply for the first video must not be written into the video now bound to the
        // row.
        assertNull(second.player);
    }

    /** Whether the server's copy of pd1 shows this user's thumb. */
    private static boolean thumbedOnServer() {
        // Blocks the test thread on the first emission and reads only the isThumbUp flag.
        return HttpHelper.api().getPdDetailV2("pd1").blockingFirst().data.detail.isThumbUp;
    }

    @Test
    public void secondThumbTapWhileTheFirstIsPendingKeepsTheShownStateOnTheServers() throws InterruptedException {
        TextView thumb = activity.findViewById(R.id.tv_thumb);
        // The server's state is read first because other tests may leave pd1 thumbed, so the test
        // holds either way.
        boolean before = thumbedOnServer();
        // Two quick taps before any reply; the server must end flipped once and agree with what
        // the page shows.
        thumb.performClick();
        thumb.performClick();
        waitFor(() -> thumbedOnServer() != before);
        assertEquals(!before, thumb.isSelected());

        // Once the first answer is in, a tap takes the thumb back, there and on the server.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // A third tap after the first reply has been handled.
        thumb.performClick();
        assertEquals(before, thumb.isSelected());
        waitFor(() -> thumbedOnServer() == before);
    }

    @Test
    public void loadingMoreTellsTheListWhichCardsWereAppended() throws InterruptedException {
        // The row count before paging is where the inserted range must start.
        int shown = items().size();
        List<int[]> inserted = new ArrayList<>();
        VSRecyclerView list = activity.findViewById(R.id.recycler_view);
        // Registered before onLoadMore so the insertion notice is not missed.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        activity.onLoadMore();
        waitFor(() -> !inserted.isEmpty());
        // With 12 rows shown and 22 after paging, the notice must read start 12, count 10.
        assertArrayEquals(new int[]{shown, items().size() - shown}, inserted.get(0));
    }

    @Test
    public void replacingCardsFromARowTellsTheListWhatChangedAndWhatWasRemoved() {
        StateRecyclerAdapter<PdDetailItem> adapter = (StateRecyclerAdapter<PdDetailItem>)
                ((VSRecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // A copy of the current rows with the last one dropped.
        List<PdDetailItem> shorter = new ArrayList<>(items().subList(0, items().size() - 1));
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("removed " + positionStart + "+" + itemCount);
            }
        });
        // With start position 1 the expected notices are a change over the rest of the shorter
        // list and a removal of the old last row; for 12 rows, shorter has 11, giving "changed
        // 1+10" and "removed 11+1".
        adapter.setItemsRangeChanged(shorter, false, 1);
        assertEquals(List.of("changed 1+" + (shorter.size() - 1), "removed " + shorter.size() + "+1"), told);
    }

    @Test
    public void favouriteAsksForLoginThenReachesTheServer() throws InterruptedException {
        // The row count while signed out, compared after the reload that follows sign-in.
        int shown = items().size();
        // Signed out, so this tap leads to the sign-in screen instead of saving.
        activity.findViewById(R.id.tv_favorite).performClick();
        signInOnPassportScreen("dave");
        // The page loads again for the signed-in user, with the other PDs' cards once.
        waitFor(() -> activity.findViewById(R.id.tv_favorite) != null && !items().isEmpty());
        // The same count shows the cards were not appended a second time by the reload.
        assertEquals(shown, items().size());

        // Looked up again because the reload may have replaced the page's views.
        activity.findViewById(R.id.tv_favorite).performClick();
        waitFor(() -> activity.getString(R.string.playing_favorite_succeed).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<PersonalFavorListV1> favourites = new AtomicReference<>();
        // Type 2 asks for the list whose PD favourites are read below; an error is dropped,
        // leaving the reference null so the wait never succeeds.
        HttpHelper.request(HttpHelper.api().personalFavorListV1(2, "0", 10), favourites::set, e -> { });
        waitFor(() -> favourites.get() != null);
        // The just-saved PD is expected at the head of the favourites list.
        assertEquals("pd1", favourites.get().favorite.tplFavoritePdV1.list.get(0).id);
    }
}
