package com.baidu.ks.network;

import c.a.ab;

import g.b.c_2;
import g.b.e_2;
import g.b.o;

public interface APIService {

    /**
     * Shares its path with homePdLoadMoreV4. The two differ only by the channelId field and the
     * reply type, so changing the path moves both.
     */
    @e_2
    @o(a = "/vapi/home/pdloadmore")
    ab<BaseModel<HomePdLoadMoreV2>> homePdLoadMoreV2(@c_2(a = "base") String base, @c_2(a = "rn") int rn);

    @e_2
    @o(a = "/vapi/home/pdloadmore")
    ab<BaseModel<HomePdLoadMoreV4>> homePdLoadMoreV4(@c_2(a = "channelId") String channelId, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    /**
     * Same path as homeV4, which adds channelId and reads the reply as HomeV4.
     */
    @o(a = "/vapi/home/index")
    ab<BaseModel<HomeV2>> homeV2();

    @e_2
    @o(a = "/vapi/home/index")
    ab<BaseModel<HomeV4>> homeV4(@c_2(a = "channelId") String channelId);

    @e_2
    @o(a = "/vapi/movie/list")
    ab<BaseModel<MovieListV2>> movieListV2(@c_2(a = "filter") String filter, @c_2(a = "tabName") String tabName, @c_2(a = "base") String base);

    @e_2
    @o(a = "/vapi/pd/detail")
    ab<BaseModel<GetPdDetailV2>> getPdDetailV2(@c_2(a = "pdId") String pdId);

    @e_2
    @o(a = "/vapi/pd/wellpd")
    ab<BaseModel<GetPdWellPdV1>> getPdWellPdV1(@c_2(a = "pdId") String pdId, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    @e_2
    @o(a = "/vapi/pd/uninterest")
    ab<BaseModel<PdUnInterestV1>> pdUnInterestV1(@c_2(a = "pdId") String pdId);

    /**
     * action takes ApiEnum.PdThumbAction codes: 1 cancels, 2 is up, and 0 is DEFAULT.
     */
    @e_2
    @o(a = "/vapi/pd/thumb")
    ab<BaseModel<PdThumbV1>> pdThumbV1(@c_2(a = "pdId") String pdId, @c_2(a = "action") int action);

    @e_2
    @o(a = "/vapi/player/get")
    ab<BaseModel<GetPlayerV1>> getPlayerV1(@c_2(a = "playerId") String playerId, @c_2(a = "serialInfo") int serialInfo, @c_2(a = "autoPlayInfo") int autoPlayInfo);

    @e_2
    @o(a = "/vapi/video/detail")
    ab<BaseModel<GetVideoDetailV1>> getVideoDetailV1(@c_2(a = "videoId") String videoId, @c_2(a = "playerId") String playerId, @c_2(a = "loadBase") String loadBase, @c_2(a = "videoDetail") int videoDetail, @c_2(a = "pageInfo") int pageInfo, @c_2(a = "vsearchStat") String vsearchStat);

    @e_2
    @o(a = "/vapi/video/longrelated")
    ab<BaseModel<GetVideoLongRelatedV1>> getVideoLongRelatedV1(@c_2(a = "videoId") String videoId, @c_2(a = "sectionId") String sectionId, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    @e_2
    @o(a = "/vapi/video/shortfeed")
    ab<BaseModel<GetVideoShortFeedV1>> getVideoShortFeedV1(@c_2(a = "videoId") String videoId, @c_2(a = "sectionId") String sectionId, @c_2(a = "base") String base, @c_2(a = "rn") int rn, @c_2(a = "vsearchStat") String vsearchStat);

    @e_2
    @o(a = "/vapi/video/shortrelated")
    ab<BaseModel<GetVideoShortRelatedV1>> getVideoShortRelatedV1(@c_2(a = "videoId") String videoId, @c_2(a = "sectionId") String sectionId, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    @e_2
    @o(a = "/vapi/video/wellpd")
    ab<BaseModel<GetVideoWellPdV1>> getVideoWellPdV1(@c_2(a = "videoId") String videoId, @c_2(a = "sectionId") String sectionId, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    /**
     * action takes ApiEnum.VideoThumbAction, numbered the same as the pd and topic variants.
     */
    @e_2
    @o(a = "/vapi/video/thumb")
    ab<BaseModel<VideoThumbV1>> videoThumbV1(@c_2(a = "videoId") String videoId, @c_2(a = "thirdId") String thirdId, @c_2(a = "action") int action);

    /**
     * type takes ApiEnum.FavoriteType (1 video, 2 pd) and action takes ApiEnum.FavoriteAction (1
     * favor, 2 disfavor).
     */
    @e_2
    @o(a = "/vapi/favorite/operate")
    ab<BaseModel<FavoriteOperateV1>> favoriteOperateV1(@c_2(a = "objectId") String objectId, @c_2(a = "thirdId") String thirdId, @c_2(a = "type") int type, @c_2(a = "action") int action);

    @o(a = "/vapi/personal/index")
    ab<BaseModel<PersonalV1>> personalV1();

    @e_2
    @o(a = "/vapi/player/getserial")
    ab<BaseModel<GetPlayerSerialV1>> getPlayerSerialV1(@c_2(a = "videoId") String videoId, @c_2(a = "sourceId") String sourceId);

    @e_2
    @o(a = "/vapi/personal/favorlist")
    ab<BaseModel<PersonalFavorListV1>> personalFavorListV1(@c_2(a = "favorType") int favorType, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    /**
     * objectIds carries several ids in one String field, and favorType uses ApiEnum.FavoriteType.
     */
    @e_2
    @o(a = "/vapi/personal/favoritecancel")
    ab<BaseModel<PersonalFavoriteCancelV1>> personalFavoriteCancelV1(@c_2(a = "favorType") int favorType, @c_2(a = "objectIds") String objectIds);

    /**
     * requestType takes ApiEnum.PdVideoLoadMoreV1RequestType: 1 home, 2 discover, 3 pd detail.
     */
    @e_2
    @o(a = "/vapi/pd/videoloadmore")
    ab<BaseModel<PdVideoLoadMoreV1>> pdVideoLoadMoreV1(@c_2(a = "pdId") String pdId, @c_2(a = "requestType") int requestType, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    /**
     * type takes ApiEnum.ShareObjectType, 1 to 4.
     */
    @e_2
    @o(a = "/vapi/share/report")
    ab<BaseModel<ShareReportV1>> shareReportV1(@c_2(a = "objectId") String objectId, @c_2(a = "thirdId") String thirdId, @c_2(a = "type") int type);

    @o(a = "/vapi/search/gettoken")
    ab<BaseModel<GetSearchTokenV1>> getSearchTokenV1();

    @e_2
    @o(a = "/vapi/search/sug")
    ab<BaseModel<SearchSugV1>> searchSugV1(@c_2(a = "word") String word);

    @o(a = "/vapi/search/rank")
    ab<BaseModel<SearchRankListV2>> searchRankListV2();

    /**
     * Like the other paged calls here, base is sent as a String and rn as an int.
     */
    @e_2
    @o(a = "/vapi/topic/list")
    ab<BaseModel<TopicListV1>> topicListV1(@c_2(a = "base") String base, @c_2(a = "rn") int rn);

    @o(a = "/vapi/user/info")
    ab<BaseModel<GetUserInfoV1>> getUserInfoV1();

    @e_2
    @o(a = "/vapi/topic/get")
    ab<BaseModel<GetTopicV1>> getTopicV1(@c_2(a = "topicId") String topicId, @c_2(a = "base") String base, @c_2(a = "rn") int rn);

    @e_2
    @o(a = "/vapi/topic/thumb")
    ab<BaseModel<TopicThumbV1>> topicThumbV1(@c_2(a = "topicId") String topicId, @c_2(a = "action") int action);

    /**
     * type takes ApiEnum.ShortUrlType, where 1 is the only non-default code.
     */
    @e_2
    @o(a = "/vapi/system/genshorturl")
    ab<BaseModel<GenShortUrlV1>> genShortUrlV1(@c_2(a = "longUrls") String longUrls, @c_2(a = "type") int type);

    @e_2
    @o(a = "/vapi/discover/get")
    ab<BaseModel<DiscoverV1>> discoverV1(@c_2(a = "base") String base, @c_2(a = "rn") int rn);

    /**
     * entry takes ApiEnum.PushRegEntry: 1 login, 2 logout, 3 startup.
     */
    @e_2
    @o(a = "/vapi/push/register")
    ab<BaseModel<PushRegisterV1>> pushRegisterV1(@c_2(a = "channelId") String channelId, @c_2(a = "entry") int entry);

    @o(a = "/vapi/activity/newreward")
    ab<BaseModel<ActivityNewRewardV1>> activityNewRewardV1();

    @e_2
    @o(a = "/vapi/activity/pdreport")
    ab<BaseModel<ActivityPdReportV1>> activityPdReportV1(@c_2(a = "pdId") String pdId, @c_2(a = "zid") String zid, @c_2(a = "data") String data);

    @e_2
    @o(a = "/vapi/activity/tokenvalidate")
    ab<BaseModel<ActivityTokenValidateV1>> activityTokenValidateV1(@c_2(a = "token") String token);

    @o(a = "/vapi/activity/tokenregex")
    ab<BaseModel<ActivityTokenRegexV1>> activityTokenRegexV1();

    @o(a = "/vapi/system/bgoptimize")
    ab<BaseModel<BgOptimizeV1>> bgOptimizeV1();

    @o(a = "/vapi/vip/landing")
    ab<BaseModel<VipLandingV1>> vipLandingV1();

    @e_2
    @o(a = "/vapi/vip/userinfo")
    ab<BaseModel<GetUserVipInfoV1>> getUserVipInfoV1(@c_2(a = "source") String source);

    @e_2
    @o(a = "/vapi/system/bgconfig")
    ab<BaseModel<BgConfigV1>> bgConfigV1(@c_2(a = "appConfig") int appConfig, @c_2(a = "activityTokenReg") int activityTokenReg, @c_2(a = "playerConfig") int playerConfig, @c_2(a = "optimizedConfig") int optimizedConfig);

    @e_2
    @o(a = "/vapi/vip/recharge")
    ab<BaseModel<RechargeVipV1>> rechargeVipV1(@c_2(a = "vipCate") int vipCate);
}
