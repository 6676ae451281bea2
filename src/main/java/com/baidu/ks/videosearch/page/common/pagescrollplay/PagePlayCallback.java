package com.baidu.ks.videosearch.page.common.pagescrollplay;

/**
 * A page that plays when it is the selected page of a paged list (the inline player card, or a
 * row of such cards). As a Playable it is driven by PageScrollHelper: selecting it plays or
 * shows it, leaving it stops it.
 */
public interface PagePlayCallback extends Playable {

    void playOrShow(boolean autoPlay);

    void stop();

    boolean isPlaying();

    @Override
    default boolean isPlayable() {
        return true;
    }

    @Override
    default void setPlaying(boolean playing) {
        if (playing) {
            playOrShow(true);
        } else {
            stop();
        }
    }

    @Override
    default void release() {
        stop();
    }
}
