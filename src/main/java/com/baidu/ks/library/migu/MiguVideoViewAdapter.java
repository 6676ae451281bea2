/*
 * Plays Migu programs through the base KsVideoViewPlayer: it asks the Migu SDK for a playback URL
 * for a program id, then hands that URL to setVideoPath. A clarity table from setIntOptions maps
 * app clarity codes to media code rates through RateMapper, and the rate the SDK returns is kept
 * so getPlayerType can map it back. A clarity change saves the position, stops, and requests a new
 * URL for the same program; onPrepared then seeks back. SDK results are applied on the UI thread
 * only when the context is an Activity.
 */
package com.baidu.ks.library.migu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidu.ks.library.videoview.KsVideoView;
import com.baidu.ks.library.videoview.KsVideoViewPlayer;
import com.baidu.ks.library.videoview.Logger;
import com.mgsvsdk.controller.auth.MGSVAuthenticator;
import com.mgsvsdk.controller.contentprovider.MGSVContentProvider;
import com.mgsvsdk.controller.net.MGSVGetPlayUrlHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiguVideoViewAdapter extends KsVideoViewPlayer {

    private static final String authKeyOnline = "YOUR_AUTH_KEY_ONLINE";
    private static final String authKeyOffline = "YOUR_AUTH_KEY_OFFLINE";
    private static final String appKey = "YOUR_APP_KEY";
    private static final String channelId = "YOUR_CHANNEL_ID";
    private static final String accessId = "YOUR_ACCESS_ID";

    private Context context;
    private long resumePosition = 0;
    private ArrayMap<Integer, Integer> definitionMap;
    private String playbackUrl;
    private String currentRate;

    public MiguVideoViewAdapter(KsVideoView ksVideoView) {
        super(ksVideoView);
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        // The SDK is initialised only while it reports itself unauthorised, not on every attach.
        if (!MGSVAuthenticator.isAuthorized()) {
            MGSVAuthenticator.initSDK(
                    context.getApplicationContext(),
                    Logger.DEBUG ? authKeyOnline : authKeyOffline,
                    appKey,
                    channelId
            );
        }
    }

    @Override
    public boolean setDataSource(final String programId) {
        return setDataSourceAt(programId, -1);
    }

    @Override
    public boolean setDataSourceAt(final String programId, final int clarity) {
        // Returns true at once because the URL request is asynchronous; a failure arrives later
        // through onError.
        requestPlayUrl(programId, clarity);
        return true;
    }

    private void requestPlayUrl(final String programId, final int clarity) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("accessId", accessId);
        queryParams.put("channelId", channelId);
        queryParams.put("programId", programId);
        // Example with {1→300, 2→700}: clarity 2 sends 700, clarity 5 falls back to 300, and with
        // no map no rate is sent.
        if (clarity >= 0) {
            final int mediaCodeRate = RateMapper.getValueOrFirst(definitionMap, clarity);
            if (mediaCodeRate >= 0) {
                queryParams.put("mediaCodeRate", String.valueOf(mediaCodeRate));
            }
        }
        MGSVContentProvider.getVideoPlayUrl(queryParams, new MGSVGetPlayUrlHandler() {
            @Override
            public void onSuccess(String resultProgramId, String videoRate, String playbackUrl) {
                log("playUntilGetUrl.onSuccess videoRate = " + videoRate + " programId = "
                        + resultProgramId + " playbackUrl = " + playbackUrl);
                // Results are dropped when the context is not an Activity, since the UI thread is
                // reached through it.
                if (context instanceof Activity) {
                    // the requested program id is kept for a later clarity change
                    ((Activity) context).runOnUiThread(() -> applyPlayUrl(videoRate, programId, playbackUrl));
                }
            }

            private void applyPlayUrl(String videoRate, String programId, String playbackUrl) {
                // The rate the SDK picked, which may differ from the one requested, is what
                // getPlayerType maps back.
                currentRate = videoRate;
                MiguVideoViewAdapter.this.playbackUrl = programId;
                setVideoPath(playbackUrl);
            }

            @Override
            public void onFail(String programId, String videoRate, String errDesc) {
                log("playUntilGetUrl.onFail videoRate = " + videoRate + " programId = "
                        + programId + " errDesc = " + errDesc);
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> clearPlayUrl());
                }
            }

            private void clearPlayUrl() {
                MiguVideoViewAdapter.this.currentRate = null;
                MiguVideoViewAdapter.this.playbackUrl = null;
                // Reports the fixed code -20010 with extra 0 through the base player's onError.
                onError(-20010, 0);
            }
        });
    }

    @Override
    public int getPlayerType() {
        return RateMapper.findKeyByValue(definitionMap, currentRate);
    }

    @Override
    public void setIntOptions(ArrayMap<Integer, Integer> options) {
        // Keeps the caller's map by reference; later changes to that map affect rate lookups.
        definitionMap = options;
    }

    @Override
    public List<Integer> getTrackInfo() {
        return RateMapper.getSortedKeys(definitionMap);
    }

    @Override
    public void selectTrack(int clarity) {
        // Needs an earlier successful URL request, because that is what sets playbackUrl.
        if  (clarity >= 0 && !TextUtils.isEmpty(playbackUrl)) {
            log("changeClarity ......");
            // Saved before stop so onPrepared can seek back once the new URL is prepared.
            resumePosition = getCurrentPosition();
            stop();
            requestPlayUrl(playbackUrl, clarity);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The saved position is used once and cleared, so later prepares start from the beginning.
        if (resumePosition > 0) {
            seekTo((int) resumePosition);
            resumePosition = 0;
        }
    }

    private void log(String message) {
        Logger.log("MiguVideoViewAdapter", message);
    }

}
