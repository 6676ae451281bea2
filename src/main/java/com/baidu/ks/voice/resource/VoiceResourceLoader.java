package com.baidu.ks.voice.resource;

import android.content.res.Resources;

import com.baidu.ks.voice.R;
import com.baidu.ks.voice.api.VoiceSearchManager;

/**
 * Loads the voice panel's drawables ahead of its first show, so opening it decodes nothing.
 */
public class VoiceResourceLoader {

    public static void preload() {
        Resources resources = VoiceSearchManager.getApplicationContext().getResources();
        resources.getDrawable(R.drawable.mms_voice_voice_cancel_normal);
        resources.getDrawable(R.drawable.mms_voice_microphone_button_bar_normal);
    }
}
