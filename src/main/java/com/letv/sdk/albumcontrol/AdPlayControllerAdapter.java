/*
 * Keeps the current flow and the player monitor in step with playback. startUpdate posts a
 * main-thread runnable that runs update and posts itself again every second until stopUpdate or
 * release. update copies the positions into the flow and reports progress. When skipping is on, it
 * also reports the tail once. The first frame, seeks and the end of a stall call into the same
 * work.
 */
package com.letv.sdk.albumcontrol;

import android.os.Handler;
import android.os.Looper;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.utils.PreferencesManager;
import com.letv.sdk.watermark.PlayingHandler;

/**
 * What runs beside the playing video: once a second while it plays, the position goes to the
 * flow and, with the buffered percentage, to the monitor (which also hears of the first frame,
 * the stalls and the tail when the tail is skipped).
 */
public class AdPlayControllerAdapter implements PlayingHandler {
    private static final int UPDATE_MS = 1000;

    private final LetvPlayer mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;
    private boolean mUpdating;
    /** Set while the player plays a stream it changed to. */
    private boolean mStreamChanged;
    private boolean mTailReported;
    /**
     * Never reset, so the monitor receives 1, 2, 3 and so on across every stall in the adapter's
     * life.
     */
    private int mBlockCount;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            update();
            // stopUpdate clears the flag and removes any pending post, so the loop ends after at
            // most the current pass.
            if (mUpdating) {
                mHandler.postDelayed(this, UPDATE_MS);
            }
        }
    };

    public AdPlayControllerAdapter(LetvPlayer player) {
        mPlayer = player;
    }

    @Override
    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    @Override
    public void startUpdate() {
        // Without this guard a second call would start a second, parallel loop.
        if (!mUpdating) {
            mUpdating = true;
            mHandler.post(mUpdate);
        }
    }

    @Override
    public void stopUpdate() {
        mUpdating = false;
        mHandler.removeCallbacks(mUpdate);
    }

    @Override
    public void onFirstFrame() {
        AlbumPlayFlow flow = mPlayer.getFlow();
        if (flow == null) {
            return;
        }
        mTailReported = false;
        // Reports the time since mVideoLoadConsumeTime as "play" only once per session, because
        // updatePlayDataStatistics sets this flag.
        if (!flow.mPlayInfo.mIsStatisticsPlay) {
            flow.updatePlayDataStatistics("play", System.currentTimeMillis() - flow.mPlayInfo.mVideoLoadConsumeTime);
        }
        mPlayer.getPlayerMonitor().initProcess((int) mPlayer.getDuration(), (int) mPlayer.getCurrentPosition(),
                getBufferPercentage());
    }

    @Override
    public void onSeekTo() {
        // A seek may land before the tail start, so the tail may be reported again afterwards.
        mTailReported = false;
        update();
    }

    @Override
    public void onBlockStart() {
        mPlayer.getPlayerMonitor().onBlock(++mBlockCount);
    }

    @Override
    public void onBlockEnd() {
        update();
    }

    @Override
    public void setStreamChanged(boolean changed) {
        mStreamChanged = changed;
    }

    @Override
    public int getBufferPercentage() {
        AlbumPlayFlow flow = mPlayer.getFlow();
        return flow == null ? 0 : (int) flow.mPlayInfo.currDuration;
    }

    @Override
    public void release() {
        stopUpdate();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void update() {
        AlbumPlayFlow flow = mPlayer.getFlow();
        // Nothing is updated while paused or when no flow exists.
        if (flow == null || !mPlaying) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        flow.mPlayInfo.currRealTime = position;
        // The content position leaves out the front ad. For example, a stream position of 20000 ms
        // with a 15000 ms ad gives 5000 ms and 5 s played; during the ad the result stays at 0.
        flow.mPlayInfo.currTime = Math.max(0, position - flow.mPlayInfo.frontAdDuration);
        flow.mPlayRecord.playedDuration = flow.mPlayInfo.currTime / 1000;
        mPlayer.getPlayerMonitor().updateProgress((int) position, getBufferPercentage());
        Long[] headAndTail = flow.getHeadAndTailTime();
        // Index 1 is the tail start in ms, and 0 means there is no tail. It is reported at most
        // once until the next first frame or seek.
        if (!mTailReported && headAndTail != null && headAndTail[1] > 0
                && PreferencesManager.getInstance().isSkip() && flow.mPlayInfo.currTime >= headAndTail[1]) {
            mTailReported = true;
            mPlayer.getPlayerMonitor().onPlayToTail();
        }
    }
}
