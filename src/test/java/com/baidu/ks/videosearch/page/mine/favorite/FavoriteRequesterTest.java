/*
 * Tests FavoriteRequester directly against the test API server, with a session set only through
 * the cached token: it loads the signed-in user's favourites by type and removes one, reporting
 * through a FavoriteListener. The listener appends each loaded list and each operation's error
 * code to the two lists, and load waits for the list to grow and returns the new entry. tearDown
 * ends the passport session and clears the token after each test.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PersonalFavorListV1;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The favourites of the signed-in user, by type, from the API stand-in; removing one removes it there. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteRequesterTest {
    /**
     * Every list result in arrival order; load reads the entry at the index equal to the size it
     * saw before its request.
     */
    private final List<PersonalFavorListV1> lists = new ArrayList<>();
    private final List<ErrorCode> operated = new ArrayList<>();
    /**
     * The requester under test. Its callbacks only record what arrives, so the test asserts by
     * polling these lists.
     */
    private final FavoriteRequester requester = new FavoriteRequester(new FavoriteListener() {
        @Override
        public void onFavoriteListLoaded(PersonalFavorListV1 listV1, ErrorCode errorCode) {
            lists.add(listV1);
        }

        @Override
        public void onFavoriteOperated(FavoriteOperateV1 result, String key, ErrorCode errorCode, int position) {
            operated.add(errorCode);
        }
    });

    /**
     * Same polling as LaunchTest.waitFor: up to 200 rounds of a 50 ms sleep plus a main-looper
     * idle, then a final assert.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The passport stand-in's session for this name, its BDUSS in the API cookie (what a login
     * leaves); no sign-in events, so no other test's screens react.
     */
    public static void signIn(String name) {
        GlobalConfig.cacheToken = SapiAccountManager.getInstance().login(name).bduss;
    }

    @After
    public void tearDown() {
        SapiAccountManager.getInstance().logout();
        GlobalConfig.cacheToken = "";
    }

    private PersonalFavorListV1 load(int type) throws InterruptedException {
        int before = lists.size();
        // Requests the first page using FavoriteState's default id and page size. For example,
        // with two lists already loaded, before is 2 and the new result is lists.get(2).
        requester.loadPersonalFavorites(type, FavoriteState.DEFAULT_ID, FavoriteState.PAGE_SIZE);
        waitFor(() -> lists.size() > before);
        return lists.get(before);
    }

    @Test
    public void listsFavouritesByTypeAndRemovesOneOnTheServer() throws Exception {
        signIn("favourites");
        List<Object> done = new ArrayList<>();
        // Adds one type 2 favourite and one type 1 favourite as this user, so each type's list
        // holds exactly one item.
        HttpHelper.request(HttpHelper.api().favoriteOperateV1("pd2", "", 2, 1), done::add, e -> { });
        HttpHelper.request(HttpHelper.api().favoriteOperateV1("v3", "", 1, 1), done::add, e -> { });
        waitFor(() -> done.size() == 2);

        PersonalFavorListV1 pds = load(2);
        assertEquals(1, pds.favorite.tplFavoritePdV1.list.size());
        FavoritePdV1Item pd = pds.favorite.tplFavoritePdV1.list.get(0);
        assertEquals("pd2", pd.id);
        assertEquals("v3", load(1).favorite.tplFavoriteVideoV1.list.get(0).videoId);

        // Cleared first, so the later assert shows that the removal itself set the flag.
        FavoriteState.favoriteChanged = false;
        // Removes the pd at position 0; the listener records the operation's ErrorCode.
        requester.operateFavorite(2, pd, 0);
        waitFor(() -> operated.size() == 1);
        assertEquals(ErrorCode.SUCCESS, operated.get(0));
        assertTrue(FavoriteState.favoriteChanged);
        // After the removal the type 2 list is empty on the server while the type 1 list still
        // holds its one item, so only the given type was touched.
        assertTrue(load(2).favorite.tplFavoritePdV1.list.isEmpty());
        assertEquals(1, load(1).favorite.tplFavoriteVideoV1.list.size());
    }
}
