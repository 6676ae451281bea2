package com.baidu.ks.voice.error;

import android.content.Context;

/**
 * Turns a recognizer error (the SDK's error or sub_error code, or the manager's own 11, 12, 16)
 * into the voice module's four-digit code, which VoiceErrorUtil turns into a message.
 */
public class VoiceErrorMapper {
    public static final String CODE_FAILED = "0601";
    public static final String CODE_TIMEOUT = "0602";
    public static final String CODE_NETWORK = "0603";
    public static final String CODE_MICROPHONE = "0604";
    public static final String CODE_NO_SPEECH = "0605";

    private static VoiceErrorMapper instance;

    private final Context context;

    private VoiceErrorMapper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized VoiceErrorMapper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceErrorMapper(context);
        }
        return instance;
    }

    public String mapError(String error) {
        int code;
        try {
            code = Integer.parseInt(error.trim());
        } catch (RuntimeException e) {
            return CODE_FAILED;
        }
        // Sub errors carry their kind in the thousands (2001 is a network sub error of 2).
        if (code >= 1000) {
            code /= 1000;
        }
        switch (code) {
            case 1: // network timeout
            case 2: // network
                return CODE_NETWORK;
            case 3: // audio
            case 9: // no permission
                return CODE_MICROPHONE;
            case 6: // no speech
            case 7: // no match
            case 16: // empty result
                return CODE_NO_SPEECH;
            case 12: // the final result did not come in time
                return CODE_TIMEOUT;
            default:
                return CODE_FAILED;
        }
    }
}
