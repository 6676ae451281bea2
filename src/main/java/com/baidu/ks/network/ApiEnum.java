/*
 * Groups the int codes for request and response fields as public static int constants, with one
 * nested class per kind of field. Each group has DEFAULT = 0 and numbers its cases from 1, except
 * ActivitySource, which starts at 1000. Because these are plain ints and not Java enums, nothing
 * stops a value from one group being passed where another group is meant, or an undefined number
 * being used.
 */
package com.baidu.ks.network;

public class ApiEnum {

    /**
     * Values 1 to 3 name the page that a pdVideoLoadMoreV1 request comes from, and 0 means no page
     * was given.
     */
    public static class PdVideoLoadMoreV1RequestType {
        public static final int DEFAULT = 0;
        /**首页请求*/
        public static final int FROMHOME = 1;
        /**发现页请求*/
        public static final int FROMDISCOVER = 2;
        /**pd详情请求*/
        public static final int FROMPDDETAIL = 3;
    }

    public static class HomeV1ListItemType {
        public static final int DEFAULT = 0;
        /**pd排行*/
        public static final int PDRANK = 1;
        /**短视频排行*/
        public static final int SHORTRANK = 2;
        /**长视频排行*/
        public static final int CONTENTRANK = 3;
    }

    /**
     * Values 5 to 7 pair with 1, 2 and 4 as their activity-finished variants, and 3 has no such
     * pair. A check written as a single equality, such as status == NOTLOGIN, therefore does not
     * match NOTLOGINACTFINISH (5).
     */
    public static class VipStatus {
        public static final int DEFAULT = 0;
        /**未登录*/
        public static final int NOTLOGIN = 1;
        /**未开通会员*/
        public static final int VIPNULL = 2;
        /**会员有效期内*/
        public static final int VIPVALID = 3;
        /**会员过期或者被冻结*/
        public static final int VIPEXPIRED = 4;
        /**未登录完成活动*/
        public static final int NOTLOGINACTFINISH = 5;
        /**未开通会员完成活动*/
        public static final int VIPNULLACTFINISH = 6;
        /**会员到期完成活动*/
        public static final int VIPEXPIRDACTFINISH = 7;

    }
    /**
     * CANCEL and UP use the same numbers as in TopicThumbAction and PdThumbAction, so the three
     * groups give equal ints even though they are separate classes.
     */
    public static class VideoThumbAction {
        public static final int DEFAULT = 0;
        public static final int CANCEL = 1;
        public static final int UP = 2;
    }

    /**
     * One range holds two kinds of case: 1 and 2 by length, and 3 to 6 by genre, as the comments
     * list them.
     */
    public static class VideoType {
        public static final int DEFAULT = 0;
        /**长视频*/
        public static final int LONG = 1;
        /**短视频*/
        public static final int SHORT = 2;
        /**影视*/
        public static final int FILM = 3;
        /**电视剧*/
        public static final int TV = 4;
        /**综艺*/
        public static final int VARIETY = 5;
        /**动漫*/
        public static final int COMIC = 6;
    }

    public static class TopicThumbAction {
        public static final int DEFAULT = 0;
        public static final int CANCEL = 1;
        public static final int UP = 2;
    }

    public static class ShortUrlType {
        public static final int DEFAULT = 0;
        /**分享落地页*/
        public static final int SHARE = 1;
    }

    public static class ShareObjectType {
        public static final int DEFAULT = 0;
        /**长短视频*/
        public static final int VIDEO = 1;
        /**Pd*/
        public static final int PD = 2;
        /**专题*/
        public static final int TOPIC = 3;
        /**某个URL*/
        public static final int URL = 4;
    }

    /**
     * Ten targets are numbered 1 to 10 with no gaps, so a value v matches a named target exactly
     * when 1 <= v <= 10.
     */
    public static class ShareTarget {
        public static final int DEFAULT = 0;
        /**微信好友*/
        public static final int WECHATSINGLE = 1;
        /**微信群组*/
        public static final int WECHATGROUP = 2;
        /**微信朋友圈*/
        public static final int WECHATCIRCLE = 3;

        /**QQ好友*/
        public static final int QQSINGLE = 4;
        /**QQ群组*/
        public static final int QQGROUP = 5;
        /**QQ空间*/
        public static final int QZONE = 6;
        /**微博*/
        public static final int WEIBO = 7;
        /**百度Hi*/
        public static final int BAIDUHI = 8;

        /**复制链接*/
        public static final int COPYLINK = 9;
        /**短信*/
        public static final int SMS = 10;

    }

    /**
     * PD is 3 here, while ShareObjectType and FavoriteType use 2 for PD, so a code cannot be
     * carried from one group to another unchanged.
     */
    public static class RankInfoType {
        public static final int DEFAULT = 0;
        /**长视频*/
        public static final int LONGVIDEO = 1;
        /**短视频*/
        public static final int SHORTVIDEO = 2;
        /**Pd*/
        public static final int PD = 3;
        /**查询排行榜*/
        public static final int QUERY = 4;
    }

    public static class RankingChange {
        public static final int DEFAULT = 0;
        /**上升*/
        public static final int UP = 1;
        /**下降*/
        public static final int DOWN = 2;
        /**持平*/
        public static final int FLAT = 3;
        /**新上榜*/
        public static final int NEW = 4;
    }

    public static class PushRegEntry {
        public static final int DEFAULT = 0;
        /**登录*/
        public static final int LOGIN = 1;
        /**登出*/
        public static final int LOGOUT = 2;
        /**启动*/
        public static final int STARTUP = 3;
    }

    /**
     * The numbers rise in the same order as the listed qualities, from FLUENTLY = 1 to R4K = 7, so
     * comparing two values with < orders them along that list.
     */
    public static class PlayerResolutionType {
        public static final int DEFAULT = 0;
        /**流畅*/
        public static final int FLUENTLY = 1;
        /**标清*/
        public static final int STANDARD = 2;
        /**高清*/
        public static final int HIGH = 3;
        /**超清*/
        public static final int EXTREME = 4;
        /**蓝光*/
        public static final int BLUERAY = 5;
        /**2K*/
        public static final int R2K = 6;
        /**4K*/
        public static final int R4K = 7;
    }

    /**
     * Only 1 and 2 carry meaning, so a 0 here is neither ENABLE nor DISABLE.
     */
    public static class PlayerSerialStatus {
        public static final int DEFAULT = 0;
        /**连续剧可以切集*/
        public static final int ENABLE = 1;
        /**连续剧不能切集*/
        public static final int DISABLE = 2;
    }

    public static class PlayerCutEpisodeType {
        public static final int DEFAULT = 0;
        /**同一部剧切换集数*/
        public static final int SAMEWORK = 1;
        /**切换不同的剧集集数*/
        public static final int DIFFERENTWORK = 2;
    }

    public static class PlayerSerialItemBadge {
        public static final int DEFAULT = 0;
        /**预告label*/
        public static final int TRAILER = 1;
    }

    public static class PlayerSerialType {
        public static final int DEFAULT = 0;
        /**数字展示，如1-9*/
        public static final int NUM = 1;
        /**视频简介*/
        public static final int DETAIL = 2;
        /**文字*/
        public static final int TEXT = 3;
    }

    public static class PdThumbAction {
        public static final int DEFAULT = 0;
        public static final int CANCEL = 1;
        public static final int UP = 2;
    }



    /**
     * SHORTVIDEO is 1 here, while PDMainType and VideoType give 1 to LONG, so equal numbers across
     * these groups do not mean the same thing.
     */
    public static class PDItemType {
        public static final int DEFAULT = 0;
        /**短视频*/
        public static final int SHORTVIDEO = 1;
        /**图集	*/
        public static final int IMAGE = 2;
    }

    public static class PDSubType {
        public static final int DEFAULT = 0;
        /**卡片*/
        public static final int CARD = 1;
        /**列表	*/
        public static final int LIST = 2;
    }

    public static class PDMainType{
        public static final int DEFAULT = 0;
        /**长视频*/
        public static final int LONG = 1;
        /**短视频*/
        public static final int SHORT = 2;
    }

    public static class ImageFileFormat{
        public static final int DEFAULT = 0;
        /**普通图片(jpg等)*/
        public static final int NORMAL = 1;
        /**动态gif*/
        public static final int DYNAMICGIF = 2;
    }

    public static class FavoriteType {
        public static final int DEFAULT = 0;
        /**视频*/
        public static final int VIDEO = 1;
        /**pd*/
        public static final int PD = 2;
    }

    public static class FavoriteAction {
        public static final int DEFAULT = 0;
        /**收藏*/
        public static final int FAVOR = 1;
        /**取消收藏*/
        public static final int DISFAVOR = 2;
    }

    /**活动奖励来源*/
    public static class ActivitySource {
        /**
         * These codes are 1000 and 1001, so a 1-based range test like the ones that fit the other
         * groups would reject them.
         */
        public static final int DEFAULT = 0;
        /**裂变活动*/
        public static final int FISSION = 1000;
        /**果园活动*/
        public static final int ORCHARD = 1001;

    }
}
