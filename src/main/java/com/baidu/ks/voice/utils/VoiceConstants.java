/*
 * Shared keys, values and settings for the voice module: statistics parameter names and values,
 * entry-point and icon tags, wake-up action names, endpoints, HTTP header names, recognition
 * option keys and event names. As interface fields every one is implicitly public static final, so
 * the explicit modifiers on later fields change nothing. Implementing or statically importing the
 * interface exposes them directly.
 */
package com.baidu.ks.voice.utils;

public interface VoiceConstants {

    // 统计参数 Key
    String KEY_VOICE_SOURCE             = "voiceSource";
    String KEY_SOUND_CHANNEL            = "soundChannel";
    String KEY_COMMON_PARAMS            = "commonParams";
    String KEY_VOICE_SEARCH_FROM        = "voiceSearchFrom";
    // 统计参数 Value
    String FROM_WAKEUP                  = "wakeup";

    String VOICE_THEME                  = "voice_theme";
    String MIC_PRE_RES                  = "mic_pre_res";
    String DB_NAME                      = "mmsvoicesearch.db";

    // 语音来源
    int VOICE_SOURCE_1                  = 1;
    int VOICE_SOURCE_2                  = 2;
    int VOICE_SOURCE_3                  = 3;
    int VOICE_SOURCE_4                  = 4;
    int VOICE_SOURCE_5                  = 5;
    int VOICE_SOURCE_6                  = 6;
    int VOICE_SOURCE_7                  = 7;
    int VOICE_SOURCE_8                  = 8;
    int VOICE_SOURCE_9                  = 9;
    int VOICE_SOURCE_10                 = 10;
    int VOICE_SOURCE_11                 = 11;
    int VOICE_SOURCE_12                 = 12;
    int VOICE_SOURCE_13                 = 13;
    int VOICE_SOURCE_14                 = 14;
    int VOICE_SOURCE_15                 = 15;
    int VOICE_SOURCE_16                 = 16;

    /**
     * Key and values describing where voice input came from, matched by exact string.
     */
    String KEY_VOICE_FROM               = "voiceFrom";
    String FROM_HOME                    = "home";
    String FROM_SEARCH_RESULT           = "searchResult";
    String FROM_FEED                    = "feed";
    String FROM_LAND                    = "land";
    String FROM_LOCK                    = "lock";
    String FROM_IME                     = "ime";
    String FROM_JS                      = "js";
    String FROM_WEBVIEW                 = "webview";

    String WAKE_FROM                    = "wake";

    /**
     * ACTION_WAKE and WAKE_FROM share the value "wake", so comparing strings alone cannot tell
     * which constant produced it.
     */
    String ACTION_WAKE                  = "wake";
    String APP_BAIDUBOXAPP              = "baiduboxapp";

    String KEY_WAKE_UP_TYPE             = "wakeUpType";
    /**
     * Wake-up types are strings, not ints, so they must be compared with equals rather than ==.
     */
    String WAKE_UP_TYPE_0               = "0";
    String WAKE_UP_TYPE_1               = "1";
    String WAKE_UP_TYPE_2               = "2";

    String KEY_WAKE_UP_ACTION           = "wakeUpAction";
    String GUIDE_OPEN                   = "guide-open";
    String GUIDE_CLOSE                  = "guide-close";
    String GUIDE_LATER                  = "guide-later";
    String GUIDE_SHOW                   = "guide-show";
    String INTRODUCE_SHOW               = "introduce-show";
    String INTRODUCE_CLOSE              = "introduce-close";

    String HOME_VOICE_STAT              = "app_bdboxhome_voice";
    String FEED_VOICE_STAT              = "app_feedtop_voice";
    String KEYBOARD_VOICE_STAT          = "app_keyboard_voice";
    String RESULT_VOICE_STAT            = "app_serchresult_voice";
    String MAINBOX_VOICE_STAT           = "app_mainbox_voice";
    String MAINBOX_TXT_STAT             = "app_mainbox_txt";
    String FLOAT_BALL_VOICE             = "floatballvoice";
    String LOCK_RESULT                  = "lock_result";
    /**
     * Version names and codes are literals here, not read from the installed package.
     */
    String APP_VERSION                  = "9.3.5";
    String SDK_VERSION                  = "3.3.5.0";

    int APP_VERSION_CODE                = 10865;
    int SDK_VERSION_CODE                = 1110;

    int STAT_ENABLED                    = 1;

    /**
     * Fixed HTTPS service endpoints.
     */
    String VSE_URL                      = "https://vse.example/v2";
    String AUDIO_TEST_URL               = "https://audiotest.example/ae";
    String INNER_SITE                   = "innerSite";
    String OUTER_SITE                   = "outerSite";
    String NAV_SET                      = "nav_set";
    String NAV_MAIN                     = "nav_main";

    String HOME_ICON                    = "home_icon";
    String FEED_ICON                    = "feed_icon";
    String RESULT_ICON                  = "result_icon";
    String LANDING_ICON                 = "landing_icon";
    String IME_ICON                     = "ime_icon";
    String WISE_ICON                    = "wise_icon";

    String WORD_STATE                   = "word_state";
    /**
     * Result states final, partial and cancel as plain strings.
     */
    String RESULT_FINAL                 = "final";
    String RESULT_PARTIAL               = "partial";
    String RESULT_CANCEL                = "cancel";
    String SEARCHBOX_PACKAGE            = "com.baidu.searchbox";
    String STRENGTH_STRONG              = "strong";
    String STRENGTH_WEAK                = "weak";
    String SOUND_CHANNEL_NAME           = "sound_channel";
    String CHILD_GARDEN                 = "child_garden";
    String FROM_AR                      = "ar";

    String API_VOICE_STAT_KEY           = "api_mbaiducom_voice";

    String INPUT                        = "input";

    String SEARCH_SCHEME_TEMPLATE       = "{\"mode\": \"2\",\"url\": \"search://%s?" +
                                            "csrc=app_mainbox_voice&ts=%d&mmsuse=apoff@%s\",\"append\": \"0\"}";

    /**
     * HTTP header names compare case-insensitively, so "COOKIE" matches a Cookie header.
     */
    String HEADER_COOKIE                = "COOKIE";
    String HEADER_USER_AGENT            = "User-Agent";
    String HEADER_CUID                  = "CUID";
    String HEADER_REFERER               = "Referer";


    public static final String WAKE_WORD = "小度小度";

    /**
     * 1000 ms, one second.
     */
    public static final int DEFAULT_INTERVAL_MS = 1000;

    /**
     * Keys for recognition options; several carry a prefix such as boolean_, int_ or string_ that
     * names the stored value's type.
     */
    public static final String EARLY_DECODE_TIME_KEY = "early_decode_time";

    public static final String START_RECOGNITION_DELAY_KEY = "start_recognition_delay_time";

    public static final String FROM_IN_FILE_KEY = "from_in_file";

    public static final String START_FROM_WAKE_UP_KEY = "start_from_wake_up";

    public static final String FILTER_WORD_KEY = "filter_word";

    public static final String NEED_RECORD_DATA_STREAM_KEY = "need_record_data_stream";

    public static final String IS_RECOGNITION_FROM_MIC_KEY = "is_recognition_from_mic_input_stream";

    public static final String MIC_INPUT_STREAM_KEY = "string_mic_input_stream";

    public static final String IS_LONG_SPEECH_KEY = "boolean_is_long_speech";

    /**
     * Event names as plain strings; matching is by exact, case-sensitive value, so vadStart
     * differs from vadstart.
     */
    public static final String EVENT_START = "start";
    public static final String EVENT_END = "end";
    public static final String EVENT_ERROR = "error";
    public static final String EVENT_COMMAND = "command";

    public static final String EVENT_FINISH = "finish";

    public static final String EVENT_VAD_START = "vadStart";

    public static final String EVENT_VAD_END = "vadEnd";

    public static final String EVENT_VAD_CHANGED = "vadChanged";

    public static final int SERVICE_TYPE_797 = 797;

    public static final String ECHO_URL = "https://vse.example/echo.fcgi";

    // 唤醒词唤醒类型是否为one shot，值为 boolean
    public static final String WAKE_UP_ONESHOT_KEY = "boolean_wake_up_oneshot";

    // 唤醒词，值为 String
    public static final String WAKE_UP_WORD_KEY = "string_wake_up_word";

    /**
     * Wake-up frame length option key; its int_ prefix marks an int value.
     */
    public static final String WAKE_UP_FRAME_LEN_KEY = "int_wake_up_frame_len";

    public static final String LONG_AUDIO_MILLS_KEY = "long_audio_mills";

    // 是否启动VAD识别
    public static final String START_WITH_VAD_KEY = "int_start_with_vad";
}
