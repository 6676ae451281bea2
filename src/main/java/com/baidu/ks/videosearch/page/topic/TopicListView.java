/*
 * Contract through which TopicListPresenter delivers topic pages, keeping a refresh's first page
 * apart from appended pages.
 */
package com.baidu.ks.videosearch.page.topic;

import android.support.annotation.Nullable;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.TopicListV1;

public interface TopicListView extends Marker {

    void onTopicListRefreshed(@Nullable TopicListV1 item, ErrorCode error);

    void onTopicListLoadedMore(@Nullable TopicListV1 item, ErrorCode error);
}
