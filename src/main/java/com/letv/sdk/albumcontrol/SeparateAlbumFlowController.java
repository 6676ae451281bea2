/*
 * Requests a stream either through the CDE or straight from the CDN, chosen by mCdeEnable, and
 * starts playback with the returned real URL. onRequestResult starts it tagged as CDE and
 * onUrlResolved tagged as CDN.
 */
package com.letv.sdk.albumcontrol;

import android.content.Context;

import com.letv.sdk.constants.PlayConstants;
import com.letv.sdk.entity.PlayInfo2;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.request.ResponseData;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.SystemUtils;

public class SeparateAlbumFlowController extends AlbumFlowController {

    public SeparateAlbumFlowController(Context context, AlbumPlayFlow mPlayFlow) {
        super(context, mPlayFlow);
    }

    @Override
    public void startRequest() {
        // Unlike doRequest, this path has no DRM check, so it requests even when the CDE is
        // disabled.
        if (mCdeEnable) {
            requestCde();
        } else {
            requestCdn();
        }
    }

    @Override
    protected void doRequest(boolean clearProvider) {
        Logger.log("LetvSDK", new StringBuilder("AlbumFlowControllerSeparate doRequest mCdeEnable = ").append(mCdeEnable).append("  time = ").append(SystemUtils.getCurrentTime()).toString());
        // DRM videos are not requested here when the CDE is unavailable
        if (!(mFlow.mVideoType == PlayConstants.VideoType.Drm && (isCdeDisabled()))) {
            if (mCdeEnable) {
                requestCde();
            } else {
                requestCdn();
            }
        }
    }

    @Override
    protected boolean onRequestResult(PlayInfo2 playInfo2, ResponseData.ResultCode resultCode) {
        // The parent sees the result first; if it returns true, this class neither plays nor falls
        // back.
        if (super.onRequestResult(playInfo2, resultCode)) {
            return true;
        }
        if (resultCode == ResponseData.ResultCode.SUCCESS) {
            startPlayback(playInfo2.realUrl, StreamSource.CDE);
        } else {
            // Any result code other than SUCCESS leads to the fallback with an empty message.
            fallback(true, "");
        }
        return true;
    }

    @Override
    protected void onUrlResolved(PlayInfo2 playInfo2) {
        // The parent's handling runs before playback starts.
        super.onUrlResolved(playInfo2);
        startPlayback(playInfo2.realUrl, StreamSource.CDN);
    }
}
