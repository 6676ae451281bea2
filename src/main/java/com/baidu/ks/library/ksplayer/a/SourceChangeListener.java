package com.baidu.ks.library.ksplayer.a;

import com.baidu.ks.library.ksplayer.b.VideoInfo;

/**
 * All three methods are abstract, so every implementer must handle selection, change and retry.
 */
public interface SourceChangeListener {

    void onSourceSelected(VideoInfo videoInfo);

    void onSourceChanged(VideoInfo videoInfo);

    void onSourceRetry();
}
