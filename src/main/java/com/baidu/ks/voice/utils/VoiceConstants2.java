package com.baidu.ks.voice.utils;

/**
 * Several key values begin with a type word such as boolean_, int_ or string_. The comments on
 * WAKE_UP_ONESHOT_KEY and WAKE_UP_WORD_KEY confirm that type for those two keys.
 */
public class VoiceConstants2 {

    public static final String WAKE_WORD = "小度小度";

    /**
     * 1000 ms, which is one second.
     */
    public static final int DEFAULT_INTERVAL_MS = 1000;

    public static final String EARLY_DECODE_TIME_KEY = "early_decode_time";

    public static final String START_RECOGNITION_DELAY_KEY = "start_recognition_delay_time";

    public static final String FROM_IN_FILE_KEY = "from_in_file";

    public static final String START_FROM_WAKE_UP_KEY = "start_from_wake_up";

    public static final String FILTER_WORD_KEY = "filter_word";

    public static final String NEED_RECORD_DATA_STREAM_KEY = "need_record_data_stream";

    public static final String IS_RECOGNITION_FROM_MIC_KEY = "is_recognition_from_mic_input_stream";

    public static final String MIC_INPUT_STREAM_KEY = "string_mic_input_stream";

    public static final String IS_LONG_SPEECH_KEY = "boolean_is_long_speech";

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

    public static final String WAKE_UP_FRAME_LEN_KEY = "int_wake_up_frame_len";

    public static final String LONG_AUDIO_MILLS_KEY = "long_audio_mills";

    // 是否启动VAD识别
    public static final String START_WITH_VAD_KEY = "int_start_with_vad";
}
