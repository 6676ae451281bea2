/*
 * Holds ten public string constants and has no behavior; SEARCH and PD stand apart from the other
 * eight.
 */
package com.baidu.ks.videosearch.page.scheme;

public class SchemeHosts {

    public static final String SEARCH = "search";
    public static final String PD = "pd";

    public static final String WEB = "web";
    public static final String VIEW = "view";
    public static final String ACTION = "action";
    public static final String HOME = "home";
    public static final String VIDEO = "video";
    public static final String TOPIC = "topic";
    public static final String OPEN = "open";
    public static final String PASSPORT = "passport";

}
