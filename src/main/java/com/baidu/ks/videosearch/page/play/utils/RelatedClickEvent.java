package com.baidu.ks.videosearch.page.play.utils;

import com.baidu.ks.network.VideoDetailPageV1LongRelated;

/**
 * The related-videos row's title or arrow was tapped: the play page opens the related panel.
 */
public class RelatedClickEvent {
    private final VideoDetailPageV1LongRelated longRelated;

    public RelatedClickEvent(VideoDetailPageV1LongRelated longRelated) {
        this.longRelated = longRelated;
    }

    public VideoDetailPageV1LongRelated getLongRelated() {
        return longRelated;
    }
}
