package com.baidu.ks.videosearch.page.play.utils;

import com.baidu.ks.network.VideoDetailPageV1ShortRelated;

/**
 * The short-related row's title or arrow was tapped: the play page opens the short-related panel.
 */
public class RelatedListEvent {
    private final VideoDetailPageV1ShortRelated shortRelated;

    public RelatedListEvent(VideoDetailPageV1ShortRelated shortRelated) {
        this.shortRelated = shortRelated;
    }

    public VideoDetailPageV1ShortRelated getShortRelated() {
        return shortRelated;
    }
}
