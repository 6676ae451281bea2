/*
 * Maps each scheme route to a host and path pair, and resolves a parsed host and path back to its
 * route constant. `findByHostAndPath` uses the host to pick a case, then compares the path only
 * against that host's constants. Several routes share the path "/detail" (pd, video and topic), so
 * a match needs both parts.
 */
package com.baidu.ks.videosearch.page.scheme;

/**
 * Description: scheme host与path对应关系枚举，统一放置在这里方便管理
 */
public enum SchemeRoute {

    PASSPORT_LOGIN("passport", "/login"),
    PASSPORT_LOGOUT("passport", "/logout"),

    /**
     * The search route matches only an empty path, so "/" or any other path under host "search"
     * gives null.
     */
    SEARCH("search", ""),

    /**
     * Same path as `VIDEO_DETAIL` and `TOPIC_DETAIL`; only the host tells them apart.
     */
    PD_DETAIL("pd", "/detail"),

    WEB_WEBVIEW("web", "/webview"),
    WEB_DIALOG("web", "/dialog"),
    WEB_BACK("web", "/back"),

    VIEW_PLAY_SOURCE("view", "/play_source"),
    VIEW_FINISH_PAGE("view", "/finish_page"),
    VIEW_TOAST("view", "/toast"),
    VIEW_SHARE_POPUP("view", "/share_popup"),

    ACTION_SET_JS_FUN("action", "/set_js_fun"),
    ACTION_SET_PAGE_INFO("action", "/set_page_info"),

    HOME_INDEX("home", "/index"),

    VIDEO_DETAIL("video", "/detail"),
    TOPIC_DETAIL("topic", "/detail"),

    OPEN_APP("open", "/app");

    //******************成员变量区*****************
    public String host;
    /**
     * Public and not final, so the lookup below compares against whatever value these fields hold
     * when it runs.
     */
    public String path;

    //******************构造函数区*****************
    SchemeRoute(String host, String path) {
        this.host = host;
        this.path = path;
    }

    //******************静态方法区*****************
    public static SchemeRoute findByHostAndPath(String host, String path) {
        // Returns the route whose host and path both equal the arguments exactly (case-sensitive),
        // or null. The host must not be null, because switching on a null String throws
        // NullPointerException. The cases are written out by hand, one for each constant's host.
        switch (host) {
            case "passport":
                // `equals` is called on the constant's path, not the argument, so a null path
                // argument gives false instead of throwing; for example ("passport", null) returns
                // null.
                if (PASSPORT_LOGIN.path.equals(path)) {
                    return SchemeRoute.PASSPORT_LOGIN;
                } else if (PASSPORT_LOGOUT.path.equals(path)) {
                    return SchemeRoute.PASSPORT_LOGOUT;
                }
                // Each break leaves the switch and reaches the final `return null`, as does a host
                // with no case, since there is no default branch.
                break;
            case "search":
                if (SEARCH.path.equals(path)) {
                    return SchemeRoute.SEARCH;
                }
                break;
            case "pd":
                if (PD_DETAIL.path.equals(path)) {
                    return SchemeRoute.PD_DETAIL;
                }
                break;
            case "web":
                if (WEB_WEBVIEW.path.equals(path)) {
                    return SchemeRoute.WEB_WEBVIEW;
                } else if (WEB_DIALOG.path.equals(path)) {
                    return SchemeRoute.WEB_DIALOG;
                } else if (WEB_BACK.path.equals(path)) {
                    return SchemeRoute.WEB_BACK;
                }
                break;
            case "view":
                if (VIEW_PLAY_SOURCE.path.equals(path)) {
                    return SchemeRoute.VIEW_PLAY_SOURCE;
                } else if (VIEW_FINISH_PAGE.path.equals(path)) {
                    return SchemeRoute.VIEW_FINISH_PAGE;
                } else if (VIEW_TOAST.path.equals(path)) {
                    return SchemeRoute.VIEW_TOAST;
                } else if (VIEW_SHARE_POPUP.path.equals(path)) {
                    return SchemeRoute.VIEW_SHARE_POPUP;
                }
                break;
            case "action":
                if (ACTION_SET_JS_FUN.path.equals(path)) {
                    return SchemeRoute.ACTION_SET_JS_FUN;
                } else if (ACTION_SET_PAGE_INFO.path.equals(path)) {
                    return SchemeRoute.ACTION_SET_PAGE_INFO;
                }
                break;
            case "home":
                if (HOME_INDEX.path.equals(path)) {
                    return SchemeRoute.HOME_INDEX;
                }
                break;
            case "video":
                if (VIDEO_DETAIL.path.equals(path)) {
                    return SchemeRoute.VIDEO_DETAIL;
                }
                break;
            case "topic":
                if (TOPIC_DETAIL.path.equals(path)) {
                    return SchemeRoute.TOPIC_DETAIL;
                }
                break;
            case "open":
                if (OPEN_APP.path.equals(path)) {
                    return SchemeRoute.OPEN_APP;
                }
                break;
        }
        // Reached whenever host and path do not pair up; for example ("web", "/share_popup")
        // enters the web case, matches none of its three paths and ends here, because
        // "/share_popup" belongs to host "view".
        return null;
    }
}
