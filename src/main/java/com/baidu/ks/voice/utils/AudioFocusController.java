/*
 * Lets voice code silence other playback while it listens and release it afterwards, through one
 * shared instance. getInstance builds a subclass on its first call: from API 8 it asks
 * AudioManager for transient focus, otherwise it broadcasts pause and resume commands to the music
 * service. Callers pair requestFocus with abandonFocus.
 */
package com.baidu.ks.voice.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

public abstract class AudioFocusController {

    Context appContext;
    static AudioFocusController instance;

    public static AudioFocusController getInstance(Context context) {
        // Keeps the application context rather than an activity; once an instance exists, the
        // contexts passed by later callers are ignored.
        Context app = context.getApplicationContext();
        if (instance == null) {
            if (Build.VERSION.SDK_INT >= 8) {
                instance = new AudioManagerFocusController(app);
            } else {
                instance = new MusicBroadcastFocusController(app);
            }
        }

        return instance;
    }

    public AudioFocusController(Context context) {
        this.appContext = context;
    }

    public abstract void  requestFocus();

    public abstract void abandonFocus();

    @TargetApi(8)
    private static class AudioManagerFocusController extends AudioFocusController {

        private AudioManager audioManager;

        public AudioManagerFocusController(Context context) {
            super(context);
            audioManager = (AudioManager) context.getSystemService(
                    Context.AUDIO_SERVICE);
        }

        @Override
        public void requestFocus() {
            if (audioManager != null) {
                // 请求短暂的音频焦点
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }

        }

        @Override
        public void abandonFocus() {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
        }
    }

    private static class MusicBroadcastFocusController extends AudioFocusController {

        public MusicBroadcastFocusController(Context context) {
            super(context);
        }

        @Override
        public void requestFocus() {
            // Pausing relies on the music service acting on this broadcast; nothing confirms that
            // it was received.
            Intent musicPause = new Intent("com.android.music.musicservicecommand");
            musicPause.putExtra("command", "pause");
            appContext.sendBroadcast(musicPause);
        }

        @Override
        public void abandonFocus() {
            Intent musicPlay = new Intent("com.android.music.musicservicecommand");
            musicPlay.putExtra("command", "resume");
            appContext.sendBroadcast(musicPlay);
        }
    }
}
