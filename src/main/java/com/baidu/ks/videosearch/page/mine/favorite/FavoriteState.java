/*
 * Holds favorites paging data and status flags in static fields, so every screen in the process
 * shares one copy. Video and pd items each have their own list, cursor and has-more flag. Within
 * these files, only FavoriteRequester writes any of these fields, by setting favoriteChanged after
 * a successful operation.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.VideoAbstractV2;

import java.util.ArrayList;
import java.util.List;

public class FavoriteState {
    /**
     * Starting cursor for both lists; resetting a cursor to this value restarts paging from the
     * beginning.
     */
    public static final String DEFAULT_ID = "0";
    public static final int PAGE_SIZE = 10;

    public static List<FavoritePdV1Item> pdItems = new ArrayList<>();
    public static List<VideoAbstractV2> videoItems = new ArrayList<>();

    public static String videoCursor = DEFAULT_ID;
    public static String pdCursor = DEFAULT_ID;

    public static boolean hasMoreVideos = true;
    public static boolean hasMorePds = true;

    /**
     * Starts false and is set to true by FavoriteRequester after any successful favorite
     * operation.
     */
    public static boolean favoriteChanged = false;
    public static boolean reloadRequired = false;
    public static boolean loaded = false;
    public static boolean loading = false;
}
