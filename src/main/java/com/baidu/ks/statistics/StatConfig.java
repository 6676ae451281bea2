/*
 * Holds the fixed string vocabulary for analytics logging: event names (NAME_), parameter keys
 * (KEY_), parameter values (VALUE_) and page names (PAGE_), plus the int codes in ObjectIdType.
 * The strings match the argument types of the on* methods in Statistics, which take a String event
 * and String or Object key/value pairs, so a call can be built entirely from these constants.
 * Every member is static final, so no state is kept and no call order is needed. Several constants
 * with different names carry the same string, and this matters once they are put into one map.
 */
package com.baidu.ks.statistics;

/**
 * Only static constants and one nested holder class; nothing needs an instance. Every field is a
 * compile-time String or int constant, so Java copies the value into each class that reads it, and
 * a changed value here takes effect only in classes that are compiled again.
 */
public class StatConfig {
    /*********************************[BEGIN]log名****************************************/
    public static final String NAME_APP_LAUNCH = "app_launch";
    //APP启动
    public static final String NAME_APP_EXIT = "app_exit";
    //APP退出
    public static final String NAME_REQUEST = "request";
    //请求
    public static final String NAME_LOAD_MORE = "load_more";
    //加载更多
    public static final String NAME_FAVORITE = "favorite";
    //收藏
    public static final String NAME_REPORT = "report";
    //举报
    public static final String NAME_FEEDBACK = "feedback";
    //反馈
    public static final String NAME_BANNER = "banner";
    //Banner
    public static final String NAME_ICON_PACKET = "icon_packet";
    //红包图标
    public static final String NAME_RED_PACKET = "red_packet";
    //红包
    public static final String NAME_INCOME = "income";
    //收益
    public static final String NAME_ITEM_CLICK = "item_click";
    //Item点击
    public static final String NAME_LIST_SHOW = "list_show";
    //列表展示
    public static final String NAME_SHARE_CLICK = "share_click";
    //分享弹窗>显示
    public static final String NAME_SHARE_ITEM_CLICK = "share_item_click";
    //分享弹窗>Item点击
    public static final String NAME_SHARE_SUCCEED = "share";
    //分享成功回调
    public static final String NAME_SHOW = "show";
    /**
     * "push" is also the value of VALUE_OPEN_TYPE_PUSH, so the same text appears both as an event
     * name and as a value of the open_type key; a receiver can tell them apart only by position,
     * event versus parameter.
     */
    public static final String NAME_PUSH = "push";
    /**
     * Same string as PAGE_SEARCH; an event name and a page name with equal text can be told apart
     * only by the slot they are sent in.
     */
    public static final String NAME_SEARCH = "search";
    public static final String NAME_PAGE_REFRESH = "page_refresh";
    public static final String NAME_SERVICE_UPDATE = "service_update";
    /**
     * Event name only; the page it leads to is not encoded here, so any URL has to travel as a
     * separate KEY_URL parameter.
     */
    public static final String NAME_GO_TO_H5 = "go_to_h5";
    public static final String NAME_EMPTY_GO_HOME = "empty_go_home";

    /**
     * Start of the home-page group of event names, each one a distinct string so home events
     * cannot collide with the detail or player groups below.
     */
    public static final String NAME_HOME_TOPIC = "home_topic";
    //剧情片合集
    public static final String NAME_HOME_TOPIC_TITLE = "home_topic_title";
    //剧情片合集的标题
    public static final String NAME_SERIAL = "serial";
    //剧情片合集中的剧情片
    public static final String NAME_HOME_CHANNEL_SELECTED = "home_channel_selected";
    //首页频道tab选择
    public static final String NAME_HOME_CHANNEL_STAY = "home_channel_stay";
    //首页频道tab停留
    public static final String NAME_HOME_PD_STAY = "home_pd_stay";
    //首页PD停留
    public static final String NAME_HOME_MINE = "home_mine";
    //首页我的

    public static final String NAME_VIDEO_DETAIL_RELATED = "video_detail_related";
    //视频详情>最下方视频推荐列表（第一项）点击
    public static final String NAME_VIDEO_DETAIL_SHORT_RELATED = "video_detail_related_short";
    //视频详情>最下方视频推荐列表（第一项）点击
    public static final String NAME_VIDEO_DETAIL_SHORT = "video_detail_short";
    //视频详情>最下方视频推荐列表（第一项，竖版）下滑
    public static final String NAME_PD_ORIGIN = "pd_origin";
    //Origin页
    public static final String NAME_PD_ITEM = "pd_item";
    public static final String NAME_PD_ITEM_SHOW = "pd_item_show";
    //剧情片合集中剧情片的曝光统计
    public static final String NAME_PD_FAVORITE = "pd_favorite";
    public static final String NAME_PD_FEEDBACK = "pd_feedback";
    public static final String NAME_PD_SHARE = "pd_share";
    public static final String NAME_PD_THUMB = "pd_thumb";
    public static final String NAME_PD_UPGRADE = "pd_upgrade";
    /**
     * The existing key comment for KEY_IS_THUMB_UP gives 1 for like and 0 for cancel, which
     * matches VALUE_BOOLEAN_TRUE and VALUE_BOOLEAN_FALSE.
     */
    public static final String NAME_THUMB_UP = "thumb_up";
    //点赞统计
    public static final String NAME_FAVO_TITLE = "favorite_title";
    //收藏
    public static final String NAME_PLAYER_START_DURATION = "player_start_duration";
    //播放器启动时长
    public static final String NAME_VIDEO_PLAY = "video_play";
    //播放
    public static final String NAME_VIDEO_PLAY_DURATION = "video_play_duration";
    //播放停留时间
    public static final String NAME_ITEM_LONG_CLICK = "item_long_click";
    //长按
    public static final String NAME_SEARCH_QUERY = "search_query";
    //搜索
    public static final String NAME_SEARCH_HISTORY_ITEM = "search_history_item";
    //search_history_item	搜索历史item
    public static final String NAME_SEARCH_RANK_QUERY_ITEM = "search_rank_query_item";
    //search_rank_query_item横滚
    public static final String NAME_SEARCH_RANK_PD_ITEM = "search_rank_pd_item";
    //search_rank_pd_item横滚
    public static final String NAME_SEARCH_BTN = "search_btn";
    //search_btn	搜索按钮
    public static final String NAME_SEARCH_VOICE_BAR = "search_voice_bar";
    //search_voice_bar	语音搜索
    public static final String NAME_TOPIC_ITEM = "topic_item";
    //三级合集点击行为
    public static final String NAME_TOPIC_RECOMMENDATION_ITEM = "topic_recommendation_item";
    //推荐剧情合集点击行为
    public static final String NAME_OPERATION = "operation";
    //运营数据
    public static final String NAME_Oview_endPERATION = "operation";

    //新播放器相关log
    public static final String NAME_VIDEO_DURATION = "video_duration";
    //视频时长
    public static final String NAME_VIDEO_ERROR = "video_error";
    //视频错误
    public static final String NAME_OPEN_ORIGIN_WEB = "open_origin_web";
    //打开原站web时上报
    public static final String NAME_SWITCH_SOURCE = "detail_switch_source";
    //切换视频源
    public static final String NAME_SPEED = "detail_speed";
    //倍速按钮
    public static final String NAME_CLARITY = "detail_clarity";
    //清晰度按钮
    public static final String NAME_FILM_LIB_TAB_CHANGED = "tab_changed";
    //用户tab切换
    public static final String NAME_FILM_LIB_TAB_STAY = "tab_stay";
    public static final String NAME_DETAIL_INFO_EXPAND = "detail_info_expand";
    //详情展开 普通视频/剧情片→剧集两类视频详情
    public static final String NAME_PD_TITLE = "pd_title";
    //pd详情
    public static final String NAME_PD_LIST_ITEM_SHOW = "pd_list_item_show";
    //pd下方视频列表item的曝光
    public static final String NAME_PD_LIST_HORIZONTAL_SCROLL = "pd_list_horizontal_scroll";
    //pd下方视频列表的横滚
    public static final String NAME_PD_RECOMMENDATION_ITEM = "pd_recommendation_item";
    //pd推荐的tab类型
    public static final String NAME_PULL_TO_REFRESH = "pull_to_refresh";
    //下拉更新
    public static final String NAME_VIP = "vip";
    //VIP
    public static final String NAME_VIP_ITEM = "vip_item";
    //VIP Item点击
    public static final String NAME_VIP_BANNER = "vip_banner";
    //VIP Banner点击

    //搜索统计
    public static final String NAME_SEARCH_RESULT_LOAD_TIME = "search_result_load_time";
    //搜索结果页加载时间

    public static final String NAME_PD_SEARCH_FILM = "search_film";
    //详情页搜索按钮点击

    public static final String NAME_PLAYER_LOCK = "player_lock";
    //锁屏
    public static final String NAME_PLAYER_MENU = "player_menu";
    //菜单按钮
    public static final String NAME_PLAYER_PREV = "player_prev";
    //上一个视频
    public static final String NAME_PLAYER_PLAY = "player_play";
    //播放
    public static final String NAME_PLAYER_NEXT = "player_next";
    //下一个视频
    public static final String NAME_PLAYER_SHARE = "player_share";
    //分享
    public static final String NAME_PLAYER_SELECTION = "player_selection";
    //选集
    public static final String NAME_PLAYER_FULLSCREEN = "player_fullscreen";
    //全屏
    public static final String NAME_PLAYER_AUTOPLAY = "player_autoplay";
    //自动连播
    public static final String NAME_PLAYER_SPEED = "player_speed";
    //速度
    public static final String NAME_PLAYER_CLARITY = "player_clarity";
    //清晰度
    public static final String NAME_PLAYER_VIP_RECHARGE = "player_vip_recharge";
    //充值
    public static final String NAME_PLAYER_VIP_LOGIN = "player_vip_login";
    //登录
    public static final String NAME_PLAYER_REPLAY = "player_replay";
    //重播
    public static final String NAME_WEB_ERROR = "web_error";
    //打开原站WEB失败
    public static final String NAME_PLAYER_SMALL_REPLAY = "player_small_replay";
    //小窗播放完毕后，重播
    public static final String NAME_PLAYER_SMALL_CLOSE = "player_small_close";
    //关闭小窗播放
    public static final String NAME_PLAYER_SMALL_PLAY = "player_small_play";
    //小窗继续播放

    public static final String NAME_DISCOVER_ITEM_INTACT = "discover_item_intact";
    //发现页-完整展示
    public static final String NAME_DISCOVER_VERTICAL_SCROLL = "discover_vertical_scroll";
    //发现页-纵向滚动

    //公用的key
    public static final String KEY_STATE = "state";
    //状态
    public static final String KEY_TITLE = "title";
    //标题
    public static final String KEY_URL = "url";
    //url
    public static final String KEY_TYPE = "type";
    //类型
    public static final String KEY_PATH = "path";
    //path
    public static final String KEY_TARGET = "target";
    //target

    public static final String KEY_HOME_TAB = "tab_name";
    //首页tab名称，取「#首页的一级tab」字段
    public static final String KEY_REFER = "refer";
    //来源页面
    public static final String KEY_PAGE_STAY_TIME = "total_time_ms";
    //页面停留时长

    public static final String KEY_OBJECT_ID = "object_id";
    /**
     * Sits beside ObjectIdType.PD_ID; the key is a string and the code is an int, so the two are
     * separate values.
     */
    public static final String KEY_PD_ID = "pd_id";
    //详情id
    public static final String KEY_VIDEO_ID = "video_id";
    //视频id
    public static final String KEY_TOPIC_ID = "topic_id";
    //三级合集id
    public static final String KEY_PUSH_ID = "push_id";
    //推送ID

    public static final String KEY_AUTHOR = "author";
    //作者
    public static final String KEY_THIRD_ID = "third_id";
    public static final String KEY_CHANNEL = "channel";
    //渠道：原站 /第三方等
    public static final String KEY_SEXT = "sext";
    //原站的sext数据，如该视频是哪天几点抓取的，渠道为nid=32
    public static final String KEY_PUSH_DEVICE = "push_device";
    //推送device

    public static final String KEY_SHARE_PLATFORM = "platform";

    /**
     * "scheme" is shared with PAGE_SCHEME and VALUE_OPEN_TYPE_SCHEME; only the role in the call
     * separates the three.
     */
    public static final String KEY_SCHEME = "scheme";
    //新增log的key
    public static final String KEY_PLAYER_TYPE = "type";
    /**
     * KEY_PLAYER_TYPE, just above, carries "type", the same text as KEY_TYPE, so putting both into
     * one HashMap keeps only the value put last.
     */
    public static final String KEY_PLAYER_DURATION = "duration";
    public static final String KEY_PLAYER_WILL_PLAY = "will_play";
    /**
     * The key text differs from the constant name, so searching logs for "reason" alone will not
     * find it; search for the string itself.
     */
    public static final String KEY_PLAYER_REASON = "ept_reason";
    public static final String KEY_PLAYER_PLAY_DURATION = "play_duration";
    public static final String KEY_PLAYER_COMPLETED = "is_completed";
    public static final String KEY_PLAYER_WILL_LOCK = "will_lock";
    public static final String KEY_PLAYER_TIMES = "play_times";
    public static final String KEY_PLAYER_VIDEO_URL = "video_url";
    public static final String KEY_PLAYER_TIME_MS = "player_time_ms";
    public static final String KEY_PLAYER_PERCENT = "player_percent";
    /**
     * Same text as the event name NAME_PD_TITLE; this causes no clash, because the event name is
     * sent apart from the key/value pairs.
     */
    public static final String KEY_PD_TITLE = "pd_title";
    /**
     * Same text as NAME_VIDEO_DURATION; used here as a key, so it never collides with that event
     * name in a map.
     */
    public static final String KEY_PLAYER_VIDEO_DURATION = "video_duration";
    /**
     * The existing comment asks for 0 or 1, which are exactly VALUE_BOOLEAN_FALSE and
     * VALUE_BOOLEAN_TRUE.
     */
    public static final String KEY_IS_OFFLINE = "is_offline";
    //收藏操作，在log参数需要加上是否在线电影，取0或1
    public static final String KEY_SEARCH_QUERY = "search_query";
    //搜索关键词
    public static final String KEY_SEARCH_ORIGIN_QUERY = "search_origin_query";
    //搜索的原始输入词
    public static final String KEY_SEARCH_RESULT_TIME = "total_time_ms";
    //从输入搜索词回车到加载完结果的耗时时长
    public static final String KEY_PLAYER_AUTOPLAY = "is_autoplay";
    //是否自动连播，需要对应字段： is_complete，预期：1或0
    public static final String KEY_PLAYER_OPTIMIZED = "is_optimized";
    //是否已优化
    public static final String KEY_PLAYER_ID = "player_id";
    /**
     * Per its comment, the session spans one playback until it ends, so a value kept across two
     * plays would merge them under one session.
     */
    public static final String KEY_PLAYER_SESSION = "player_session";
    //player_session（每次播放到播放结束算一个session ）

    public static final String KEY_PLAYER_PAGE_URL = "page_url";
    public static final String KEY_INVITECODE = "invite_code";
    //用于点击 - 邀请码id
    public static final String KEY_IS_FAVORITE = "is_favorite";
    //用于点击收藏 - 是否已收藏，0为否，1为是
    public static final String KEY_FROM = "from";
    //用于点击 - 来源,据原站"sext"进行判断，为base64编码
    public static final String KEY_OPEN_TYPE = "open_type";
    //open_type值为push/scheme
    public static final String KEY_IS_THUMB_UP = "is_thumb_up";
    //用于点赞 - 是否已点赞，0为取消，1为点赞
    public static final String KEY_FLIM_LIB_QUERY = "query";
    //长尾：筛选查询，取：电影，电影#动作片
    public static final String KEY_FLIM_LIB_TAB = "tab_name";
    //长尾：从顶部筛选/其他来源点进去查看，取：热门榜单，#电影,体育...
    public static final String KEY_FLIM_LIB_TOTAL_TIME_MS = "total_time_ms";
    //长尾：一级分类：频道名TabName        二级分类：频道内二级筛选查询条件mFilter(统计tab停留)
    public static final String KEY_FLIM_LIB_FILTER_NAME = "filter_name";
    //字段随32日榜变，如为32日榜，取 最新热榜、32日热榜、收藏榜、好评榜、Nid榜，如热门榜单，取：热门榜单，#电影,体育..
    public static final String KEY_FLIM_LIB_IS_RECOMMEND_CATEGORY = "is_recommend_category";
    //长尾：用于统计视频来自 美剧排行 之–弹出分类选择 *原ks需求（暂不用）
    public static final String KEY_INDEX = "index";
    //长尾：用于上报视频在该页的曝光位置（从0开始），取整
    public static final String KEY_PLAYER_CLARITY_LABEL = "clarity_label";
    /**
     * Same "clarity_label" text as KEY_PLAYER_CLARITY_LABEL; either constant can be used, but both
     * in one map collapse to one entry.
     */
    public static final String KEY_DETAIL_CLARITY_LABEL = "clarity_label";
    //清晰度标签
    public static final String KEY_PLAYER_SPEED_LABEL = "speed_label";
    /**
     * Same "speed_label" text as KEY_PLAYER_SPEED_LABEL, with the same single-entry rule in a map.
     */
    public static final String KEY_DETAIL_SPEED_LABEL = "speed_label";
    //速度标签
    public static final String KEY_PLAYER_SUBTYPE = "sub_type";
    //sub_type上报free/unlock/vip
    public static final String KEY_PLAYER_VIP_STATUS = "vip_status";
    //vip_status
    public static final String KEY_DETAIL_SOURCE_LABEL = "source_label";
    //标签
    public static final String KEY_DETAIL_TO_EXPAND = "to_expand";
    //是否待展开
    public static final String KEY_WBE_ERROR_MESSAGE = "errorMessage";
    //C端错误信息
    public static final String KEY_WBE_ERROR_CODE = "errorCode";
    //C端错误码，后端提供
    public static final String KEY_IS_FIRST_REFRESH = "first_refresh";
    //记录该视频是推荐页刷新出来，还是第一次出现

    public static final String KEY_FIRST_REFRESH = "first_refresh";
    /**
     * The existing comment ties this key to a BASE64 value; the value is sent as the caller gives
     * it, and nothing here encodes it.
     */
    public static final String KEY_BASE = "base";
    //探针BASE64 FROM
    /*********************************[END]log名****************************************/

    //value常量
    public static final String VALUE_OPEN_TYPE_PUSH = "push";
    /**
     * Same text as KEY_SCHEME and PAGE_SCHEME; here it is meant as a value of KEY_OPEN_TYPE.
     */
    public static final String VALUE_OPEN_TYPE_SCHEME = "scheme";
    public static final String VALUE_LEFT = "left";
    public static final String VALUE_RIGHT = "right";
    public static final String VALUE_ERROR = "error";
    public static final String VALUE_OK = "ok";
    public static final String VALUE_CANCEL = "cancel";
    /**
     * Booleans are sent as the strings "1" and "0", not "true" and "false", so every 0/1 key such
     * as is_favorite or is_offline should use these two constants.
     */
    public static final String VALUE_BOOLEAN_TRUE = "1";
    public static final String VALUE_BOOLEAN_FALSE = "0";
    /**
     * Direction values are plain strings; the receiver compares them as text, so changing the case
     * or spelling breaks matching.
     */
    public static final String VALUE_HORIZONTAL = "horizontal";//水平滚动
    public static final String VALUE_VERTICAL = "vertical";//垂直滚动

    /******************************自定义pageName************************************/
    //添加规则
    //1.在PAGE_模块_后缀（例:PAGE_FAVORITE_VIDEO）
    //2.后缀尽量用英文描述，小写
    public static final String PAGE = "page";
    /**
     * Page names follow the rule written above: lower case and English, with module and suffix
     * joined by underscores.
     */
    public static final String PAGE_HOME = "home";
    //首页
    public static final String PAGE_DISCOVER = "discover";
    //发现页
    public static final String PAGE_MINE = "mine";
    //我的
    public static final String PAGE_SPLASH = "splash";
    //启动页
    public static final String PAGE_SCHEME = "scheme";
    /**
     * Three search page names, search_sug, search and search_middle, sit before search_result;
     * each differs, so they count as separate pages.
     */
    public static final String PAGE_SEARCH_SUG = "search_sug";
    public static final String PAGE_SEARCH = "search";
    //搜索页
    public static final String PAGE_SEARCH_MIDDLE = "search_middle";
    public static final String PAGE_SEARCH_RESULT = "search_result";
    //搜索结果页
    public static final String PAGE_VIP = "vip";
    /**
     * Page names stay distinct from one another even where an event name shares the text, as
     * PAGE_VIP does with NAME_VIP.
     */
    public static final String PAGE_PLAYING = "playing";
    public static final String PAGE_WEB = "web";
    public static final String PAGE_WEB_DIALOG = "web_dialog";
    public static final String PAGE_PD_DETAIL = "pd_detail";
    public static final String PAGE_VIDEO_DETAIL = "video_detail";
    public static final String PAGE_TOPIC_LIST = "topic_list";
    public static final String PAGE_TOPIC_DETAIL = "topic_detail";
    /**
     * The film library page is paired with the KEY_FLIM_LIB_ keys above, which carry its query,
     * tab, filter and stay time.
     */
    public static final String PAGE_FILM_LIB = "film_lib";
    //分类长尾页
    public static final String PAGE_HONGBAO = "hongbao";
    // 活动页
    public static final String PAGE_GUOYUAN = "guoyuan";
    //添加规则
    //1.在PAGE_功能_后缀（例:PAGE_FAVORITE_VIDEO）
    //2.后缀尽量用英文描述，小写
    public static final String PAGE_FAVORITE_VIDEO = "favorite_video";
    //收藏-视频
    public static final String PAGE_FAVORITE_PD = "favorite_pd";
    //3收藏-合集
    public static final String PAGE_SETTING = "setting";
    //设置页

    //探针pageId
    public static class ObjectIdType {
        /**
         * Int codes 0 to 3 with DEFAULT at 0; a HashMap<String, String> overload in Statistics
         * needs such a code turned into a string first, for example "2" for PD_ID.
         */
        public static final int DEFAULT = 0;
        public static final int VIDEO_ID = 1;
        public static final int PD_ID = 2;
        /**
         * The codes are distinct, so a receiver can map each one back to a single kind of id; any
         * new code added later needs a new unused number.
         */
        public static final int TOPIC_ID = 3;
    }
}
