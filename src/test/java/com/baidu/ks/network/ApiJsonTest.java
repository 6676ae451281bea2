/*
 * Runs fixed JSON through the app's Retrofit and OkHttp setup from HttpBuilder, and through
 * LoganSquare directly, then checks the models that come out. serve() builds an APIService whose
 * client never reaches the network: an interceptor answers each call with a 200 and the given
 * body, so port 1 of the base URL is never dialled. readBack() round-trips a model through parse,
 * serialize and parse again, so each field must survive the writer as well as the reader. The last
 * test pins down how the mappers treat JSON values of the wrong type.
 */
package com.baidu.ks.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.ks.net.HttpBuilder;
import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The API's JSON layer: a reply read through Retrofit, the project's converter and its mappers. */
@RunWith(RobolectricTestRunner.class)
public class ApiJsonTest {

    private static APIService serve(String json) {
        // The interceptor builds a Response without calling chain.proceed, so no connection is
        // made; it still sets the request, protocol, code and message because
        // Response.Builder.build() rejects a response that lacks them.
        return HttpBuilder.createRetrofit("http://127.0.0.1:1/", HttpBuilder.createOkClient(false,
                builder -> builder.addInterceptor(chain -> new Response.Builder()
                        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), json)).build())))
                .create(APIService.class);
    }

    @Test
    public void homeReplyReadsIntoTheEnvelope() {
        // The reply holds two channels and one pd with one video, and the checks below read
        // channelList index 1 and pdList index 0, so the order in this JSON matters.
        BaseModel<HomeV4> reply = serve("{\"errNo\":0,\"errMsg\":\"\",\"data\":{\"base\":\"2\",\"hasMore\":true,"
                + "\"channelList\":[{\"id\":\"c1\",\"channelName\":\"Film\"},{\"id\":\"c2\",\"channelName\":\"Music\"}],"
                + "\"pdList\":[{\"id\":\"pd1\",\"title\":\"Cats\",\"videoCount\":3,\"isFavor\":true,"
                + "\"videoList\":[{\"id\":\"v1\",\"cover\":\"http://127.0.0.1/c.png\"}]}]}}")
                .homeV4("c1").blockingFirst();
        // The test expects errNo 0 to map to ErrorCode.SUCCESS.
        assertEquals(ErrorCode.SUCCESS, ErrorCode.valueOf(reply.errNo));
        assertTrue(reply.data.hasMore);
        assertEquals("Music", reply.data.channelList.get(1).channelName);
        assertEquals("Cats", reply.data.pdList.get(0).title);
        assertEquals(3, reply.data.pdList.get(0).videoCount);
        assertTrue(reply.data.pdList.get(0).isFavor);
        assertEquals("v1", reply.data.pdList.get(0).videoList.get(0).id);
    }

    /** Parses json, writes the result and parses that again. */
    private static <T> T readBack(String json, Class<T> type) throws Exception {
        // The inner parse reads the JSON and serialize writes the model back out; the outer parse
        // reads that text, so a field dropped by either the reader or the writer comes back as its
        // default, such as 0 or false.
        return LoganSquare.parse(LoganSquare.serialize(LoganSquare.parse(json, type)), type);
    }

    @Test
    public void pdInfoAndDetailReadBackAsWritten() throws Exception {
        // PdInfoV2 and PdDetailV2 get identical JSON, so each class's mapping of pdType and
        // videoCount is checked on its own.
        PdInfoV2 info = readBack("{\"id\":\"pd1\",\"pdType\":2,\"videoCount\":3}", PdInfoV2.class);
        assertEquals(2, info.pdType);
        assertEquals(3, info.videoCount);
        PdDetailV2 detail = readBack("{\"id\":\"pd1\",\"pdType\":2,\"videoCount\":3}", PdDetailV2.class);
        assertEquals(2, detail.pdType);
        assertEquals(3, detail.videoCount);
    }

    @Test
    public void longAndShortCardsReadBackAsWritten() throws Exception {
        // The long and the short card share one JSON shape, an index plus a nested resource
        // object, so one string serves both classes.
        String json = "{\"resourceIndex\":2,\"resource\":{\"id\":\"v1\"}}";
        PdVideoDetailV2Long card = readBack(json, PdVideoDetailV2Long.class);
        assertEquals(2, card.resourceIndex);
        assertEquals("v1", card.resource.id);
        PdVideoDetailV2Short shortCard = readBack(json, PdVideoDetailV2Short.class);
        assertEquals(2, shortCard.resourceIndex);
        assertEquals("v1", shortCard.resource.id);
    }

    @Test
    public void videosTopicsUsersAndFavouritesReadBackAsWritten() throws Exception {
        // Each line round-trips one model and checks a single field, including a nested object
        // (avatar.url) and a boolean (hotFlag).
        assertEquals(90000, readBack("{\"id\":\"v1\",\"durationMS\":90000}", VideoV2.class).durationMS);
        assertEquals(90000, readBack("{\"id\":\"v1\",\"durationMS\":90000}", VideoDetailV2.class).durationMS);
        assertTrue(readBack("{\"id\":\"t1\",\"hotFlag\":true}", TopicV1.class).hotFlag);
        assertEquals("a.png", readBack("{\"id\":\"u1\",\"avatar\":{\"url\":\"a.png\"}}", UserInfoV1.class).avatar.url);
        assertEquals(3, readBack("{\"id\":\"pd1\",\"videoCount\":3}", FavoritePdV1Item.class).videoCount);
    }

    @Test
    public void wrongShapesReadAsTheMappersSay() {
        // Each field here has the wrong JSON type: channelList is an object where a list is read,
        // personalInfo is an array, and the first pdList entry is a number. The test expects those
        // to read as null while the rest of the reply still parses.
        BaseModel<HomeV4> reply = serve("{\"errNo\":500,\"errMsg\":\"busy\",\"data\":{\"channelList\":{\"id\":\"c1\"},"
                + "\"personalInfo\":[1],\"pdList\":[7,{\"id\":\"pd1\"}]}}").homeV4("c1").blockingFirst();
        // The test expects errNo 500 to map to COMMON_ERR.
        assertEquals(ErrorCode.COMMON_ERR, ErrorCode.valueOf(reply.errNo));
        assertNull(reply.data.channelList);
        assertNull(reply.data.personalInfo);
        assertNull(reply.data.pdList.get(0));
        assertEquals("pd1", reply.data.pdList.get(1).id);

        // A string in place of the data object is expected to give a null data field rather than a
        // failed call.
        assertNull(serve("{\"errNo\":0,\"data\":\"text\"}").homeV4("c1").blockingFirst().data);
    }
}
