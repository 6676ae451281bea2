/*
 * Stand-in for the Migu video SDK's content provider (a closed SDK whose content servers can't
 * be had; they turn a program id into a play address). While the SDK is unauthorized
 * (MGSVAuthenticator) every request fails. Else the programId is the program's stream address
 * (http, https, rtsp, file or content) and is answered as its own play address, at the
 * mediaCodeRate asked for ("" when none), on a worker thread as a request would; any other
 * programId fails.
 */
package com.mgsvsdk.controller.contentprovider;

import android.net.Uri;

import com.mgsvsdk.controller.auth.MGSVAuthenticator;
import com.mgsvsdk.controller.net.MGSVGetPlayUrlHandler;

import java.util.Map;

public class MGSVContentProvider {

    public static void getVideoPlayUrl(Map<String, String> queryParams, final MGSVGetPlayUrlHandler handler) {
        final String programId = queryParams.get("programId");
        final String rate = queryParams.containsKey("mediaCodeRate") ? queryParams.get("mediaCodeRate") : "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String scheme = programId == null ? null : Uri.parse(programId).getScheme();
                if (!MGSVAuthenticator.isAuthorized()) {
                    handler.onFail(programId, rate, "not authorized");
                } else if (scheme != null && scheme.matches("(?i)https?|rtsp|file|content")) {
                    handler.onSuccess(programId, rate, programId);
                } else {
                    handler.onFail(programId, rate, "no such program");
                }
            }
        }, "mgsv-play-url").start();
    }
}
