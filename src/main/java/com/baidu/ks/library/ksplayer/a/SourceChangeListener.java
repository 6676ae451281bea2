/*
 * Callbacks for a playback source being selected, changed or retried, with its VideoPlayInfo.
 */
package com.baidu.ks.library.ksplayer.a;

import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;

public interface SourceChangeListener {

    void onSourceSelected(VideoPlayInfo videoInfo);

    void onSourceChanged(VideoPlayInfo videoInfo);

    void onSourceRetry();
}
