/*
 * Holds the SDK's server endpoint strings and request parameter key names, plus one piece of logic
 * that picks the dynamic endpoint. getDefaultDynamicUrl reads the Hong Kong flag from SystemUtils
 * and passes it to getDynamicUrl. getDynamicUrl tries three sources in order: a host override
 * stored in PreferencesManager, then a test server that is used only in debug builds, then the
 * fixed production address. Everything else is a compile-time String constant in a nested
 * interface, read as ApiUrls.Group.name without creating an instance. The class keeps no state of
 * its own, so each call reflects the preference values current at that moment.
 */
package com.letv.sdk.api;

import com.letv.sdk.config.AppConfig;
import com.letv.sdk.utils.PreferencesManager;
import com.letv.sdk.utils.SystemUtils;

/**
 * A static holder: nothing in it needs an instance, and the only state it reads lives in
 * PreferencesManager, SystemUtils and AppConfig.
 */
public class ApiUrls {

    /**
     * 全网接口拼接地址以“.mindex.html”结尾
     **/
    private static final String mindexSuffix = ".mindex.html";


    /**
     * Public compile-time constant: the compiler copies its value into each class that reads it,
     * so changing it means recompiling those classes.
     */
    public static final String geoUrl = "http://api.video-sdk.example/getipgeo";


    /**
     * Last fallback of getDynamicUrl, returned whenever no host override is set and the test
     * switch is off. It holds the same string as ProductionUrls.userDynamicUrl, not
     * ProductionUrls.dynamicUrl.
     */
    private static final String dynamicUrl = "http://dynamic.user.app.m.video-sdk.example/android/dynamic.php";

    /**
     * Convenience entry that lets the device region choose between the Hong Kong and mainland test
     * servers. Outside the test branch of getDynamicUrl the region has no effect.
     */
    public static String getDefaultDynamicUrl() {
        return getDynamicUrl(SystemUtils.isHongKong());
    }

    /**
     * The result is built fresh on each call from current preferences, so a host override or test
     * flag saved at runtime takes effect on the next request without a restart. isHk matters only
     * in the test branch.
     */
    public static String getDynamicUrl(boolean isHk) {
        // The isEmpty call on the next line needs this getter to return a non-null string. An
        // empty string means no override is configured.
        String apiHost = PreferencesManager.getInstance().getApiHost();
        // The override is checked first, so it wins even in debug builds with the test switch on.
        if (!apiHost.isEmpty()) {
            return apiHost + (apiHost.endsWith("/") ? "" : "/") + "android/dynamic.php";
        }
        // Both conditions must hold: a test preference left on in a release build is ignored
        // because AppConfig.isDebug() is false there, and the production URL is returned.
        if (PreferencesManager.getInstance().isTestApi() && AppConfig.isDebug()) {
            // With isHk true this gives the Hong Kong test dynamic.php; with false, the mainland
            // test2 one. Both end in the same path as the production URL, so callers can add query
            // strings the same way.
            return isHk ? TestUrls.hkTest2DynamicUrl : TestUrls.test2Url;
        }
        return dynamicUrl;
    }

    /**
     * Read-only access to the private suffix constant, so other classes cannot replace it.
     */
    public static String getMindexSuffix() {
        return mindexSuffix;
    }

    /**
     * Fields declared in an interface are implicitly public static final, so the explicit
     * modifiers here add nothing. The same holds for every nested interface below.
     */
    public interface RecommendUrls {
        public static final String staticRecommendUrl = "http://static.recommend.app.m.video-sdk.example/android";

        public static final String dynamicRecommendUrl = "http://dynamic.recommend.app.m.video-sdk.example/android/dynamic.php";
    }

    /**
     * Test-server addresses. Only test2Url and hkTest2DynamicUrl are picked up by logic in this
     * file; the others are plain constants for callers that read them directly.
     */
    public interface TestUrls {
        public static final String test2Url = "http://test2.m.video-sdk.example/android/dynamic.php";
        public static final String hkTest2DynamicUrl = "http://hk.test2.m.video-sdk.example/android/dynamic.php";
        /**
         * Holds exactly the same string as hkTest2DynamicUrl, so either name gives the same
         * endpoint.
         */
        public static final String hkTest2DynamicAltUrl = "http://hk.test2.m.video-sdk.example/android/dynamic.php";
        public static final String test2AndroidUrl = "http://test2.m.video-sdk.example/android";
        public static final String hkTest2AndroidUrl = "http://hk.test2.m.video-sdk.example/android";
        /**
         * Points at a fixed private-network host and port rather than a public domain name, so it
         * resolves only where that network is reachable.
         */
        public static final String devIndexUrl = "http://10.204.28.31:9030/android/index.php";
        public static final String dynamicLiveUrl = "http://dynamic.live.app.m.video-sdk.example/android/dynamic.php";
        public static final String mobApiUrl = "http://t.api.mob.app.video-sdk.example/";
        public static final String hkMobApiUrl = "http://hk.t.api.mob.app.video-sdk.example/";
        /**
         * Values ending in "?" expect the caller to append the query string directly, with no
         * separator of its own. Values ending in "/" expect a path segment.
         */
        public static final String hotpointAddUpDownUrl = "http://t.api.mob.app.video-sdk.example/hotpoint/addupdown?";
        public static final String hotpointListUrl = "http://t.api.mob.app.video-sdk.example/hotpoint/listhotpoint?";
        public static final String hotpointUrl = "http://t.api.mob.app.video-sdk.example/hotpoint/hotpoint?";
        public static final String listMessageUrl = "http://t.api.mob.app.video-sdk.example/listmessage/";
        public static final String followListUrl = "http://t.api.mob.app.video-sdk.example/follow/followlist";
        public static final String emojiUrl = "http://t.api.mob.app.video-sdk.example/emoji?";
        public static final String starUrl = "http://t.api.mob.app.video-sdk.example/star";
        public static final String redPackageUrl = "http://t.api.mob.app.video-sdk.example/redpackage/package?";
    }

    /**
     * Production addresses. Several of them mirror a TestUrls entry with the same path on a
     * different host, such as hotpointUrl, emojiUrl and redPackageUrl.
     */
    public interface ProductionUrls {
        public static final String liveStaticUrl = "http://static.live.app.m.video-sdk.example/android";
        public static final String liveDynamicUrl = "http://dynamic.live.app.m.video-sdk.example/android/dynamic.php";
        public static final String userStaticUrl = "http://static.user.app.m.video-sdk.example/android";
        public static final String userDynamicUrl = "http://dynamic.user.app.m.video-sdk.example/android/dynamic.php";
        public static final String messageApiUrl = "http://api.my.video-sdk.example/message";
        /**
         * A different host from the outer private dynamicUrl, which is the one getDynamicUrl
         * returns. Inside ApiUrls the bare name dynamicUrl refers to the outer field.
         */
        public static final String dynamicUrl = "http://dynamic.app.m.video-sdk.example/android/dynamic.php";
        public static final String staticUrl = "http://static.app.m.video-sdk.example/android";
        public static final String recommendUrl = "http://recommend.app.m.video-sdk.example/android";
        public static final String msgUrl = "http://msg.m.video-sdk.example/android/index.php";
        public static final String danmuHdUrl = "http://hd.my.video-sdk.example/danmu";
        public static final String meiziStaticUrl = "http://static.meizi.app.m.video-sdk.example/android";
        public static final String unicomCheckUrl = "http://other.api.mob.app.video-sdk.example/unicomcheck/";
        public static final String meiziDynamicUrl = "http://dynamic.meizi.app.m.video-sdk.example/android/dynamic.php";
        /**
         * Same string as meiziStaticUrl, so the two names are interchangeable.
         */
        public static final String meiziStaticBaseUrl = "http://static.meizi.app.m.video-sdk.example/android";
        public static final String mobBaseUrl = "http://api.mob.app.video-sdk.example/";
        public static final String payDynamicUrl = "http://dynamic.pay.app.m.video-sdk.example/android/dynamic.php";
        public static final String addUpDownUrl = "http://api.mob.app.video-sdk.example/hotpoint/addupdown?";
        public static final String listHotpointUrl = "http://api.mob.app.video-sdk.example/hotpoint/listhotpoint?";
        public static final String hotpointUrl = "http://api.mob.app.video-sdk.example/hotpoint/hotpoint?";
        public static final String listMessageUrl = "http://api.mob.app.video-sdk.example/listmessage/";
        public static final String followListUrl = "http://api.mob.app.video-sdk.example/follow/followlist";
        public static final String emojiUrl = "http://api.mob.app.video-sdk.example/emoji?";
        public static final String starUrl = "http://api.mob.app.video-sdk.example/star";
        public static final String redPackageUrl = "http://api.mob.app.video-sdk.example/redpackage/package?";
    }

    /**
     * 公共参数
     */
    public interface CommonParams {
        /**
         * Query key names shared by many requests. A key value is the literal text expected in the
         * request, so renaming a constant is safe but changing its string is not.
         */
        String mod = "mod";
        String ctl = "ctl";
        String act = "act";
        String markId = "markid";
        String pcode = "pcode";
        String version = "version";
        /**
         * Also present with the same value in ChannelFilterParams.ct, so either group's constant
         * gives the same key.
         */
        String ct = "ct";
        String id = "id";
        String lumaMod = "luamod";
        String mac = "mac";
        String imei = "imei";
        String protobuf = "protobuf";
        String type = "type";
        String region = "region";
        String osType = "ostype";
    }

    /**
     * 登录参数
     */
    public interface UserLoginParams {

        /**
         * Groups like this one mix a module name, a controller name and an action name with
         * ordinary keys. The action values keep their exact casing, such as getUserByTk.
         */
        String passport = "passport";
        String index = "index";
        String getUserByTk = "getUserByTk";
        String thirdUserLogin = "thirdUserLogin";
        String tk = "tk";
        String devId = "devid";
    }

    public interface MarkMessageParams {

        String moduleInfo = "minfo";
        String message = "message";
        String index = "index";
        String markId = "markid";
    }

    public interface DiscoverParams {

        String mob = "mob";
        String discover = "discover";
        String index = "index";
    }

    public interface SubjectParams {

        String mob = "mob";
        String subjectList = "subjectlist";
        String index = "index";
        String hot = "hot";
    }

    /**
     * Java string comparison is case-sensitive, so the mixed casing in values like getDate must be
     * kept as written.
     */
    public interface BookDateParams {
        String mob = "mob";
        String bookLive = "booklive";
        String getDate = "getDate";
    }

    public interface ChannelFilterParams {
        String clientId = "clientId";
        String belongArea = "belongArea";
        String signal = "signal";
        String withUnclass = "withUnclass";
        String isPay = "isPay";
        String withAllStreams = "withAllStreams";
        String channelId = "channelId";
        String channelIds = "channelIds";
        String streamId = "streamId";
        String ct = "ct";
        String channelType = "channelType";
        String beginDate = "beginDate";
        String endDate = "endDate";
        String status = "status";
        String order = "order";
        String hasPay = "hasPay";
        String subtype = "subtype";
        String group = "group";
        /**
         * camelCase keys such as rateLevel and withAllStreams differ in style from the lowercase
         * keys in other groups and must be used exactly as spelled.
         */
        String rateLevel = "rateLevel";
    }

    public interface FormatParams {
        String format = "format";
        String expect = "expect";
    }

    public interface TimestampParams {
        String mob = "mob";
        String timestamp = "timestamp";
        /**
         * Same value as timestamp, so both constants produce the same key.
         */
        String timestampAlt = "timestamp";
    }

    public interface ExpireParams {
        String mob = "mob";
        String timeExpireStamp = "timeexpirestamp";
        /**
         * timeexpirestamp and timeExpireStamp are two distinct strings because they differ in
         * case; choose the one whose exact spelling the request needs.
         */
        String timeExpireStampCamel = "timeExpireStamp";
    }

    public interface BuyCartParams {

        String mob = "mob";
        String live = "live";
        String buyByStreamId = "buybystreamid";
        String addInBuyCart = "addinbuycart";
        String getBuyCartNum = "getbuycartnum";
        String appointment = "appointment";
        String getRushInfo = "getRushInfo";

        String totalCount = "totalcount";
        String purType = "purType";
        String pids = "pids";
        String streamId = "streamId";
        String needCartDetail = "needCartDetail";
        String userId = "user_id";
        /**
         * This group uses three key styles, user_id, RUSH_ID and camelCase, so each value must be
         * copied exactly rather than derived from its constant name.
         */
        String rushId = "RUSH_ID";
        String userName = "USER_NAME";
        String rushIds = "rushIds";
        String cpsId = "cpsid";
        /**
         * Same value as streamId in this interface, so either name yields the key "streamId".
         */
        String cartStreamId = "streamId";
        String startingTime = "startingtime";
        String duration = "duration";

    }

    public interface HotPatchParams{
        String mob = "mob";
        String androidHotPatch = "androidhotpatch";
        String index = "index";
    }

    public interface PlayParams {

        /**
         * Repeats mod, ctl, act, pcode and version from CommonParams with identical values, so a
         * play request can be built from this interface alone.
         */
        String mmsId = "mmsid";
        String playId = "playid";
        String tss = "tss";
        String isLogin = "islogin";
        String pcode = "pcode";
        String tm = "tm";
        String key = "key";
        String version = "version";
        String vid = "vid";
        String levelType = "levelType";
        String mod = "mod";
        String ctl = "ctl";
        String act = "act";
        String videoFormat = "videoFormat";
    }

    public interface VideoQueryParams {

        String cid = "cid";
        String zid = "zid";
        String pid = "pid";
        String vid = "vid";
        String pageNum = "pagenum";
        String pageSize = "pagesize";
        String year = "year";
        String month = "month";
    }

    public interface HomeRecommendParams {

        String mob = "mob";
        String homeRecommend = "homerecommend";
        String index = "index";
        String devId = "devid";
        String uid = "uid";
        String history = "history";
        String country = "country";
        String provinceId = "provinceid";
        String districtId = "districtid";
        String cityLevel = "citylevel";
        String location = "location";
        String isNew = "isnew";
    }

    public interface DetailRecommendParams {
        String mob = "mob";
        String detailRecommend = "detailRecommend";
        String list = "list";
        String cid = "cid";
        String pid = "pid";
        String vid = "vid";
        String num = "num";
        String uid = "uid";
        String devId = "devid";
    }

    public interface LiveRoomParams {

        String main = "main";
        String live = "live";
        String liveRoomByChannel = "liveRoomByChannel";
        String liveRoomByAll = "liveRoomByAll";
        String index = "index";
        String getAllBookChannel = "getAllBookChannel";
        String orderDetail = "orderDetail";
        String bookLiveList = "booklivelist";
        String homeLiveBlock = "homeLiveBlock";
    }

    public interface BookLiveParams {

        String mob = "mob";
        String bookLive = "booklive";
        String add = "add";
        String book = "book";
        /**
         * Uses dev_id with an underscore, while HomeRecommendParams and ChannelIndexParams use
         * devid; the two are different keys.
         */
        String devId = "dev_id";
        String playTime = "play_time";
        String pName = "p_name";
        String channelCode = "channel_code";
        String channelName = "channel_name";
        String channelType = "channel_type";
        String action = "action";
    }

    public interface PassportServiceParams {
        String passport = "passport";
        String index = "index";
        String getService = "getService";
        String pid = "pid";
        String uname = "uname";
        String uid = "uid";
        String end = "end";
        String storePath = "storepath";
    }

    public interface DayPlayTopParams {

        String mob = "mob";
        String dayPlayTopChannel = "dayplaytopchannel";
        String dayPlayTop = "dayplaytop";
        String index = "index";
        String cid = "cid";
    }

    public interface AlbumListParams {
        String mob = "mob";
        String listVideo60 = "listvideo60";
        /**
         * The trailing digits are part of the literal value and stay as written when the constant
         * is used.
         */
        String listAlbum60 = "listalbum60";
        String index = "index";
        String src = "src";
        String cg = "cg";
        String cv = "cv";
        String ph = "ph";
        String pt = "pt";
        String pn = "pn";
        String ps = "ps";
        String from = "from";
    }

    public interface FilterParams {
        String mob = "mob";
        String filter60 = "filter60";
        String index = "index";
    }

    public interface ChannelIndexParams {
        String mob = "mob";
        String channelIndex55 = "channelindex55";
        String index = "index";
        String cid = "cid";
        String uid = "uid";
        String devId = "devid";
        String history = "history";
        String pageId = "pageid";
        String vip = "vip";
        String country = "country";
        String provinceId = "provinceid";
        String districtId = "districtid";
        String cityLevel = "citylevel";
        String location = "location";
        String area = "area";
        String num = "num";
        String type = "type";
        /**
         * page_num here differs from VideoQueryParams.pageNum, whose value is pagenum.
         */
        String pageNum = "page_num";
    }

    public interface ChannelInfoParams {
        String mob = "mob";
        String channelInfoPageIdBlock = "channelinfopageidblock";
        String index = "index";
    }

    public interface VideoListParams {
        String main = "main";
        String mob = "mob";
        String videoList = "videolist";
        String detail = "detail";
        String id = "id";
        String vid = "vid";
        /**
         * Single-letter values are kept exactly as written; their meaning is not stated here.
         */
        String b = "b";
        String s = "s";
        String o = "o";
        String m = "m";
    }

    public interface AlbumPayParams {
        String mob = "mob";
        String albumPay = "albumpay";
        String detail = "detail";
        String id = "id";
    }

    public interface QrCodeSubmitParams {
        String passport = "passport";
        String index = "index";
        String submitQRCode = "submitQRCode";
        String guid = "guid";
        String tk = "tk";
        String key = "key";
    }

    public interface TicketUpdateParams {
        String passport = "passport";
        String index = "index";
        String updTicketServlet = "updTicketServlet";
        String userId = "userid";
        String pid = "pid";
        String name = "name";
        String sign = "sign";
    }

    public interface PushMsgParams {
        /**
         * Shares the value minfo with MarkMessageParams.moduleInfo and the shake groups.
         */
        String moduleInfo = "minfo";
        String pushMsg = "pushmsg";
        String index = "index";
        String id = "id";
        String devId = "dev_id";
        String msgId = "msgid";
        String city = "city";
    }

    public interface ExchangePopParams {
        String mob = "mob";
        String exchangePop = "exchangepop";
        String pop = "pop";
    }

    public interface CheckTicketParams {
        String passport = "passport";
        String index = "index";
        String clientCheckTicket = "clientCheckTicket";
        String tk = "tk";
    }

    public interface ShakeAddParams {
        String moduleInfo = "minfo";
        String shake = "shake";
        String add = "add";
        String aid = "aid";
        String vid = "vid";
        String uuid = "uuid";
        String playTime = "playtime";
        String vType = "vtype";
        String longitude = "longitude";
        String latitude = "latitude";
    }

    public interface ShakeGetParams {
        String moduleInfo = "minfo";
        String shake = "shake";
        String get = "get";
        String uuid = "uuid";
        String longitude = "longitude";
        String latitude = "latitude";
    }

    public interface DanmakuParams {
        String roomId = "roomId";
        String clientIp = "clientIp";
        String message = "message";
        String color = "color";
        String font = "font";
        String position = "position";
        String from = "from";
        String forHost = "forhost";
        /**
         * Same sso_tk value as PlayerParams.ssoToken; the two groups share most of their keys with
         * identical strings.
         */
        String ssoToken = "sso_tk";
        String callback = "callback";
        String type = "type";
        String realName = "realname";
        String x = "x";
        String y = "y";
        String vtKey = "vtkey";
        String txt = "txt";
        String key = "key";
        String ip = "ip";
        String isIdentify = "isIdentify";
        String amount = "amount";
    }

    public interface PlayerParams {
        String vid = "vid";
        String pid = "pid";
        String cid = "cid";
        String start = "start";
        String txt = "txt";
        String color = "color";
        String font = "font";
        String type = "type";
        String position = "position";
        String x = "x";
        String y = "y";
        String key = "key";
        String from = "from";
        String ip = "ip";
        String isIdentify = "isIdentify";
        String callback = "callback";
        String ssoToken = "sso_tk";
        String amount = "amount";
    }

    public interface DebugParams {
        /**
         * The leading underscore is part of the key, so "_debug" and "debug" are different keys.
         */
        String debug = "_debug";
        String nums = "nums";
        String n = "n";
        String id = "id";
    }

    public interface ChannelPlayParams {
        String channel = "channel";
        String play = "play";
    }

    public interface PluginUrlParams {
        String plugin = "plugin";
        /**
         * The constant name is mobModule but the value is mob, the same string held by the mob
         * constants in the other groups.
         */
        String mobModule = "mob";
        String index = "index";
    }
}
