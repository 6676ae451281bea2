/*
 * Stand-in for the vendor speech SDK (not served by any registry): its microphone stream. It opens
 * only while the app holds RECORD_AUDIO, as the recorder does, and reads silence: the stand-in
 * recognizer takes its words from AsrEventManager.speak, never from audio.
 */
package com.baidu.speech;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;

public class MicrophoneInputStream extends InputStream {

    public MicrophoneInputStream(int audioSource, int sampleRate) throws IOException {
        Context context = EventManagerFactory.context;
        if (context == null || context.checkPermission(Manifest.permission.RECORD_AUDIO,
                Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("no record audio permission");
        }
    }

    @Override
    public int read() {
        return 0;
    }
}
