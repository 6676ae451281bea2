/*
 * Names the string keys under which values are saved and read through ConfigManager. Each constant
 * is a key, not a value, so renaming a key string loses access to whatever was stored under the
 * old name.
 */
package com.baidu.ks.config;

/**
 * Keys of the values the app keeps in ConfigManager.
 */
public class PreferenceKey {
    public static final String DEBUG_HOST = "debug_host";
    public static final String DEBUG_SEARCH_HOST = "debug_search_host";
    public static final String DEBUG_ORP_PREVIEW = "debug_orp_preview";
    public static final String GUIDE_SHOW_HOME = "guide_show_home";
    public static final String GUIDE_SHOW_DISCOVER = "guide_show_discover";
    public static final String SEARCH_HINT_FROM_SPLASH = "search_hint_from_splash";
    public static final String SEARCH_HINT_FROM_HOME = "search_hint_from_home";
    public static final String SEARCH_ADDRESS_TPL = "search_address_tpl";
    /**
     * The constant's spelling differs from its key string: callers use the constant, while the
     * preferences file holds search_ptoken.
     */
    public static final String SEARCH_PTOKENT = "search_ptoken";
    public static final String LIST_HISTORY_RECORD = "list_history_record";
    public static final String LIST_TOKENREGEX = "list_token_regex";
    public static final String IS_SHOW_MAIN_ENTER_ICON_POP = "is_show_main_enter_icon_pop";
    public static final String OPTIMIZED_CONFIG = "optimized_config";
    public static final String LAST_SAVED_VERSION_CODE = "last_saved_version_code";
    public static final String LAST_CHECK_ANTI_SPAM_TIME = "last_check_anti_spam_time";
    public static final String IS_FIRST_ENTER_APP = "is_first_enter_app";
    public static final String ACCOUNT_KS_UID = "account_ks_uid";
    public static final String ACCOUNT_UNAME = "account_uname";
    public static final String LOG_REPORT_ADDRESS = "log_report_address";
}
