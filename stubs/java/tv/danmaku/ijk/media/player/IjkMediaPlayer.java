/*
 * Stand-in for ijkplayer's native player (not served by any registry; its FFmpeg decoder can't
 * be had): plays through android.media.MediaPlayer as AndroidMediaPlayer does. Request headers go
 * with the data source and the speed to the platform's playback params; the decoder's tuning
 * options and log levels have no platform counterpart and are taken without effect. Download
 * speed is not measured by the platform player, so it reads 0.
 */
package tv.danmaku.ijk.media.player;

import android.media.PlaybackParams;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static void native_setLogLevel(int level) {
    }

    public void setLogEnabled(boolean enable) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        mInternalMediaPlayer.setDataSource(path, headers);
    }

    public void setSpeed(float speed) {
        mInternalMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public long getTcpSpeed() {
        return 0;
    }
}
