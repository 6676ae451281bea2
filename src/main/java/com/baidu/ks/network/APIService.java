/*
 * Declares the HTTP endpoints as a Retrofit interface. Retrofit builds the implementation, and
 * each method POSTs to one fixed path and returns an RxJava Observable whose body is always
 * wrapped in BaseModel around an endpoint-specific type. Every method that takes arguments is
 * marked @FormUrlEncoded, so each @Field becomes a form field in the request body. The methods
 * with no arguments omit that annotation, since Retrofit rejects a form-encoded method that has no
 * fields. Nothing here holds state, and a request is only sent once a caller subscribes to the
 * returned Observable.
 */
package com.baidu.ks.network;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Shares its path with homePdLoadMoreV4. The two differ only in the channelId field and in the
     * body type the response is parsed into, so choosing the method also chooses how the reply is
     * read.
     */
    @FormUrlEncoded
    @POST("/vapi/home/pdloadmore")
    Observable<BaseModel<HomePdLoadMoreV2>> homePdLoadMoreV2(@Field("base") String base, @Field("rn") int rn);

    @FormUrlEncoded
    @POST("/vapi/home/pdloadmore")
    Observable<BaseModel<HomePdLoadMoreV4>> homePdLoadMoreV4(@Field("channelId") String channelId, @Field("base") String base, @Field("rn") int rn);

    /**
     * Sends no body. homeV4 posts to the same path but adds channelId and parses the reply as
     * HomeV4 instead of HomeV2.
     */
    @POST("/vapi/home/index")
    Observable<BaseModel<HomeV2>> homeV2();

    @FormUrlEncoded
    @POST("/vapi/home/index")
    Observable<BaseModel<HomeV4>> homeV4(@Field("channelId") String channelId);

    @FormUrlEncoded
    @POST("/vapi/movie/list")
    Observable<BaseModel<MovieListV2>> movieListV2(@Field("filter") String filter, @Field("tabName") String tabName, @Field("base") String base);

    @FormUrlEncoded
    @POST("/vapi/pd/detail")
    Observable<BaseModel<GetPdDetailV2>> getPdDetailV2(@Field("pdId") String pdId);

    @FormUrlEncoded
    @POST("/vapi/pd/wellpd")
    Observable<BaseModel<GetPdWellPdV1>> getPdWellPdV1(@Field("pdId") String pdId, @Field("base") String base, @Field("rn") int rn);

    @FormUrlEncoded
    @POST("/vapi/pd/uninterest")
    Observable<BaseModel<PdUnInterestV1>> pdUnInterestV1(@Field("pdId") String pdId);

    /**
     * ApiEnum.PdThumbAction defines CANCEL = 1 and UP = 2 as ints for an action field of this
     * kind, with 0 as DEFAULT.
     */
    @FormUrlEncoded
    @POST("/vapi/pd/thumb")
    Observable<BaseModel<PdThumbV1>> pdThumbV1(@Field("pdId") String pdId, @Field("action") int action);

    @FormUrlEncoded
    @POST("/vapi/player/get")
    Observable<BaseModel<GetPlayerV1>> getPlayerV1(@Field("playerId") String playerId, @Field("serialInfo") int serialInfo, @Field("autoPlayInfo") int autoPlayInfo);

    @FormUrlEncoded
    @POST("/vapi/video/detail")
    Observable<BaseModel<GetVideoDetailV1>> getVideoDetailV1(@Field("videoId") String videoId, @Field("playerId") String playerId, @Field("loadBase") String loadBase, @Field("videoDetail") int videoDetail, @Field("pageInfo") int pageInfo, @Field("vsearchStat") String vsearchStat);

    @FormUrlEncoded
    @POST("/vapi/video/longrelated")
    Observable<BaseModel<GetVideoLongRelatedV1>> getVideoLongRelatedV1(@Field("videoId") String videoId, @Field("sectionId") String sectionId, @Field("base") String base, @Field("rn") int rn);

    @FormUrlEncoded
    @POST("/vapi/video/shortfeed")
    Observable<BaseModel<GetVideoShortFeedV1>> getVideoShortFeedV1(@Field("videoId") String videoId, @Field("sectionId") String sectionId, @Field("base") String base, @Field("rn") int rn, @Field("vsearchStat") String vsearchStat);

    @FormUrlEncoded
    @POST("/vapi/video/shortrelated")
    Observable<BaseModel<GetVideoShortRelatedV1>> getVideoShortRelatedV1(@Field("videoId") String videoId, @Field("sectionId") String sectionId, @Field("base") String base, @Field("rn") int rn);

    @FormUrlEncoded
    @POST("/vapi/video/wellpd")
    Observable<BaseModel<GetVideoWellPdV1>> getVideoWellPdV1(@Field("videoId") String videoId, @Field("sectionId") String sectionId, @Field("base") String base, @Field("rn") int rn);

    /**
     * ApiEnum.VideoThumbAction uses the same 1 and 2 numbers as PdThumbAction, but it is its own
     * class.
     */
    @FormUrlEncoded
    @POST("/vapi/video/thumb")
    Observable<BaseModel<VideoThumbV1>> videoThumbV1(@Field("videoId") String videoId, @Field("thirdId") String thirdId, @Field("action") int action);

    /**
     * ApiEnum.FavoriteType (VIDEO = 1, PD = 2) and ApiEnum.FavoriteAction (FAVOR = 1, DISFAVOR =
     * 2) define ints named for the type and action fields sent here.
     */
    @FormUrlEncoded
    @POST("/vapi/favorite/operate")
    Observable<BaseModel<FavoriteOperateV1>> favoriteOperateV1(@Field("objectId") String objectId, @Field("thirdId") String thirdId, @Field("type") int type, @Field("action") int action);

    @POST("/vapi/personal/index")
    Observable<BaseModel<PersonalV1>> personalV1();

    @FormUrlEncoded
    @POST("/vapi/player/getserial")
    Observable<BaseModel<GetPlayerSerialV1>> getPlayerSerialV1(@Field("videoId") String videoId, @Field("sourceId") String sourceId);

    @FormUrlEncoded
    @POST("/vapi/personal/favorlist")
    Observable<BaseModel<PersonalFavorListV1>> personalFavorListV1(@Field("favorType") int favorType, @Field("base") String base, @Field("rn") int rn);

    /**
     * objectIds is a single String field, so several ids must already be combined into one string
     * by the caller; Retrofit sends it as given.
     */
    @FormUrlEncoded
    @POST("/vapi/personal/favoritecancel")
    Observable<BaseModel<PersonalFavoriteCancelV1>> personalFavoriteCancelV1(@Field("favorType") int favorType, @Field("objectIds") String objectIds);

    /**
     * ApiEnum.PdVideoLoadMoreV1RequestType defines ints 0 to 3 named for the page a request of
     * this kind comes from.
     */
    @FormUrlEncoded
    @POST("/vapi/pd/videoloadmore")
    Observable<BaseModel<PdVideoLoadMoreV1>> pdVideoLoadMoreV1(@Field("pdId") String pdId, @Field("requestType") int requestType, @Field("base") String base, @Field("rn") int rn);

    /**
     * ApiEnum.ShareObjectType defines ints 1 to 4 for video, pd, topic and URL objects, with 0 as
     * DEFAULT.
     */
    @FormUrlEncoded
    @POST("/vapi/share/report")
    Observable<BaseModel<ShareReportV1>> shareReportV1(@Field("objectId") String objectId, @Field("thirdId") String thirdId, @Field("type") int type);

    @POST("/vapi/search/gettoken")
    Observable<BaseModel<GetSearchTokenV1>> getSearchTokenV1();

    @FormUrlEncoded
    @POST("/vapi/search/sug")
    Observable<BaseModel<SearchSugV1>> searchSugV1(@Field("word") String word);

    @POST("/vapi/search/rank")
    Observable<BaseModel<SearchRankListV2>> searchRankListV2();

    @FormUrlEncoded
    @POST("/vapi/topic/list")
    Observable<BaseModel<TopicListV1>> topicListV1(@Field("base") String base, @Field("rn") int rn);

    @POST("/vapi/user/info")
    Observable<BaseModel<GetUserInfoV1>> getUserInfoV1();

    @FormUrlEncoded
    @POST("/vapi/topic/get")
    Observable<BaseModel<GetTopicV1>> getTopicV1(@Field("topicId") String topicId, @Field("base") String base, @Field("rn") int rn);

    @FormUrlEncoded
    @POST("/vapi/topic/thumb")
    Observable<BaseModel<TopicThumbV1>> topicThumbV1(@Field("topicId") String topicId, @Field("action") int action);

    @FormUrlEncoded
    @POST("/vapi/system/genshorturl")
    Observable<BaseModel<GenShortUrlV1>> genShortUrlV1(@Field("longUrls") String longUrls, @Field("type") int type);

    @FormUrlEncoded
    @POST("/vapi/discover/get")
    Observable<BaseModel<DiscoverV1>> discoverV1(@Field("base") String base, @Field("rn") int rn);

    /**
     * ApiEnum.PushRegEntry defines LOGIN = 1, LOGOUT = 2 and STARTUP = 3 for the entry field.
     */
    @FormUrlEncoded
    @POST("/vapi/push/register")
    Observable<BaseModel<PushRegisterV1>> pushRegisterV1(@Field("channelId") String channelId, @Field("entry") int entry);

    @POST("/vapi/activity/newreward")
    Observable<BaseModel<ActivityNewRewardV1>> activityNewRewardV1();

    @FormUrlEncoded
    @POST("/vapi/activity/pdreport")
    Observable<BaseModel<ActivityPdReportV1>> activityPdReportV1(@Field("pdId") String pdId, @Field("zid") String zid, @Field("data") String data);

    @FormUrlEncoded
    @POST("/vapi/activity/tokenvalidate")
    Observable<BaseModel<ActivityTokenValidateV1>> activityTokenValidateV1(@Field("token") String token);

    @POST("/vapi/activity/tokenregex")
    Observable<BaseModel<ActivityTokenRegexV1>> activityTokenRegexV1();

    @POST("/vapi/system/bgoptimize")
    Observable<BaseModel<BgOptimizeV1>> bgOptimizeV1();

    @POST("/vapi/vip/landing")
    Observable<BaseModel<VipLandingV1>> vipLandingV1();

    @FormUrlEncoded
    @POST("/vapi/vip/userinfo")
    Observable<BaseModel<GetUserVipInfoV1>> getUserVipInfoV1(@Field("source") String source);

    @FormUrlEncoded
    @POST("/vapi/system/bgconfig")
    Observable<BaseModel<BgConfigV1>> bgConfigV1(@Field("appConfig") int appConfig, @Field("activityTokenReg") int activityTokenReg, @Field("playerConfig") int playerConfig, @Field("optimizedConfig") int optimizedConfig);

    @FormUrlEncoded
    @POST("/vapi/vip/recharge")
    Observable<BaseModel<RechargeVipV1>> rechargeVipV1(@Field("vipCate") int vipCate);
}
