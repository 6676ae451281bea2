/*
 * Defines what a video player implementation offers its callers: context attachment, options, an
 * event listener, data sources, transport control, state queries, the rendering view and
 * capability flags. setPendingAction and onViewDetached have empty default bodies, so
 * implementations may leave them out.
 */
package com.baidu.ks.library.videoview;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import java.util.List;

/**
 * 播放器定义接口
 * <p>
 * 包含外部视角的necessary method，仅定义接口action
 */

public interface VideoPlayerApi {

    void attachContext(Context context);

    void detachContext(Context context);

    default void setPendingAction(String id, Runnable runnable) {

    }

    void setOption(String key, String value);

    void setIntOptions(ArrayMap<Integer, Integer> playerOptions);

    void setListener(PlayerEventListener listener);

    /**
     * @return : isSuccess
     */
    boolean setDataSource(String path);

    /**
     * KsVideoViewPlayer's setDataSource(path) forwards here with -1 as the index.
     */
    boolean setDataSourceAt(String path, int index);

    /**
     * Positions are taken as int here, while getDuration and getCurrentPosition return long.
     */
    void seekTo(int currentPosition);

    void selectTrack(int array);

    void setScaleMode(int scaleMode);

    void reset();

    void setMute(boolean mute);

    void setSpeed(float speed);

    void setLooping(boolean isLooping);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    default void onViewDetached() {

    }


    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    View getView();

    long getDownloadSpeed();

    List<Integer> getTrackInfo();

    Long[] getBufferedRanges();

    int getPlayerType();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();
}
