package com.baidu.ks.videosearch.page.common.playerlistview;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetPlayerV1;

/**
 * Result is null on failure; errorCode is SUCCESS only for a loaded result. playerId is the one
 * the result was fetched for.
 */
public interface PlayerResultCallback extends Marker {

    void onPlayerResult(GetPlayerV1 result, ErrorCode errorCode, boolean startPlayback, String playerId);
}
