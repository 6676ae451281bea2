package com.letv.sdk.albumcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.letv.pp.func.CdeHelper;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.entity.PlayInfo2;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.request.ResponseData;

/**
 * Turns the link of the flow's current stream (mAlbumUrl.url) into the address the player is
 * given: through the CDE while it runs, else the link itself from the CDN. Subclasses decide
 * what to do with each answer.
 */
public abstract class AlbumFlowController {

    /** Where a play address came from. */
    public enum StreamSource {
        CDE, CDN
    }

    protected final Context mContext;
    protected final AlbumPlayFlow mFlow;
    protected boolean mCdeEnable;

    public AlbumFlowController(Context context, AlbumPlayFlow flow) {
        mContext = context;
        mFlow = flow;
        mCdeEnable = !isCdeDisabled();
    }

    /** Asks for the address of the flow's first stream. */
    public abstract void startRequest();

    /** Asks again, for the flow's current stream. */
    public void requestAgain() {
        doRequest(false);
    }

    protected abstract void doRequest(boolean clearProvider);

    protected boolean isCdeDisabled() {
        CdeHelper cde = LetvPlayerSDK.getInstance().getCdeHelper();
        return cde == null || !cde.isReady();
    }

    protected void requestCde() {
        CdeHelper cde = LetvPlayerSDK.getInstance().getCdeHelper();
        String link = mFlow.mAlbumUrl.url;
        PlayInfo2 info = mFlow.mPlayInfo;
        info.realUrl = cde != null && cde.isReady() && !TextUtils.isEmpty(link) ? cde.getPlayUrl(link) : null;
        onRequestResult(info, TextUtils.isEmpty(info.realUrl) ? ResponseData.ResultCode.ERROR : ResponseData.ResultCode.SUCCESS);
    }

    protected void requestCdn() {
        PlayInfo2 info = mFlow.mPlayInfo;
        info.realUrl = mFlow.mAlbumUrl.url;
        if (TextUtils.isEmpty(info.realUrl)) {
            mFlow.onPlayUrlError("no link");
        } else {
            onUrlResolved(info);
        }
    }

    /**
     * The CDE's answer. Returns true when it was handled here: an answer that no longer belongs
     * to a playing flow is dropped.
     */
    protected boolean onRequestResult(PlayInfo2 playInfo2, ResponseData.ResultCode resultCode) {
        return playInfo2 != mFlow.mPlayInfo;
    }

    protected void onUrlResolved(PlayInfo2 playInfo2) {
        mFlow.addPlayInfo("CDN地址", playInfo2.realUrl);
    }

    protected void startPlayback(String url, StreamSource source) {
        mFlow.mIsUseCde = source == StreamSource.CDE;
        mFlow.startPlayback(url);
    }

    /** Gives up the CDE for this flow: asks the CDN, or fails the stream. */
    protected void fallback(boolean toCdn, String reason) {
        mFlow.addPlayInfo("CDE失败", reason);
        mCdeEnable = false;
        if (toCdn) {
            requestCdn();
        } else {
            mFlow.onPlayUrlError(reason);
        }
    }
}
