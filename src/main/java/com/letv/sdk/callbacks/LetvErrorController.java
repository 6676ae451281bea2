/*
 * Reports playback errors to the statistics service. The player registers this controller as an
 * observer of the observable that it hands to each play flow. When an ErrorInfo is posted, update
 * passes its code and detail on. setPlayErrorCode then sends them with the current flow's cid,
 * aid, vid and zid (each URL-encoded) and the play session's uuid timestamp through
 * StatisticsManager.sendPlayError.
 */
package com.letv.sdk.callbacks;

import android.text.TextUtils;

import com.letv.datastatistics.StatisticsManager;
import com.letv.datastatistics.encoding.UrlEncoder;
import com.letv.sdk.fragment.SmallUpScreenFragment;
import com.letv.sdk.flow.AlbumPlayFlow;

import java.util.Observable;
import java.util.Observer;

public class LetvErrorController implements Observer {

    private LetvPlayer mPlayer;

    public LetvErrorController(LetvPlayer player) {
        mPlayer = player;
    }

    public void setPlayErrorCode(String code, boolean showError) {
        setPlayErrorCode(code, showError, null);
    }

    public void setPlayErrorCode(String code, boolean showError, String message) {
        // Returns quietly when there is no player or no current flow, because every id in the
        // report is read from the flow.
        if (mPlayer == null || mPlayer.getFlow() == null)
            return;
        // A null or empty code sends nothing.
        if (!TextUtils.isEmpty(code)) {
            AlbumPlayFlow flow = mPlayer.getFlow();
            StatisticsManager.getInstance().sendPlayError(mPlayer.mContext, "0", "0", code, null, message, UrlEncoder.encode(flow.mCid), UrlEncoder.encode(flow.mAid), UrlEncoder.encode(flow.mVid), UrlEncoder.encode(flow.mZid), "pl", flow.mPlayInfo.mUuidTimp);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any other object the observable posts is ignored.
        if (data instanceof SmallUpScreenFragment.ErrorInfo) {
            SmallUpScreenFragment.ErrorInfo errorInfo = (SmallUpScreenFragment.ErrorInfo) data;
            setPlayErrorCode(errorInfo.code, errorInfo.showError, errorInfo.detail);
        }
    }
}
