/*
 * Turns user actions on the app's screens into analytics records. Each public method is static and
 * keeps no state: it fills a new string-to-string HashMap, puts a "page" key in nearly every case,
 * adds keys for that event, then makes one Statistics call with an event name. Because nothing is
 * shared between calls, the methods can be called in any order. The Statistics method chosen
 * (onClick, onShow, onScroll, onViewRefresh, onViewEnd or onShowEnd) sets the kind of record.
 * Event names such as "load_more", "list_show", "item_click" and "page_refresh" are reused, so the
 * "page" value and extra keys like "type" tell those records apart.
 */
package com.baidu.ks.videosearch.page.statistics;

import android.text.TextUtils;

import com.baidu.ks.statistics.Statistics;

import java.util.HashMap;

/**
 * Statistics log wrapper for this application.
 */

public class KSStat {

    /**
     * Passes the keys and values to Statistics.onShow as one argument list after the event name,
     * alternating key then value ("page", "home", "topic_id", topicId, "index", index), rather
     * than as a map. It is the only method here written that way.
     */
    public static void onHomeTopicShow(String topicId, String index) {
        Statistics.onShow("home_topic", "page", "home", "topic_id", topicId, "index", index);
    }

    /**
     * Records the same three keys as onHomeTopicShow, under the same "home_topic" name but through
     * onClick. The name pairs the show and click records of a topic, and the Statistics call
     * separates them.
     */
    public static void onHomeTopicClick(String topicId, String index) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("topic_id", topicId);
        values.put("index", index);
        Statistics.onClick("home_topic", values);
    }

    /**
     * firstRefresh is written as "1" when true and "0" when false. page comes from the caller,
     * while onHomeRefresh fixes it to "home" and sends the same "page_refresh" event.
     */
    public static void onPageRefresh(String page, boolean firstRefresh) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("first_refresh", firstRefresh ? "1" : "0");
        Statistics.onViewRefresh("page_refresh", values);
    }

    /**
     * The event name "search" is shared with onPdDetailSearchClick. This one takes page from the
     * caller and sends no sext, while that one fixes page to "pd_detail" and adds sext.
     */
    public static void onSearchLayoutClick(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        Statistics.onClick("search", values);
    }

    /**
     * Only the page is recorded, so clicks on "red_packet" from different screens are told apart
     * by that value alone.
     */
    public static void onRedPacketClick(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        Statistics.onClick("red_packet", values);
    }

    /**
     * isLeft picks the "path" value: true records "left" and false records "right". The record
     * goes through onScroll rather than onClick.
     */
    public static void onPdHorizontalScroll(String page, String pdId, boolean isLeft, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("pd_id", pdId);
        values.put("sext", sext);
        values.put("path", isLeft ? "left" : "right");
        Statistics.onScroll("pd_list_horizontal_scroll", values);
    }

    /**
     * All three values are put as given. HashMap accepts null values, so a null topicId or sext is
     * stored as a null entry rather than dropped.
     */
    public static void onTopicItemClick(String topicId, String page, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("topic_id", topicId);
        values.put("sext", sext);
        Statistics.onClick("topic_item", values);
    }

    /**
     * Records pd_title alongside pd_id, so the title is logged as text, with no lookup.
     */
    public static void onPdTitleClick(String page, String pdId, String pdTitle, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("pd_id", pdId);
        values.put("pd_title", pdTitle);
        values.put("sext", sext);
        Statistics.onClick("pd_title", values);
    }

    // objectType: 1 = video, 2 = pd, 3 = topic
    public static void onThumbUpClick(String page, String objectId, int objectType,
                                      String thirdId, boolean isThumbUp, String sext) {
        // Each call starts from a new map, so keys from an earlier thumb-up never carry over into
        // this record.
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        // objectType decides which key carries objectId: 1 gives video_id, 2 gives pd_id and 3
        // gives topic_id. Any other value adds no id key, so the record holds only page,
        // is_thumb_up, sext and, if present, third_id.
        switch (objectType) {
            case 1:
                values.put("video_id", objectId);
                break;
            case 2:
                values.put("pd_id", objectId);
                break;
            case 3:
                values.put("topic_id", objectId);
            default:
        }
        // TextUtils.isEmpty is true for both null and "", so third_id appears only for a non-empty
        // id. sext, by contrast, is always put.
        if (!TextUtils.isEmpty(thirdId)) {
            values.put("third_id", thirdId);
        }
        // Example: page "home", objectId "p7", objectType 2, empty thirdId, isThumbUp true and
        // sext "s" yields {page:"home", pd_id:"p7", is_thumb_up:"1", sext:"s"}.
        values.put("is_thumb_up", isThumbUp ? "1" : "0");
        values.put("sext", sext);
        Statistics.onClick("thumb_up", values);
    }

    public static void onFavoriteClick(String page, String pdId, String videoId,
                                       String thirdId, boolean isFavorite, String sext) {
        // The target is recorded under one key at most, chosen by the order of the checks below.
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        // pdId takes priority: when it is non-empty, videoId is ignored even if also set. For
        // example, ("home", "p1", "v2", …) records pd_id "p1" and no video_id, while ("home", "",
        // "v2", …) records video_id "v2". If both are empty, neither key is written.
        if (!TextUtils.isEmpty(pdId)) {
            values.put("pd_id", pdId);
        } else if (!TextUtils.isEmpty(videoId)) {
            values.put("video_id", videoId);
        }
        if (!TextUtils.isEmpty(thirdId)) {
            values.put("third_id", thirdId);
        }
        // isFavorite becomes "1" or "0". sext is put even when null.
        values.put("is_favorite", isFavorite ? "1" : "0");
        values.put("sext", sext);
        Statistics.onClick("favorite", values);
    }

    public static void onShareClick(String page, int objectType, String objectId,
                                    String thirdId, String sext) {
        // Short form for callers with no source or invite code. It forwards null for both, so the
        // full overload's emptiness checks leave "from" and "invite_code" out of the record.
        onShareClick(page, objectType, objectId, thirdId, null, sext, null);
    }

    public static void onShareClick(String page, int objectType, String objectId,
                                    String thirdId, String from, String sext, String inviteCode) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        // objectType is always recorded as its decimal string under "type", unlike onThumbUpClick,
        // which uses it to choose an id key. Example: onShareClick("home", 2, "42", "", "s")
        // yields {page:"home", type:"2", object_id:"42", sext:"s"}; third_id, from and invite_code
        // are absent because they are empty or null.
        values.put("type", String.valueOf(objectType));
        if (!TextUtils.isEmpty(objectId)) {
            values.put("object_id", objectId);
        }
        if (!TextUtils.isEmpty(thirdId)) {
            values.put("third_id", thirdId);
        }
        if (!TextUtils.isEmpty(from)) {
            values.put("from", from);
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            values.put("invite_code", inviteCode);
        }
        // sext is put unconditionally, unlike the optional ids above.
        values.put("sext", sext);
        Statistics.onClick("share_click", values);
    }

    /**
     * platform is put unconditionally, even when null. from and inviteCode are added only when
     * non-empty, the same rule onShareClick uses.
     */
    public static void onShareItemClick(String page, String platform, String from, String inviteCode) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("platform", platform);
        if (!TextUtils.isEmpty(from)) {
            values.put("from", from);
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            values.put("invite_code", inviteCode);
        }
        Statistics.onClick("share_item_click", values);
    }

    public static void onShareSucceed(String page, int objectType, String objectId,
                                      String thirdId, String platform, String from, String sext, String inviteCode) {
        // Builds the same optional keys as onShareClick and adds "platform". It records them as
        // "share" rather than "share_click", so the button press and the finished share are
        // separate events.
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("type", String.valueOf(objectType));
        if (!TextUtils.isEmpty(objectId)) {
            values.put("object_id", objectId);
        }
        if (!TextUtils.isEmpty(thirdId)) {
            values.put("third_id", thirdId);
        }
        if (!TextUtils.isEmpty(from)) {
            values.put("from", from);
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            values.put("invite_code", inviteCode);
        }
        values.put("platform", platform);
        values.put("sext", sext);
        Statistics.onClick("share", values);
    }

    // Maps a share target code to its log name; -1 marks an error.
    private static String getShareTarget(int type) {
        // Codes 1 through 10 and -1 each return a fixed name. Every other int, including 0,
        // reaches the empty default branch, and the method then returns "default".
        switch (type) {
            case 1:
                return "we_chat_single";
            case 2:
                return "we_chat_group";
            case 3:
                return "we_chat_group";
            case 4:
                return "qq_single";
            case 5:
                return "qq_group";
            case 6:
                return "qzone";
            case 7:
                return "wei_bo";
            case 8:
                return "baidu_hi";
            case 9:
                return "copy_link";
            case 10:
                return "sms";
            case -1:
                return "error";
            default:
                break;
        }
        return "default";
    }

    // objectType: 1 = video, 2 = pd, 3 = topic
    public static void onReportClick(String page, String objectId, int objectType, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        // Uses the same 1/2/3 mapping as onThumbUpClick. Any other objectType writes no id key,
        // and sext is always put.
        switch (objectType) {
            case 1:
                values.put("video_id", objectId);
                break;
            case 2:
                values.put("pd_id", objectId);
                break;
            case 3:
                values.put("topic_id", objectId);
            default:
        }
        values.put("sext", sext);
        Statistics.onClick("report", values);
    }

    public static void onServiceUpgradeClick(
            String page, String pdId, String topicId, String videoId, String sext) {
        // Each id is checked on its own, so pd_id, video_id and topic_id can all appear together.
        // Unlike most methods here, sext is also left out when null or empty, and topicId is
        // passed before videoId but written after it.
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        if (!TextUtils.isEmpty(pdId)) {
            values.put("pd_id", pdId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            values.put("video_id", videoId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            values.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(sext)) {
            values.put("sext", sext);
        }
        Statistics.onClick("service_update", values);
    }

    public static void onOpenOriginWebClick(
            String page, String pdId, String topicId, String videoId, String sext) {
        // Same key rules as onServiceUpgradeClick, recorded under "open_origin_web" instead of
        // "service_update".
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        if (!TextUtils.isEmpty(pdId)) {
            values.put("pd_id", pdId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            values.put("video_id", videoId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            values.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(sext)) {
            values.put("sext", sext);
        }
        Statistics.onClick("open_origin_web", values);
    }

    /**
     * The "vip" event is shared with onMineVipClick. The fixed page value, "home" here and "mine"
     * there, is the only difference between the two records.
     */
    public static void onHomeVipClick() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        Statistics.onClick("vip", values);
    }

    public static void onHomeTopicTitleClick() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        Statistics.onClick("home_topic_title", values);
    }

    /**
     * stayTime is turned into text by concatenating it with "", so 1500 becomes "1500". The record
     * goes through onViewEnd, which home channel stays use as well.
     */
    public static void onHomePdStay(long stayTime) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("total_time_ms", "" + stayTime);
        Statistics.onViewEnd("home_pd_stay", values);
    }

    /**
     * The parameter named page is stored under "base", while "page" is fixed to "home". "type" is
     * "vertical" here and "horizontal" in onHomePdVideoLoadMore; both are "load_more" events.
     */
    public static void onHomePdLoadMore(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("base", page);
        values.put("type", "vertical");
        Statistics.onClick("load_more", values);
    }

    /**
     * Adds pd_id to the horizontal load-more, so the record shows which row was extended.
     */
    public static void onHomePdVideoLoadMore(String pdId, String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("pd_id", pdId);
        values.put("base", page);
        values.put("type", "horizontal");
        Statistics.onClick("load_more", values);
    }

    /**
     * This overload takes index as a string and sends "pd_item_show". The int overload below sends
     * "list_show" with tab and filter details, so the two overloads produce different events.
     */
    public static void onHomePdItemShow(String pdId, String index, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("pd_id", pdId);
        values.put("index", index);
        values.put("sext", sext);
        Statistics.onShow("pd_item_show", values);
    }

    /**
     * index is converted with String.valueOf, so 4 becomes "4".
     */
    public static void onHomePdItemShow(String pdId, int index, String tab, boolean isFilmFilterOpen, String onItemClickTab, String sext) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "home");
        logMessage.put("pd_id", pdId);
        logMessage.put("index", String.valueOf(index));
        logMessage.put("tab_name", tab);
        // The filter flag becomes "type": "1" when the film filter is open and "0" otherwise. The
        // same encoding appears in the home item click, thumb-up and favorite methods.
        if (isFilmFilterOpen) {
            logMessage.put("type", "1");
        } else {
            logMessage.put("type", "0");
        }
        // onItemClickTab is stored under "author" as given, null included.
        logMessage.put("author", onItemClickTab);
        logMessage.put("sext", sext);
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * videoId is stored under "player_id", not "video_id", the same way onDiscoverVideoShow stores
     * it.
     */
    public static void onHomePdVideoShow(String pdId, String videoId, String index, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("pd_id", pdId);
        values.put("player_id", videoId);
        values.put("index", index);
        values.put("sext", sext);
        Statistics.onShow("pd_list_item_show", values);
    }

    /**
     * Like onHomePdStay, this sends through onViewEnd, adding the channel name and the stay time
     * as concatenated text.
     */
    public static void onHomeChannelStay(String name, long stayTime) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("channel", name);
        values.put("total_time_ms", "" + stayTime);
        Statistics.onViewEnd("home_channel_stay", values);
    }

    /**
     * Recorded as a click when a channel is chosen. The name is the only detail sent.
     */
    public static void onHomeChannelSelected(String name) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("channel", name);
        Statistics.onClick("home_channel_selected", values);
    }

    public static void onMineClick(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        Statistics.onClick("home_mine", values);
    }

    /**
     * Carries the same tab_name, type and author keys as the int overload of onHomePdItemShow,
     * recorded under "item_click".
     */
    public static void onHomePdItemClick(String pdId, String tab, boolean isFilmFilterOpen, String onItemClickTab, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("pd_id", pdId);
        values.put("tab_name", tab);
        if (isFilmFilterOpen) {
            values.put("type", "1");
        } else {
            values.put("type", "0");
        }
        values.put("author", onItemClickTab);
        values.put("sext", sext);
        Statistics.onClick("item_click", values);
    }

    /**
     * subchannel goes under "object_id". The event name is the same "page_refresh" that
     * onPageRefresh uses, with page fixed to "home".
     */
    public static void onHomeRefresh(String subchannel, boolean firstRefresh) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("object_id", subchannel);
        values.put("first_refresh", firstRefresh ? "1" : "0");
        Statistics.onViewRefresh("page_refresh", values);
    }

    /**
     * Unlike the other home load-more methods, this one writes no "type" key. The record is
     * distinguished by object_id, and the page parameter goes to "base".
     */
    public static void onHomeLoadMore(String objectId, String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("object_id", objectId);
        values.put("base", page);
        Statistics.onClick("load_more", values);
    }

    /**
     * is_thumb_up is "1" or "0". The record shares the "thumb_up" name with onThumbUpClick and
     * adds the home list's tab, filter and author keys.
     */
    public static void onHomePdThumbUpClick(String pdId, boolean isThumbUp, String tab, boolean isFilmFilterOpen, String onItemClickTab, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("pd_id", pdId);
        values.put("is_thumb_up", isThumbUp ? "1" : "0");
        values.put("tab_name", tab);
        if (isFilmFilterOpen) {
            values.put("type", "1");
        } else {
            values.put("type", "0");
        }
        values.put("author", onItemClickTab);
        values.put("sext", sext);
        Statistics.onClick("thumb_up", values);
    }

    /**
     * Same pattern as onHomePdThumbUpClick, with is_favorite in place of is_thumb_up and the
     * "favorite" event name that onFavoriteClick also uses.
     */
    public static void onHomePdFavoriteClick(String pdId, boolean isFavorite, String tab, boolean isFilmFilterOpen, String onItemClickTab, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "home");
        values.put("pd_id", pdId);
        values.put("is_favorite", isFavorite ? "1" : "0");
        values.put("tab_name", tab);
        if (isFilmFilterOpen) {
            values.put("type", "1");
        } else {
            values.put("type", "0");
        }
        values.put("author", onItemClickTab);
        values.put("sext", sext);
        Statistics.onClick("favorite", values);
    }

    /**
     * name is recorded as "search_query", so the record holds the text searched for, not an id.
     */
    public static void onDiscoverSearchIntactVideoBtnClick(String name, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("search_query", name);
        values.put("sext", sext);
        Statistics.onClick("discover_item_intact", values);
    }

    /**
     * Goes through onScroll with the pd_id and sext given. page is fixed to "discover".
     */
    public static void onDiscoverVerticalScroll(String pd_id, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("pd_id", pd_id);
        values.put("sext", sext);
        Statistics.onScroll("discover_vertical_scroll", values);
    }

    /**
     * Mirrors onHomePdLoadMore for the discover page: the page parameter goes to "base" and "type"
     * is "vertical".
     */
    public static void onDiscoverLoadMore(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("base", page);
        values.put("type", "vertical");
        Statistics.onClick("load_more", values);
    }

    /**
     * Mirrors onHomePdVideoLoadMore with page "discover" and "type" "horizontal".
     */
    public static void onDiscoverVideoLoadMore(String pdId, String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("pd_id", pdId);
        values.put("base", page);
        values.put("type", "horizontal");
        Statistics.onClick("load_more", values);
    }

    public static void onDiscoverItemShow(String pdId, String index, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("pd_id", pdId);
        values.put("index", index);
        values.put("sext", sext);
        Statistics.onShow("pd_item_show", values);
    }

    /**
     * As on the home page, videoId is stored under "player_id".
     */
    public static void onDiscoverVideoShow(String pdId, String videoId, String index, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("pd_id", pdId);
        values.put("player_id", videoId);
        values.put("index", index);
        values.put("sext", sext);
        Statistics.onShow("pd_list_item_show", values);
    }

    /**
     * Both this method and onFilmLibFilterItemClick send "item_click" with page "film_lib". A
     * "query" key marks an item click, and a "filter_name" key marks a filter click.
     */
    public static void onFilmLibItemClick(String tab, String query) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "film_lib");
        values.put("tab_name", tab);
        values.put("query", query);
        Statistics.onClick("item_click", values);
    }

    public static void onFilmLibFilterItemClick(String tab, String filterType) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "film_lib");
        values.put("tab_name", tab);
        values.put("filter_name", filterType);
        Statistics.onClick("item_click", values);
    }

    /**
     * The page parameter is stored under "base". tab_name and filter_name identify the list that
     * was extended.
     */
    public static void onFilmLibLoadMore(String tab, String filterType, String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "film_lib");
        values.put("tab_name", tab);
        values.put("base", page);
        values.put("filter_name", filterType);
        Statistics.onClick("load_more", values);
    }

    /**
     * Refreshes on this page are sent as "pull_to_refresh" rather than "page_refresh".
     * first_refresh is "1" or "0".
     */
    public static void onFilmLibRefresh(String tab, String filterType, boolean firstRefresh) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "film_lib");
        values.put("tab_name", tab);
        values.put("first_refresh", firstRefresh ? "1" : "0");
        values.put("filter_name", filterType);
        Statistics.onViewRefresh("pull_to_refresh", values);
    }

    /**
     * isAllRecommendFilterSelect becomes "is_recommend_category" "1" or "0", and index is
     * converted with String.valueOf, so 3 becomes "3".
     */
    public static void showFilmListItem(String tab, String filterType, boolean isAllRecommendFilterSelect, int index) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "film_lib");
        logMessage.put("tab_name", tab);
        logMessage.put("filter_name", filterType);
        logMessage.put("is_recommend_category", isAllRecommendFilterSelect ? "1" : "0");
        logMessage.put("index", String.valueOf(index));
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * index and tab_name are both recorded, so a tab change is identified by both position and
     * name.
     */
    public static void onFilmLibTabChanged(String tab, int index) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "film_lib");
        values.put("index", String.valueOf(index));
        values.put("tab_name", tab);
        Statistics.onClick("tab_changed", values);
    }

    /**
     * Uses onShowEnd with "tab_stay", while other stay records here use onViewEnd. totalTimeMs
     * 2300 is written as "2300".
     */
    public static void onFilmShowEnd(String tab, int index, long totalTimeMs) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "film_lib");
        values.put("index", String.valueOf(index));
        values.put("tab_name", tab);
        values.put("total_time_ms", String.valueOf(totalTimeMs));
        Statistics.onShowEnd("tab_stay", values);
    }

    public static void onMineFavoPdTitleClick(String title) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("title", title);
        Statistics.onClick("favorite_title", values);
    }

    /**
     * pdName is stored under "pd_id". isOffLine becomes is_offline "1" or "0".
     */
    public static void onMineFavoPdItemClick(String pdName, String title, boolean isOffLine) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("title", title);
        values.put("pd_id", pdName);
        values.put("is_offline", isOffLine ? "1" : "0");
        Statistics.onClick("item_click", values);
    }

    /**
     * The page parameter goes to "base", and title names the list being extended.
     */
    public static void onMineFavoPdLoadMore(String page, String title) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("title", title);
        values.put("base", page);
        Statistics.onClick("load_more", values);
    }

    /**
     * A "list_show" record for the mine page. index is converted with String.valueOf.
     */
    public static void showMineFavoPdListItem(int index, String title) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "mine");
        logMessage.put("title", title);
        logMessage.put("index", String.valueOf(index));
        Statistics.onShow("list_show", logMessage);
    }

    public static void onMineFavoVideoTitleClick(String title) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("title", title);
        Statistics.onClick("favorite_title", values);
    }

    /**
     * videoName is stored under "video_id".
     */
    public static void onMineFavoVideoItemClick(String videoName, String title) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("title", title);
        values.put("video_id", videoName);
        Statistics.onClick("item_click", values);
    }

    public static void onMineFavoVideoLoadMore(String page, String title) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("title", title);
        values.put("base", page);
        Statistics.onClick("load_more", values);
    }

    public static void showMineFavoVideoListItem(int index, String title) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "mine");
        logMessage.put("title", title);
        logMessage.put("index", String.valueOf(index));
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * The banner's scheme string is recorded as given, with page fixed to "mine".
     */
    public static void onMineBannerClick(String scheme) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("scheme", scheme);
        Statistics.onClick("banner", values);
    }

    public static void onMineVipClick() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        Statistics.onClick("vip", values);
    }

    public static void onMineIncomeClick() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        Statistics.onClick("income", values);
    }

    /**
     * position is converted by concatenation, so 0 becomes "0", and is stored under "index".
     */
    public static void onMineOperationClick(String scheme, int position) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "mine");
        values.put("scheme", scheme);
        values.put("index", "" + position);
        Statistics.onClick("operation", values);
    }

    /**
     * All four values are put even when null or empty, with no emptiness checks.
     */
    public static void onPdDetailSearchFilmClick(String searchText, String pdId, String videoId, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "pd_detail");
        values.put("search_query", searchText);
        values.put("pd_id", pdId);
        values.put("video_id", videoId);
        values.put("sext", sext);
        Statistics.onClick("search_film", values);
    }

    public static void onPdDetailSearchClick(String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "pd_detail");
        values.put("sext", sext);
        Statistics.onClick("search", values);
    }

    /**
     * first_refresh is fixed to "1" rather than taken from a flag, unlike onPageRefresh.
     * onTopicDeatailRequest and onVIPRequest do the same.
     */
    public static void onPdDeatailRequest(String pdId) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "pd_detail");
        values.put("pd_id", pdId);
        values.put("first_refresh", "1");
        Statistics.onViewRefresh("page_refresh", values);
    }

    /**
     * page comes from the caller, so the same recommendation click can be recorded for more than
     * one page.
     */
    public static void onPdRecommendationItemClick(String page, String pdId, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("pd_id", pdId);
        values.put("sext", sext);
        Statistics.onClick("pd_recommendation_item", values);
    }

    /**
     * tabIndex is written under "type" as its decimal string, so 1 becomes "1".
     */
    public static void onPdDetailLoadMore(String pdId, String page, int tabIndex, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "pd_detail");
        values.put("pd_id", pdId);
        values.put("base", page);
        values.put("type", String.valueOf(tabIndex));
        values.put("sext", sext);
        Statistics.onClick("load_more", values);
    }

    /**
     * "type" is fixed to "0" here and to "1" in showPdRecommendation. Both send "list_show", so
     * that key separates the two kinds of row.
     */
    public static void showPdDetailVideo(String pdId, String videoId, int index, String sext) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "pd_detail");
        logMessage.put("pd_id", pdId);
        logMessage.put("video_id", videoId);
        logMessage.put("index", String.valueOf(index));
        logMessage.put("type", String.valueOf(0));
        logMessage.put("sext", sext);
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * Unlike showPdDetailVideo, page comes from the caller, and "type" is "1".
     */
    public static void showPdRecommendation(String page, String pdId, int index, String sext) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", page);
        logMessage.put("pd_id", pdId);
        logMessage.put("index", String.valueOf(index));
        logMessage.put("type", String.valueOf(1));
        logMessage.put("sext", sext);
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * The from parameter is stored under "base", the key other load-more methods use for their
     * page value.
     */
    public static void onTopicListLoadMore(String from) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "topic_list");
        values.put("base", from);
        Statistics.onClick("load_more", values);
    }

    /**
     * index arrives as a string and is stored as is, with no conversion.
     */
    public static void onTopicListItemShow(String topicId, String index, String sext) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "topic_list");
        logMessage.put("topic_id", topicId);
        logMessage.put("index", index);
        logMessage.put("sext", sext);
        Statistics.onShow("list_show", logMessage);
    }

    public static void onTopicRecommendationItemClick(String page, String topicId, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("topic_id", topicId);
        values.put("sext", sext);
        Statistics.onClick("topic_recommendation_item", values);
    }

    /**
     * Same shape as onPdDeatailRequest, for topic_detail, with first_refresh fixed to "1".
     */
    public static void onTopicDeatailRequest(String topicId) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "topic_detail");
        values.put("topic_id", topicId);
        values.put("first_refresh", "1");
        Statistics.onViewRefresh("page_refresh", values);
    }

    /**
     * The page parameter goes to "base". sext is put as given.
     */
    public static void onTopicLoadMore(String topicId, String page, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "topic_detail");
        values.put("topic_id", topicId);
        values.put("base", page);
        values.put("sext", sext);
        Statistics.onClick("load_more", values);
    }

    /**
     * Uses the "type" "0"/"1" split that pd detail uses; showTopicRecommendation sends "1".
     */
    public static void showTopicVideo(String topicId, String videoId, int index, String sext) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "topic_detail");
        logMessage.put("topic_id", topicId);
        logMessage.put("video_id", videoId);
        logMessage.put("index", String.valueOf(index));
        logMessage.put("type", String.valueOf(0));
        logMessage.put("sext", sext);
        Statistics.onShow("list_show", logMessage);
    }

    public static void showTopicRecommendation(String topicId, int index, String sext) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "topic_detail");
        logMessage.put("topic_id", topicId);
        logMessage.put("index", String.valueOf(index));
        logMessage.put("type", String.valueOf(1));
        logMessage.put("sext", sext);
        Statistics.onShow("list_show", logMessage);
    }

    public static void onVIPBannerItemClick(String videoId, String searchQuery, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "vip");
        values.put("video_id", videoId);
        values.put("search_query", searchQuery);
        values.put("sext", sext);
        Statistics.onClick("vip_banner", values);
    }

    /**
     * hotVideoNames is stored under "title".
     */
    public static void onVIPItemClick(
            String hotVideoNames, String videoId, String searchQuery, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "vip");
        values.put("title", hotVideoNames);
        values.put("video_id", videoId);
        values.put("search_query", searchQuery);
        values.put("sext", sext);
        Statistics.onClick("vip_item", values);
    }

    /**
     * Only page and a fixed first_refresh "1" are sent.
     */
    public static void onVIPRequest() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "vip");
        values.put("first_refresh", "1");
        Statistics.onViewRefresh("page_refresh", values);
    }

    /**
     * isOffline becomes is_offline "1" or "0".
     */
    public static void onFavoPdItemClick(String pdId, boolean isOffline) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_pd");
        values.put("pd_id", pdId);
        values.put("is_offline", isOffline ? "1" : "0");
        Statistics.onClick("item_click", values);
    }

    /**
     * Removal is recorded as "item_long_click", with pdName stored under "pd_id".
     */
    public static void onFavoPdItemRemove(String pdName) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_pd");
        values.put("pd_id", pdName);
        Statistics.onClick("item_long_click", values);
    }

    public static void onFavoPdLoadMore(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_pd");
        values.put("base", page);
        Statistics.onClick("load_more", values);
    }

    /**
     * Only the page is recorded.
     */
    public static void onFavoPdEmptyGoHome() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_pd");
        Statistics.onClick("empty_go_home", values);
    }

    public static void showFavoPdListItem(int index) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "favorite_pd");
        logMessage.put("index", String.valueOf(index));
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * videoName is stored under "video_id". The remove method below stores it the same way.
     */
    public static void onFavoVideoItemClick(String videoName) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_video");
        values.put("video_id", videoName);
        Statistics.onClick("item_click", values);
    }

    public static void onFavoVideoItemRemove(String videoName) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_video");
        values.put("video_id", videoName);
        Statistics.onClick("item_long_click", values);
    }

    public static void onFavoVideoLoadMore(String from) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_video");
        values.put("base", from);
        Statistics.onClick("load_more", values);
    }

    public static void onFavoVideoEmptyGoHome() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "favorite_video");
        Statistics.onClick("empty_go_home", values);
    }

    /**
     * A "list_show" record carrying only page and index.
     */
    public static void showFavoVideoListItem(int index) {
        HashMap<String, String> logMessage = new HashMap<>();
        logMessage.put("page", "favorite_video");
        logMessage.put("index", String.valueOf(index));
        Statistics.onShow("list_show", logMessage);
    }

    /**
     * toExpand becomes to_expand "1" or "0".
     */
    public static void onDetailInfoExpand(String page, String videoId, boolean toExpand, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("video_id", videoId);
        values.put("to_expand", toExpand ? "1" : "0");
        values.put("sext", sext);
        Statistics.onClick("detail_info_expand", values);
    }

    /**
     * source is stored under "source_label".
     */
    public static void onDetailSwitchSource(String page, String videoId, String playerId, String source, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("video_id", videoId);
        values.put("player_id", playerId);
        values.put("source_label", source);
        values.put("sext", sext);
        Statistics.onClick("detail_switch_source", values);
    }

    /**
     * Adds speed_label to the same keys that onDetailSwitchSource records.
     */
    public static void onDetailChangeSpeed(String page, String videoId, String playerId,
                                           String source, String speedLabel, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("video_id", videoId);
        values.put("player_id", playerId);
        values.put("source_label", source);
        values.put("speed_label", speedLabel);
        values.put("sext", sext);
        Statistics.onClick("detail_speed", values);
    }

    /**
     * Adds clarity_label to the same keys that onDetailSwitchSource records.
     */
    public static void onDetailChangeClarity(String page, String videoId, String playerId,
                                             String source, String clarityLabel, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("video_id", videoId);
        values.put("player_id", playerId);
        values.put("source_label", source);
        values.put("clarity_label", clarityLabel);
        values.put("sext", sext);
        Statistics.onClick("detail_clarity", values);
    }

    /**
     * serialLabel is stored under "type".
     */
    public static void onDetailSerialClick(String page, String videoId, String playerId,
                                           String serialLabel, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("video_id", videoId);
        values.put("player_id", playerId);
        values.put("type", serialLabel);
        values.put("sext", sext);
        Statistics.onClick("serial", values);
    }

    /**
     * page is fixed to "video_detail".
     */
    public static void goToH5(String videoId, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "video_detail");
        values.put("video_id", videoId);
        values.put("sext", sext);
        Statistics.onClick("go_to_h5", values);
    }

    /**
     * The event name comes from the caller, so the record's name depends entirely on eventName,
     * which is passed straight to Statistics.onClick.
     */
    public static void onSwitchVideoClick(String page, String videoId, String eventName, String sext) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("video_id", videoId);
        values.put("sext", sext);
        Statistics.onClick(eventName, values);
    }

    /**
     * "icon_packet" is used both here, through onClick with a scheme, and in onHongbaoPacketShow,
     * through onShow without one.
     */
    public static void onHongbaoPacketClick(String scheme) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        values.put("scheme", scheme);
        Statistics.onClick("icon_packet", values);
    }

    public static void onHongbaoPacketShow() {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", "discover");
        Statistics.onShow("icon_packet", values);
    }

    /**
     * hotListQuery is stored under "search_origin_query", and the string index under "type".
     */
    public static void onRankItemQueryClick(String page, String video_name, String hotListQuery, String index) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("search_query", video_name);
        values.put("search_origin_query", hotListQuery);
        values.put("type", index);
        Statistics.onClick("search_rank_query_item", values);
    }

    /**
     * video_name is stored under "pd_title", and index under "type".
     */
    public static void onRankItemPdClick(String page, String pd_id, String video_name, String index) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("pd_id", pd_id);
        values.put("pd_title", video_name);
        values.put("type", index);
        Statistics.onClick("search_rank_pd_item", values);
    }

    public static void onVoiceBarClick(String page) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        Statistics.onClick("search_voice_bar", values);
    }

    /**
     * Shares the search_query key with onSearchBtnClick. Only the event name separates a history
     * pick from a button press.
     */
    public static void onSearchHistoryItemClick(String page, String query) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("search_query", query);
        Statistics.onClick("search_history_item", values);
    }

    public static void onSearchBtnClick(String page, String query) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("search_query", query);
        Statistics.onClick("search_btn", values);
    }

    /**
     * The text parameter is stored under the "url" key.
     */
    public static void onSearchQuery(String page, String text) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("url", text);
        Statistics.onClick("search_query", values);
    }

    /**
     * loadTime is converted by concatenation, so 850 becomes "850". The record goes through
     * onShow.
     */
    public static void onSearchResultLoadTime(String page, String text, long loadTime) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("url", text);
        values.put("total_time_ms", "" + loadTime);
        Statistics.onShow("search_result_load_time", values);
    }

    /**
     * code is converted by concatenation, so -2 becomes "-2". The keys errorCode and errorMessage
     * are camel case, unlike the other keys here.
     */
    public static void onWebError(String page, String url, int code, String description) {
        HashMap<String, String> values = new HashMap<>();
        values.put("page", page);
        values.put("url", url);
        values.put("errorCode", "" + code);
        values.put("errorMessage", description);
        Statistics.onShow("web_error", values);
    }

    /**
     * The only method here that writes no "page" key: the record carries only push_id, scheme and
     * push_device.
     */
    public static void onPushClick(String msgId, String scheme, String pushDevice) {

        HashMap<String, String> values = new HashMap<>();
        values.put("push_id", msgId);
        values.put("scheme", scheme);
        values.put("push_device", pushDevice);
        Statistics.onClick("push", values);
    }

}
