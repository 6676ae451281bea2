/*
 * Fetches player data for a player ID and reports it to the PlayerResultCallback given at
 * construction. playUrl passes the getPlayerV1 call to the inherited request method with success
 * and error handlers, each echoing playerId and startPlayback so the receiver can match replies to
 * requests.
 */
package com.baidu.ks.videosearch.page.common.playerlistview;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetPlayerV1;
import com.baidu.ks.network.HttpHelper;

public class PlayerHelper extends BaseRequestHelper {
    PlayerResultCallback view;

    public PlayerHelper(PlayerResultCallback view) {
        this.view = view;
    }

    public void playUrl(String playerId, final boolean startPlayback) {
        request(HttpHelper.api().getPlayerV1(playerId, 1, 0),
                result -> onPlayerLoaded(playerId, startPlayback, result),
                error -> onPlayerError(playerId, startPlayback, error));
    }

    private void onPlayerLoaded(String playerId, boolean startPlayback, GetPlayerV1 result) throws Exception {
        view.onPlayerResult(result, ErrorCode.SUCCESS, startPlayback, playerId);
    }

    private void onPlayerError(String playerId, boolean startPlayback, ApiException error) throws Exception {
        // Failure passes a null result and the exception's local error code.
        view.onPlayerResult(null, error.getLocalErrorCode(), startPlayback, playerId);
    }
}
