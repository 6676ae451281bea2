package com.baidu.ks.voice.error;

import android.content.Context;

import com.baidu.ks.voice.R;

/**
 * The second line the voice panel shows under an error: what the user can do about it.
 */
public class ErrorHintHelper {

    /**
     * The caller decides per entry whether its panel shows hints.
     */
    public static boolean isHintEnabled(Context context, boolean enabledForEntry) {
        return enabledForEntry;
    }

    /**
     * The hint for an error code, "" when there is none.
     */
    public static String getHint(Context context, String code) {
        if (VoiceErrorMapper.CODE_NETWORK.equals(code)) {
            return context.getString(R.string.mms_voice_error_hint_network);
        }
        if (VoiceErrorMapper.CODE_MICROPHONE.equals(code)) {
            return context.getString(R.string.mms_voice_error_hint_microphone);
        }
        return "";
    }
}
