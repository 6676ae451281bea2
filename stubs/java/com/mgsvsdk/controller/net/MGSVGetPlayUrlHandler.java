/*
 * Stand-in for the Migu video SDK (a closed SDK that can't be had): the answer to a play
 * address request.
 */
package com.mgsvsdk.controller.net;

public interface MGSVGetPlayUrlHandler {
    void onSuccess(String programId, String videoRate, String playbackUrl);

    void onFail(String programId, String videoRate, String errDesc);
}
