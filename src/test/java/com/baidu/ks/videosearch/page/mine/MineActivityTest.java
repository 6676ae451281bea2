/*
 * Exercises the Mine screen: opening it from the main screen's avatar, signing in from a
 * favourites title, the user name and favourite rows that follow, and removing a favourite from
 * the full list so the server no longer has it. Favourites are put on the server beforehand
 * through a direct passport session that is then ended, so the screens only see them after their
 * own sign-in. Each activity built through open is recorded and torn down after the test, together
 * with the login, sticky bus events and the static FavoriteState cache, so tests don't see each
 * other's state.
 */
package com.baidu.ks.videosearch.page.mine;

import static com.baidu.ks.videosearch.TestApplication.signInOnPassportScreen;
import static com.baidu.ks.videosearch.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.mine.favorite.ActivityFavorite;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.PassportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Mine from the search bar's avatar: sign-in through the passport stand-in, the user, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    /**
     * Controllers of the activities built in the current test, destroyed in tearDown in the order
     * they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Builds and sets up the activity, then records its controller so tearDown can destroy it.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static List<Object> rowItems(View root, int rowId) {
        VSRecyclerView list = root.findViewById(rowId).findViewById(R.id.favorite_horizontal_rv);
        return ((StateRecyclerAdapter<Object>) list.getAdapter()).getItems();
    }

    @After
    public void tearDown() {
        // A dialog left open, such as the removal confirm, is dismissed before its activity is
        // destroyed.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout2();
        }
        RxBus.getInstance().removeAllStickyEvents();
        // FavoriteState is static, so its loaded flag, both item lists and the change flag are
        // reset to keep one test's favourites out of the next.
        FavoriteState.loaded = false;
        FavoriteState.pdItems.clear();
        FavoriteState.videoItems.clear();
        FavoriteState.favoriteChanged = false;
    }

    /** Favourites on the server for this name, added under its passport session alone. */
    private static void favouritesOnTheServer(String name) throws InterruptedException {
        // Puts the bduss of a direct passport login into the API's cached token, so the two
        // favourite requests run as that user without the app's sign-in events.
        GlobalConfig.cacheToken = SapiAccountManager.getInstance().login(name).bduss;
        List<Object> done = new ArrayList<>();
        // One type 2 favourite and one type 1 favourite; done collects both responses, errors are
        // ignored, and the wait needs both.
        HttpHelper.request(HttpHelper.api().favoriteOperateV1("pd3", "", 2, 1), done::add, e -> { });
        HttpHelper.request(HttpHelper.api().favoriteOperateV1("v2", "", 1, 1), done::add, e -> { });
        waitFor(() -> done.size() == 2);
        // The passport session and the token are cleared again so the app starts signed out.
        SapiAccountManager.getInstance().logout();
        GlobalConfig.cacheToken = "";
    }

    @Test
    public void avatarOpensMineWhereSigningInShowsTheUserAndTheirFavourites() throws Exception {
        favouritesOnTheServer("mia");
        MainActivity main = open(MainActivity.class, null);
        // Tapping the avatar only records an intent, from which the Mine activity is then built.
        main.findViewById(R.id.user_info_avator).performClick();
        Intent mineIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), mineIntent.getComponent().getClassName());
        MineActivity mine = open(MineActivity.class, mineIntent);
        TextView name = mine.findViewById(R.id.setting_userview_name);
        // Before sign-in the name view holds this fixed label.
        assertEquals("登录/注册", name.getText().toString());
        // The banner shows once the stand-in's picture of it has loaded.
        waitFor(() -> mine.findViewById(R.id.mine_setting_top_banner).getVisibility() == View.VISIBLE);

        // Signed out, a favourites title asks for sign-in.
        mine.findViewById(R.id.pd_favo_horizontal_view).findViewById(R.id.favorite_horizontal_title_layout).performClick();
        signInOnPassportScreen("mia");
        // After sign-in both favourite rows must fill from the server, the pd row leading with the
        // type 2 item added in favouritesOnTheServer.
        waitFor(() -> !rowItems(mine.getWindow().getDecorView(), R.id.pd_favo_horizontal_view).isEmpty()
                && !rowItems(mine.getWindow().getDecorView(), R.id.video_favo_horizontal_view).isEmpty());
        assertEquals("mia", name.getText().toString());
        assertEquals("pd3", ((FavoritePdV1Item) rowItems(mine.getWindow().getDecorView(), R.id.pd_favo_horizontal_view).get(0)).id);

    }

    @Test
    public void theFavouritesListRemovesOneOnTheServer() throws Exception {
        favouritesOnTheServer("noor");
        MineActivity mine = open(MineActivity.class, null);
        // Starts the app's login flow directly rather than through a tap; signInOnPassportScreen
        // completes it.
        AccountManager.getInstance().loginWithUsername();
        signInOnPassportScreen("noor");
        waitFor(() -> !rowItems(mine.getWindow().getDecorView(), R.id.pd_favo_horizontal_view).isEmpty());

        mine.findViewById(R.id.pd_favo_horizontal_view).findViewById(R.id.favorite_horizontal_title_layout).performClick();
        Intent listIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityFavorite.class.getName(), listIntent.getComponent().getClassName());
        ActivityFavorite favourites = open(ActivityFavorite.class, listIntent);
        VSRecyclerView list = favourites.findViewById(R.id.recycler_view);
        View row = firstRow(list);
        assertEquals("Two to watch tonight", ((TextView) row.findViewById(R.id.favorite_title)).getText().toString());
        // A long press opens the confirm dialog, whose confirm button sends the removal; an
        // emptied FavoriteState.pdItems shows the screen has handled the result.
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        waitFor(() -> FavoriteState.pdItems.isEmpty());

        List<Object> left = new ArrayList<>();
        // Counts the server's own type 2 list after the removal; it must be empty.
        HttpHelper.request(HttpHelper.api().personalFavorListV1(2, "0", 10),
                l -> left.add(l.favorite.tplFavoritePdV1.list.size()), e -> { });
        waitFor(() -> !left.isEmpty());
        assertEquals(0, left.get(0));
    }

    private static View firstRow(VSRecyclerView list) {
        // Measuring and laying the list out by hand at 480 by 800 makes it create child rows that
        // can be searched.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Rows without a favorite_title view are skipped and the first that has one is returned;
        // if none has one, the test fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.favorite_title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no favourite row");
    }
}
