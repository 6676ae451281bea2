/*
 * Holds the settings of one playback request, set in the constructor and only read afterwards. The
 * headers map is stored by reference, so later changes to the caller's map show through
 * getHeaders.
 */
package com.baidu.ks.library.videoview;

import java.util.Map;

public class PlayerConfig {
    private String url;
    private boolean muted;
    private float speed;
    private boolean looping;
    private Map<String, String> headers;

    public PlayerConfig(String url, boolean muted, float speed, boolean looping,
                        Map<String, String> headers) {
        this.url = url;
        this.muted = muted;
        this.speed = speed;
        this.looping = looping;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isLooping() {
        return looping;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** One log line describing this request. */
    public String getDebugInfo() {
        // Prints the full url, and the headers through the map's own toString.
        return "url=" + url + ", muted=" + muted + ", speed=" + speed + ", looping=" + looping
                + ", headers=" + headers;
    }
}
