/*
 * Starts one ApiServer for the whole class and calls its endpoints through the app's own Retrofit
 * stack, converter and mappers. api() builds a service that adds a BDUSS cookie to every request,
 * and each test uses its own cookie value. ok() unwraps a reply after asserting that it succeeded
 * and carries data. filled() checks that a template object has the field named by its subType set.
 */
package com.baidu.ks.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.ks.net.HttpBuilder;
import com.baidu.ks.network.APIService;
import com.baidu.ks.network.AntiSpamService;
import com.baidu.ks.network.BaseModel;
import com.baidu.ks.network.DiscoverV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteVideoV1;
import com.baidu.ks.network.GetVideoDetailV1;
import com.baidu.ks.network.RegisterV1;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

/** The API stand-in through the app's own Retrofit stack, converter and mappers. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    /**
     * Shared by every test and started once in start(); the tests read its address from baseUrl()
     * and never use a fixed port.
     */
    private static ApiServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stop() {
        // Runs once after the last test of the class.
        server.stop();
    }

    /** The service as the user with this BDUSS cookie sees it. */
    private static <T> T api(Class<T> service, String bduss) {
        // The interceptor copies the request with the Cookie header set and passes it on with
        // proceed, so, unlike a canned reply, each call reaches the server; header() replaces any
        // Cookie header already present.
        return HttpBuilder.createRetrofit(server.baseUrl(), HttpBuilder.createOkClient(false, builder -> builder.addInterceptor(
                chain -> chain.proceed(chain.request().newBuilder().header("Cookie", "BDUSS=" + bduss).build()))))
                .create(service);
    }

    private static <T> T ok(Observable<BaseModel<T>> call) {
        BaseModel<T> reply = call.blockingFirst();
        // errMsg serves as the assertion message, so a failed reply shows the server's own
        // explanation in the test output.
        assertEquals(reply.errMsg, ErrorCode.SUCCESS.getErrorNo(), reply.errNo);
        assertNotNull(reply.data);
        return reply.data;
    }

    /** The template field that subType names is the one filled. */
    private static void filled(Object template) throws Exception {
        // Reads the public field subType, which names another public field of the same object, and
        // asserts that field is non-null; for example, subType "tplFavoriteVideoV1" requires
        // tplFavoriteVideoV1 to be set. getField sees public fields only and throws
        // NoSuchFieldException when nothing matches, which fails the test.
        String subType = (String) template.getClass().getField("subType").get(template);
        assertNotNull(subType, template.getClass().getField(subType).get(template));
    }

    @Test
    public void everyPathAnswersWhatItsMapperReads() throws Exception {
        // Calls each listed endpoint once as cookie "all"; most calls only check for success and
        // non-null data, while a few check counts or template fields the server is expected to
        // serve.
        APIService api = api(APIService.class, "all");
        assertEquals("pd1", ok(api.homeV4("1")).pdList.get(0).id);
        assertEquals(2, ok(api.homeV2()).pdList.list.get(0).resourceDetail.list.size());
        ok(api.homePdLoadMoreV2("0", 20));
        ok(api.homePdLoadMoreV4("1", "0", 20));
        // Empty filter and tab arguments fill the plain list template; the year filter with tab
        // "Film" is expected to fill the other-tab template with two movies.
        filled(ok(api.movieListV2("", "", "0")).list);
        assertEquals(2, ok(api.movieListV2("{\"year\":\"2019\"}", "Film", "0")).list.tplMovieListV2OtherTab.list.size());
        filled(ok(api.getPdDetailV2("pd1")).detail.resourceDetail.list.get(0));
        ok(api.getPdWellPdV1("pd1", "0", 10));
        ok(api.pdUnInterestV1("pd2"));
        ok(api.pdThumbV1("pd1", 2));
        // Player ids p1 to p10 are each checked, so every player source type the server serves
        // passes through the mapper.
        for (int i = 1; i <= 10; i++) {
            filled(ok(api.getPlayerV1("p" + i, 1, 1)).player.get(0).source);
        }
        // Video v2 with player p3 is expected to give a long-video page with a filled detail
        // template, and v5 a short-video page.
        GetVideoDetailV1 detail = ok(api.getVideoDetailV1("v2", "p3", "0", 1, 1, ""));
        filled(detail.detail.template);
        filled(detail.longVideoPage.get(0));
        filled(ok(api.getVideoDetailV1("v5", "", "0", 1, 1, "")).shortVideoPage.list.get(0));
        ok(api.getVideoLongRelatedV1("v1", "s1", "0", 10));
        ok(api.getVideoShortFeedV1("v5", "s1", "0", 10, ""));
        ok(api.getVideoShortRelatedV1("v5", "s1", "0", 10));
        ok(api.getVideoWellPdV1("v5", "s1", "0", 10));
        ok(api.videoThumbV1("v5", "o-5", 2));
        ok(api.favoriteOperateV1("v1", "b-881", 1, 1));
        ok(api.personalV1());
        assertEquals(3, ok(api.getPlayerSerialV1("v3", "p5")).serialInfo.tabList.get(0).serialList.size());
        filled(ok(api.personalFavorListV1(1, "0", 10)).favorite);
        assertEquals(1, ok(api.personalFavoriteCancelV1(1, "v1")).successCount);
        ok(api.pdVideoLoadMoreV1("pd4", 3, "0", 20));
        ok(api.shareReportV1("v1", "b-881", 1));
        assertTrue(ok(api.getSearchTokenV1()).expire > 0);
        assertEquals(1, ok(api.searchSugV1("Cat j")).sug.size());
        ok(api.searchRankListV2());
        ok(api.topicListV1("0", 20));
        ok(api.getUserInfoV1());
        filled(ok(api.getTopicV1("t1", "0", 10)).feed.get(0));
        assertEquals("image/png", new java.net.URL(server.baseUrl() + "img/t1.png").openConnection().getContentType());
        ok(api.topicThumbV1("t1", 2));
        // Two URL-encoded addresses, comma-separated with a trailing comma, must give exactly two
        // short URLs, so the empty piece after the last comma yields none.
        assertEquals(2, ok(api.genShortUrlV1("http%3A%2F%2Fa%2F1,http%3A%2F%2Fa%2F2,", 1)).shortUrlList.size());
        ok(api.discoverV1("0", 20));
        ok(api.pushRegisterV1("push-1", 3));
        ok(api.activityNewRewardV1());
        ok(api.activityPdReportV1("1", "zid", "pd1"));
        ok(api.activityTokenValidateV1("$Ab3!x*9Kq2$"));
        ok(api.activityTokenRegexV1());
        ok(api.bgOptimizeV1());
        ok(api.vipLandingV1());
        ok(api.getUserVipInfoV1("play"));
        assertNotNull(ok(api.bgConfigV1(1, 1, 1, 1)).playerConfig);
        // This call is expected to fail with USER_NOT_ALLOW, so the reply is read directly instead
        // of through ok().
        assertEquals(ErrorCode.USER_NOT_ALLOW.getErrorNo(), api.rechargeVipV1(1).blockingFirst().errNo);
        // AntiSpamService returns a Retrofit Call rather than an Observable, so execute() runs it
        // synchronously and body() gives the envelope.
        RegisterV1 seed = api(AntiSpamService.class, "all").registerV1("seed").execute().body().data;
        assertTrue(seed.data.length() > 0 && seed.expire > 0);
    }

    @Test
    public void pagingEndsWithHasMoreFalse() {
        APIService api = api(APIService.class, "pager");
        // The base of the first page is passed as the cursor of the next; with page size 10 the
        // second page is expected to be the last and to hold 3 items.
        DiscoverV1 first = ok(api.discoverV1("0", 10));
        assertTrue(first.hasMore);
        DiscoverV1 last = ok(api.discoverV1(first.base, 10));
        assertFalse(last.hasMore);
        assertEquals(3, last.feed.size());
    }

    @Test
    public void favouritesAddCancelList() {
        APIService api = api(APIService.class, "fan");
        // Two videos (type 1) and one pd (type 2) are added; the video list is expected to show
        // v1, the later one, first.
        ok(api.favoriteOperateV1("v5", "o-5", 1, 1));
        ok(api.favoriteOperateV1("v1", "b-881", 1, 1));
        ok(api.favoriteOperateV1("pd1", "", 2, 1));
        FavoriteVideoV1 videos = ok(api.personalFavorListV1(1, "0", 10)).favorite.tplFavoriteVideoV1;
        assertEquals("v1", videos.list.get(0).id);
        assertEquals(2, videos.list.size());
        // v8 was never added, so cancelling "v5,v8" is expected to report one failure and leave
        // one favourite video.
        assertEquals(1, ok(api.personalFavoriteCancelV1(1, "v5,v8")).failCount);
        assertEquals(1, ok(api.personalFavorListV1(1, "0", 10)).favorite.tplFavoriteVideoV1.list.size());
        assertEquals("pd1", ok(api.personalFavorListV1(2, "0", 10)).favorite.tplFavoritePdV1.list.get(0).id);
    }

    @Test
    public void unknownIdAnswersParamError() {
        // The empty cookie and an unknown pd id are expected to give PARAM_ERR with the id in the
        // message.
        BaseModel<?> reply = api(APIService.class, "").getPdDetailV2("nope").blockingFirst();
        assertEquals(ErrorCode.PARAM_ERR.getErrorNo(), reply.errNo);
        assertTrue(reply.errMsg.contains("nope"));
    }
}
