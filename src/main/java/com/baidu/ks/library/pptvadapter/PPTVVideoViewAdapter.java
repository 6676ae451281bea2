/*
 * Adapts a wrapped SDK video view to the VideoPlayerApi interface. Calls from the app are
 * forwarded to the view, converting milliseconds to seconds and translating clarity values through
 * FtMapper. The view's status callbacks arrive at statusListener. Each callback is moved onto the
 * main thread by runOnMainThread and forwarded to the registered PlayerEventListener. Two fields
 * hold state shared between both directions: ready, which isPlaying reports, and clarityChanging,
 * which selectTrack sets so that the next first-key-frame callback is skipped. No callbacks are
 * received until setListener has installed statusListener on the view.
 */
package com.baidu.ks.library.pptvadapter;

import android.content.Context;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;

import com.baidu.ks.library.videoview.Logger;
import com.baidu.ks.library.videoview.PlayerEventListener;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PPTVVideoViewAdapter implements VideoPlayerApi {

    /**
     * Set by the prepared, ad-finished and type-2 first-key-frame callbacks. onStatus sets it to
     * true for code 7 and false for any other code.
     */
    private boolean ready;

    private PPTVView view;

    private PlayerEventListener playerListener;

    /**
     * True between selectTrack and the next first-key-frame callback, or until a new data source
     * is set.
     */
    private boolean clarityChanging;

    public PPTVVideoViewAdapter(PPTVView storeGv) {
        this.view = storeGv;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void attachContext(Context context) {
        // Initializes the SDK singleton with the application context rather than the one passed
        // in. A failure is only printed, so the caller is not told of it.
        try {
            PPTVSdkMgr.getInstance().init(context.getApplicationContext(), null,
                    "tunnel=TUNNEL_ID", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachContext(Context context) {
        PPTVSdkMgr.getInstance().unit(context);
    }

    @Override
    public void reset() {
        if (view != null) {
            view.initVideoView(null);
        }
    }

    @Override
    public void prepare() {
        if (view != null) {
            view.unInitVideoView();
        }
    }

    @Override
    public void setIntOptions(ArrayMap<Integer, Integer> clarityMap) {

    }

    @Override
    public void setOption(String key, String value) {
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setScaleMode(int mode) {

    }

    /**
     * The status listener is attached only here, so the view's callbacks are not observed until
     * this runs. A null listener still attaches it, and the notifications are then skipped.
     */
    @Override
    public void setListener(PlayerEventListener listener) {
        this.playerListener = listener;

        if (view != null) {
            view.setOnPlayerStatusListener(statusListener);
        }
    }

    @Override
    public boolean setDataSource(String path) {
        // A clarity of -1 means none was requested, so the address carries only the encodeurl
        // parameter.
        return setDataSourceAt(path, -1);
    }

    @Override
    public boolean setDataSourceAt(String path, int clarity) {
        boolean result = true;
        try {
            // Encoding the address lets it be embedded as a parameter value. If encoding throws,
            // the raw address is used.
            path = URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String pptvPlayUrl = String.format("%s=%s", "encodeurl", path);
        // For example, clarity 4 maps to level 2 and gives "ft=2&encodeurl=...". Clarity 3 is not
        // in the table, gives -1, and falls back to the address without ft.
        if (clarity >= 0) {
            int level = FtMapper.ftToLevel(clarity);

            if (level >= 0) {
                pptvPlayUrl = String.format("%s=%s&%s=%s", "ft", String.valueOf(level), "encodeurl",
                        path);
            }
        }

        try {
            if (view != null) {
                view.play(pptvPlayUrl);
            }

            // Clearing the flag here means a change left pending from the previous source cannot
            // swallow the first frame of the new one.
            clarityChanging = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    public void start() {
        if (view != null) {
            view.resume();
        }
    }

    @Override
    public void pause() {
        if (view != null) {
            view.pause(false);
        }
    }

    @Override
    public void stop() {
        if (view != null) {
            view.stop(false);
        }
    }

    @Override
    public void release() {
        if (view != null) {
            view.stop(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns the flag kept by the status callbacks rather than asking the view. onPaused does
        // not clear it; only an onStatus with a code other than 7 does.
        return ready;
    }

    @Override
    public long getDuration() {
        // The view reports whole seconds, converted here to milliseconds in long arithmetic; for
        // example, 90 becomes 90000.
        return view != null ? view.getDuration() * 1000L : 0L;
    }

    @Override
    public long getCurrentPosition() {
        return view != null ? view.getRelTime() * 1000L : 0L;
    }

    @Override
    public void seekTo(int seek) {
        if (view != null) {
            // Milliseconds become seconds by integer division, so 1999 ms seeks to second 1.
            view.seek(seek / 1000);
        }
    }

    @Override
    public long getDownloadSpeed() {
        return -1;
    }

    @Override
    public void setSpeed(float speed) {
        if (view != null) {
            view.setSpeed(speed);
        }
    }

    @Override
    public int getPlayerType() {
        if (view != null) {
            // The view reports its current level, which is mapped back to an ft value. For
            // example, level 1 gives 2, and an unknown level gives -1.
            return FtMapper.levelToFt(view.getCurrentFt());
        }

        return -1;
    }

    @Override
    public List<Integer> getTrackInfo() {
        if (view == null) {
            return null;
        }
        // Null when the view returns null; otherwise each level the view offers is converted to
        // its ft value.
        List<Integer> list = view.getFtList();
        return FtMapper.convertFtList(list);
    }

    @Override
    public void selectTrack(int clarity) {
        if (view == null) {
            return;
        }

        // For clarity values outside the table, such as 3, the result is -1, and the call does
        // nothing and notifies no one.
        int ft = FtMapper.ftToLevel(clarity);

        if (ft >= 0) {
            view.changeFt(ft);
            log("changeClarity ......");
            // Marks the next first-key-frame callback to be skipped, because that callback belongs
            // to the clarity switch and not to the start of playback.
            clarityChanging = true;
        }
    }

    @Override
    public Long[] getBufferedRanges() {
        return null;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    /**
     * Receives the view's callbacks, possibly off the main thread. Every forwarded event passes
     * through runOnMainThread, and callbacks with empty bodies are ignored.
     */
    private BasePlayerStatusListener statusListener = new BasePlayerStatusListener() {
        @Override
        public void onAdClick(String s, String s1, int i) {

        }

        @Override
        public void onAdCountDown(int i) {

        }

        @Override
        public void onAdError(int i, int i1) {
            log("onAdError...");

        }

        @Override
        public void onAdFinished() {
            log("onAdFinished...");
            runOnMainThread(this::notifyAdFinished);
        }

        private void notifyAdFinished() {
            // The end of an ad counts as the video being prepared, so the listener gets
            // onPrepared.
            ready = true;

            if (playerListener != null) {
                playerListener.onPrepared();
            }
        }

        @Override
        public void onAdHasLink(boolean b) {

        }

        @Override
        public void onAdLoading() {
            log("onAdLoading...");
        }

        @Override
        public void onAdSizeChanged(int i, int i1) {

        }

        @Override
        public void onAdStarted() {
            log("onAdStarted...");
            // The start of an ad is reported to the listener as buffering starting.
            runOnMainThread(this::notifyAdStarted);
        }

        private void notifyAdStarted() {
            if (playerListener != null) {
                playerListener.onBufferingStart();
            }
        }

        @Override
        public void onAdWebViewVisibleChanged(int i) {

        }

        @Override
        public void onBufferEnd() {
            log("onBufferEnd...");
            runOnMainThread(this::notifyBufferEnd);
        }

        private void notifyBufferEnd() {
            if (playerListener != null) {
                playerListener.onBufferingEnd();
            }
        }

        @Override
        public void onBufferStart() {
            log("onBufferStart...");
            runOnMainThread(this::notifyBufferStart);
        }

        private void notifyBufferStart() {
            if (playerListener != null) {
                playerListener.onBufferingStart();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            log("onBufferingUpdate... " + percent);
            runOnMainThread(() -> notifyBufferingUpdate(percent));
        }

        private void notifyBufferingUpdate(int percent) {
            if (playerListener != null) {
                playerListener.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion() {
            runOnMainThread(this::notifyCompletion);
        }

        private void notifyCompletion() {
            if (playerListener != null) {
                playerListener.onCompletion();
            }
        }

        @Override
        public void onError(int e, PPTVSdkError error, PPTVSdkError error2) {
            log("onError... " + e);

            // Only the second argument's code is forwarded; the code becomes -1 if it is null.
            runOnMainThread(() -> notifyError(error));
        }

        private void notifyError(PPTVSdkError error) {
            int errorCode = error != null ? error.errorCode : -1;

            if (playerListener != null) {
                playerListener.onError(errorCode);
            }
        }

        @Override
        public void onLoading(boolean b) {
            log("onLoading...");
        }

        @Override
        public void onPrepared() {
            log("onPrepared...");
            runOnMainThread(this::notifyPrepared);
        }

        private void notifyPrepared() {
            ready = true;

            if (playerListener != null) {
                playerListener.onPrepared();
            }
        }

        @Override
        public void onStarted() {
            log("onStarted...");
            runOnMainThread(() -> {
                if (playerListener != null) {
                    playerListener.onResumed();
                }
            });
        }

        @Override
        public void onRecordFail(int i) {

        }

        @Override
        public void onRecordSuccess() {

        }

        @Override
        public void onResolutionChanged(int i) {

        }

        @Override
        public void onStoped() {
            log("onStoped...");
        }

        @Override
        public void onPaused() {
            log("onPaused...");
            runOnMainThread(() -> {
                if (playerListener != null) {
                    playerListener.onPaused();
                }
            });
        }

        @Override
        public void onSubmitPeerLog(String s) {

        }

        @Override
        public void onSeekStartFromUser() {
        }

        @Override
        public void onSeekComplete(long l, long l1) {
            runOnMainThread(this::notifySeekComplete);
        }

        private void notifySeekComplete() {
            if (playerListener != null) {
                playerListener.onSeekComplete();
            }
        }

        @Override
        public void onProgressUpdate(long l, long l1) {

        }

        @Override
        public void onStatus(int i) {
            log("onStatus... " + i + " " + Thread.currentThread().getId());
            runOnMainThread(() -> notifyStatus(i));
        }

        private void notifyStatus(int i) {
            // Code 7 is the only status that sets ready, and every other code clears it.
            ready = i == 7;
        }

        @Override
        public void onPauseAdView() {

        }

        @Override
        public void onPauseAdFinished() {

        }

        @Override
        public void onSizeChanged(int i, int i1) {
            runOnMainThread(() -> notifySizeChanged(i, i1));
        }

        private void notifySizeChanged(int width, int height) {
            if (playerListener != null) {
                playerListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void changFtStart(int i) {
            log("changFtStart... " + i);
        }

        @Override
        public void changFtEnd(int i) {
            log("changFtEnd... " + i);
            runOnMainThread(() -> {
                if (playerListener != null) {
                    // The end of a clarity change reaches the listener as onClaritySwitched.
                    playerListener.onClaritySwitched();
                }
            });
        }

        @Override
        public void onPlayInfoErrorCode(PPTVSdkError error, PPTVPlayInfo pptvPlayInfo) {

            // A null error or a code of 0 is not reported. Because this is checked before posting,
            // notifyPlayInfoError can read the code without a null check.
            if (error == null || error.errorCode == 0) {
                return;
            }

            runOnMainThread(() -> notifyPlayInfoError(error));
        }

        private void notifyPlayInfoError(PPTVSdkError error) {
            if (playerListener != null) {
                playerListener.onError(error.errorCode);
            }
        }

        @Override
        public void onGetFirstKeyFrame(int type, int extra1, int extra2) {
            log("onGetFirstKeyFrame... " + type + " " + extra1 + " " + extra2);

            //so for pptv, we'd better ignore clarity change first frame call back
            if (clarityChanging) {
                // Clearing the flag here means only one callback is skipped for each clarity
                // change.
                clarityChanging = false;
                return;
            }

            runOnMainThread(() -> notifyFirstKeyFrame(type));
        }

        private void notifyFirstKeyFrame(int type) {
            if (playerListener != null && view != null) {
                // Only type 2 counts as the first frame and sets ready. Other types, or a null
                // listener or view, are dropped.
                if (type == 2) {
                    ready = true;
                    playerListener.onFirstFrame();


                }
            }
        }
    };

    private void runOnMainThread(Runnable runnable) {
        // Runs the task directly when already on the main thread. Otherwise it is posted to the
        // view's queue, and it is dropped when there is no view.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else if (view != null) {
            view.post(runnable);
        }
    }

    private void log(String msg) {
        Logger.log("PPtvVideoViewAdapter", msg);
    }
}
