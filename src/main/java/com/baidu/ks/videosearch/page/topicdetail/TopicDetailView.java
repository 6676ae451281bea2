/*
 * Contract through which TopicDetailPresenter delivers a topic page. The topic is null on failure,
 * and the error code tells why.
 */
package com.baidu.ks.videosearch.page.topicdetail;

import android.support.annotation.Nullable;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetTopicV1;

public interface TopicDetailView extends Marker {
    void onTopicLoaded(@Nullable GetTopicV1 topic, ErrorCode error);
    void onTopicLoadedMore(@Nullable GetTopicV1 topic, ErrorCode error);
}
