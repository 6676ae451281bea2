/*
 * Callback for thumb request outcomes, carrying the state to show and an error code.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;

public interface TopicThumbView extends Marker {

    void onThumbResult(boolean isThumbUp, ErrorCode code);
}
