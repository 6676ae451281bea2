/*
 * Contract for a feed item whose content can be played, paused and measured.
 */
package com.baidu.ks.videosearch.page.home;

import android.view.View;

public interface PlayableItem {

    void setPlaying(boolean play);

    void pause();

    boolean isPlayable();

    View getContentView();
}
