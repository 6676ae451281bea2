/*
 * Pairs a video key with a position; reset clears both.
 */
package com.baidu.ks.library.ksplayer.b;

public class PlayProgress {
    public String videoKey;
    public long position;

    public void reset() {
        videoKey = null;
        position = 0;
    }
}
