/*
 * Opens PlayingActivity under Robolectric for given video and player ids and checks what the page
 * and its KsPlayer show against the backend: detail, playback, thumb and favourite, episode and
 * related switches, an SDK-backed source, the full-screen menu, a VIP-gated source and the error
 * view. Each test calls open() or builds the activity itself, then polls with waitFor because
 * detail, source and playback all arrive asynchronously. Counts and favourites are checked by
 * asking the backend directly through HttpHelper rather than trusting the page. tearDown destroys
 * any opened activity, signs out and clears sticky bus events so tests stay independent.
 */
package com.baidu.ks.videosearch.page.play;

import static com.baidu.ks.videosearch.TestApplication.row;
import static com.baidu.ks.videosearch.TestApplication.signInOnPassportScreen;
import static com.baidu.ks.videosearch.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoDetailV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PersonalFavorListV1;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.play.serial.PlayingSerialView;
import com.baidu.sapi2.activity.PassportActivity;
import com.zalnera.videoplayer.PPTVView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The play page from the API stand-in: detail, playback, thumb, favourite, episodes, VIP. */
@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {
    /**
     * Stays null when a test fails before opening a page, which tearDown checks.
     */
    private ActivityController<PlayingActivity> controller;
    private PlayingActivity activity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Done before any activity is built, so every page opened here uses this playback setup.
        TestApplication.playStandInMediaOnWifi();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout2();
        }
        // Sign-in events nothing here takes stay on the bus; later tests start without them.
        RxBus.getInstance().removeAllStickyEvents();
    }

    /** Opens the video's play page and waits for its detail. */
    private void open(String videoId, String playerId, String title) throws InterruptedException {
        // The page reads the video and player ids from these extras; an empty player id is passed
        // for videos opened without one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingActivity.class)
                .putExtra("videoId", videoId).putExtra("playerId", playerId);
        controller = Robolectric.buildActivity(PlayingActivity.class, intent).setup();
        activity = controller.get();
        // The title appears only once the detail reply is bound, so this doubles as the wait for
        // the page to load.
        waitFor(() -> title.equals(text(R.id.info_title_tv)));
    }

    private KsPlayer player() {
        return activity.findViewById(R.id.video_view);
    }

    private String text(int id) {
        View view = activity.findViewById(id);
        // Gives null for a missing view or a non-text view, so polling comparisons such as
        // title.equals(...) stay false instead of throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private String playerText(int id) {
        // Ids here come from the player library's own R class, since these views live inside
        // KsPlayer's layout.
        return ((TextView) player().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match in
     * child order, or null when none exists.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GetVideoDetailV1 detail(String videoId) throws InterruptedException {
        AtomicReference<GetVideoDetailV1> detail = new AtomicReference<>();
        // Fetches the detail straight from the backend, independent of the page, to get the
        // server's current values.
        HttpHelper.request(HttpHelper.api().getVideoDetailV1(videoId, "", "", 1, 0, ""), detail::set, e -> { });
        waitFor(() -> detail.get() != null);
        return detail.get();
    }

    @Test
    public void opensTheVideoShowsItsDetailAndPlaysItsSource() throws Exception {
        open("v5", "", "Cat jumps the fence");
        // The page's thumb count must match the server's count for the same video.
        assertEquals(String.valueOf(detail("v5").detail.thumbUpNum), text(R.id.info_thumb_up_count));
        waitFor(() -> player().isPlaying());
        assertEquals("Cat jumps the fence", playerText(com.baidu.ks.library.ksplayer.R.id.video_title_tv));
    }

    @Test
    public void thumbAndFavouriteBehindLoginReachTheServer() throws Exception {
        open("v6", "", "Cooking noodles");
        // The server's count before the tap, so the check holds whatever earlier runs left behind.
        long thumbs = detail("v6").detail.thumbUpNum;
        activity.findViewById(R.id.info_thumb_up).performClick();
        // The page raises its count right away, before the server answers; 41 thumbs would show as
        // 42.
        assertEquals(String.valueOf(thumbs + 1), text(R.id.info_thumb_up_count));
        // detail() throws InterruptedException, which the polling lambda cannot, so it is rethrown
        // unchecked.
        waitFor(() -> {
            try {
                return detail("v6").detail.thumbUpNum == thumbs + 1;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        // The first tap while signed out goes to sign-in; the second, after sign-in, saves the
        // favourite.
        activity.findViewById(R.id.info_favorite).performClick();
        signInOnPassportScreen("carol");
        activity.findViewById(R.id.info_favorite).performClick();
        waitFor(() -> activity.getString(R.string.playing_favorite_succeed).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<PersonalFavorListV1> favourites = new AtomicReference<>();
        // Type 1 asks for the list whose video favourites are read below.
        HttpHelper.request(HttpHelper.api().personalFavorListV1(1, "0", 10), favourites::set, e -> { });
        waitFor(() -> favourites.get() != null);
        assertEquals("v6", favourites.get().favorite.tplFavoriteVideoV1.list.get(0).videoId);
    }

    @Test
    public void anEpisodeSwitchPlaysTheNewEpisode() throws Exception {
        open("v2", "", "River Town 1");
        waitFor(() -> "River Town 1".equals(playerText(com.baidu.ks.library.ksplayer.R.id.video_title_tv)));
        // The page list and the episode list share the id recycler_view, so the episode view is
        // found by type first and its own list taken from inside it.
        RecyclerView episodes = find(activity.findViewById(R.id.recycler_view), PlayingSerialView.class).findViewById(R.id.recycler_view);
        // Row 1 of the episode list is the second episode.
        View tile = row(episodes, 1).findViewById(R.id.view_serial_detail);
        assertEquals("River Town 2", ((TextView) tile.findViewById(R.id.tv_title_bottom)).getText().toString());
        tile.performClick();
        waitFor(() -> "River Town 2".equals(playerText(com.baidu.ks.library.ksplayer.R.id.video_title_tv)));
    }

    @Test
    public void aRelatedVideoTapLoadsThatVideo() throws Exception {
        open("v2", "", "River Town 1");
        RecyclerView page = activity.findViewById(R.id.recycler_view);
        AtomicReference<RecyclerView> section = new AtomicReference<>();
        // RecyclerView only lays out rows on screen, so each poll scans the visible rows and
        // scrolls 100 pixels further until the related row is bound.
        waitFor(() -> {
            for (int i = 0; i < page.getChildCount(); i++) {
                // The long-video related row (RelatedProvider's holder).
                if (page.getChildViewHolder(page.getChildAt(i)).getClass().getSimpleName().equals("RelatedHolder")) {
                    section.set(page.getChildAt(i).findViewById(R.id.recycler_view));
                }
            }
            page.scrollBy(0, 100); // below the episodes
            return section.get() != null;
        });
        RecyclerView related = section.get();
        // The first related video in the section.
        View first = row(related, 0);
        // Moon Harbour's star, 80 of 100, as the page writes it.
        assertEquals("8.0", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        first.performClick();
        waitFor(() -> "Moon Harbour".equals(text(R.id.info_title_tv)));
    }

    @Test
    public void anSdkSourcePlaysInItsSdkView() throws Exception {
        // Player id p10 picks the source this test expects to play through the SDK view.
        open("v8", "p10", "Paper Robots");
        waitFor(() -> player().isPlaying());
        // The SDK view is expected as the player's second child.
        assertTrue(player().getChildAt(1) instanceof PPTVView);
    }

    @Test
    public void theFullScreenMenuShowsTheSpeedRowAndNoTimingRow() throws Exception {
        open("v5", "", "Cat jumps the fence");
        waitFor(() -> player().isPlaying());
        player().findViewById(com.baidu.ks.library.ksplayer.R.id.fullscreen_btn).performClick();
        // The full-screen button asks the activity for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A requested orientation does not change Robolectric's configuration by itself, so the
        // landscape qualifier is applied for the menu to lay out as it would on a turned device.
        RuntimeEnvironment.setQualifiers("+land");
        player().findViewById(com.baidu.ks.library.ksplayer.R.id.menu_btn).performClick();
        View speeds = player().findViewById(com.baidu.ks.library.ksplayer.R.id.settings_speed_container);
        // Menu visibility may change after the click, so it is polled.
        waitFor(speeds::isShown);
        assertEquals(View.GONE, player().findViewById(com.baidu.ks.library.ksplayer.R.id.settings_timing_container).getVisibility());
    }

    @Test
    public void aVipSourceWithoutVipShowsTheRechargeTip() throws Exception {
        // Player id p2 picks the VIP-gated source.
        open("v1", "p2", "Moon Harbour");
        int tip = com.baidu.ks.library.ksplayer.R.id.tip_right_btn;
        // The tip button may not exist until the source is refused, hence the null check before
        // isShown().
        waitFor(() -> player().findViewById(tip) != null && player().findViewById(tip).isShown());
        assertEquals(activity.getString(com.baidu.ks.library.ksplayer.R.string.vv_vip_recharge), playerText(tip));
        player().findViewById(tip).performClick();
        // The stand-in sells no VIP: the recharge is refused and the source stays gated.
        waitFor(() -> ErrorCode.USER_NOT_LOGIN.getErrorInfo().equals(ShadowToast.getTextOfLatestToast()));
        // The gated source must not have started playing.
        assertFalse(player().isPlaying());
    }

    @Test
    public void anUnknownVideoShowsTheErrorViewWithRetry() throws Exception {
        // No player id extra here, and open() is not used because no title ever arrives for this
        // video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingActivity.class).putExtra("videoId", "v404");
        controller = Robolectric.buildActivity(PlayingActivity.class, intent).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_reload).performClick();
        // Right after the retry tap the loading view shows, before the new reply.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        // The retry fails the same way, so the error view comes back.
        waitFor(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
    }
}
