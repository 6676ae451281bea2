/*
 * Looks up the user-facing text for a four-digit voice error code, as made by
 * VoiceErrorMapper.mapError, among the string resources of the application context that
 * VoiceSearchManager holds.
 */
package com.baidu.ks.voice.error;

import android.content.Context;

import com.baidu.ks.voice.R;
import com.baidu.ks.voice.api.VoiceSearchManager;

/**
 * The message shown for a voice error code (see VoiceErrorMapper; "0611" is a result that made
 * no sense).
 */
public class VoiceErrorUtil {

    public static String getErrorMessage(String code) {
        Context context = VoiceSearchManager.getApplicationContext();
        int message;
        if (VoiceErrorMapper.CODE_TIMEOUT.equals(code)) {
            message = R.string.mms_voice_error_timeout;
        } else if (VoiceErrorMapper.CODE_NETWORK.equals(code)) {
            message = R.string.mms_voice_toast_error_network_err;
        } else if (VoiceErrorMapper.CODE_MICROPHONE.equals(code)) {
            message = R.string.mms_voice_error_microphone;
        } else if (VoiceErrorMapper.CODE_NO_SPEECH.equals(code)) {
            message = R.string.mms_voice_error_no_speech;
        } else if ("0611".equals(code)) {
            message = R.string.mms_voice_error_no_sense;
        } else {
            // Any other code falls through here, including CODE_FAILED, a null code and codes no
            // branch knows, so every call yields some message.
            message = R.string.mms_voice_error_failed;
        }
        return context.getString(message);
    }
}
