/*
 * Drives one video from request to player. start either hands a local file straight to the
 * listener, or fetches the video info on a ThreadManager task. onVideoInfo picks the stream, fills
 * mStreamUrls and lets the controller resolve its first link. The answer comes back through
 * startPlayback or onPlayUrlError. Each failed address moves on through retryStream until none is
 * left, and then fail publishes the error. format resets state between plays. onDestroy cancels
 * the request, clears pending posts and drops the listeners, controller and player.
 */
package com.letv.sdk.flow;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.letv.datastatistics.StatisticsManager;
import com.letv.datastatistics.encoding.UrlEncoder;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.albumcontrol.AlbumFlowController;
import com.letv.sdk.albumcontrol.SeparateAlbumFlowController;
import com.letv.sdk.api.ApiUrls;
import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.config.AppConfig;
import com.letv.sdk.constants.PlayConstants;
import com.letv.sdk.entity.AlbumStreamSupporter;
import com.letv.sdk.entity.PayInfo;
import com.letv.sdk.entity.PlayInfo;
import com.letv.sdk.entity.PlayInfo2;
import com.letv.sdk.entity.PlayItem;
import com.letv.sdk.entity.StreamUrls;
import com.letv.sdk.entity.VideoFileInfo;
import com.letv.sdk.fragment.SmallUpScreenFragment;
import com.letv.sdk.listener.AdImageClickListener;
import com.letv.sdk.parser.VideoInfoParser;
import com.letv.sdk.request.ThreadManager;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.PreferencesManager;
import com.letv.sdk.utils.SystemUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * The play flow of one video: asks the video-info server for the video's streams, takes the
 * stream of the play level (the nearest one the video has), lets its controller turn the
 * stream's link into the address to play and hands that to the player view. When an address
 * fails, the next one of the video's streams is tried. A local file plays at once.
 */
public class AlbumPlayFlow {
    private static final String TAG = "LetvSDK";
    /** The rate names of the play levels 0-4. */
    private static final String[] RATES = {"mp4_180", "mp4_350", "mp4_800", "mp4_1300", "mp4_720p"};
    /**
     * Used as both the connect and the read timeout of the video-info GET.
     */
    private static final int TIMEOUT_MS = 10000;

    /** The stream's link from the video info, and the address the player is given for it. */
    public static class AlbumUrl {
        public String url;
        public String playUrl;
    }

    /** How far the user watched, in s (-1: to the end). */
    public static class PlayRecord {
        public long playedDuration;
        public long totalDuration;
    }

    protected final Context mContext;
    protected LetvPlayer mPlayer;
    private AdImageClickListener mVideoListener;
    private SmallUpScreenFragment mObservable;
    private AlbumFlowController mController;
    /**
     * The pending video-info task. It is null once its answer has arrived or it was cancelled,
     * which is what cancelRequest checks.
     */
    private ThreadManager.Task<String> mRequest;
    /**
     * The chosen stream's addresses in order. The first one goes to mAlbumUrl, and retryStream
     * takes the later ones; format clears this field.
     */
    private StreamUrls mStreamUrls;
    /**
     * The head end and tail start in ms. A stream change keeps them; any other format clears them.
     */
    private Long[] mHeadAndTail;
    /**
     * The start position in ms given to the player. It comes from the bundle, play, the retries or
     * the head skip.
     */
    private long mSeek;
    /**
     * Main-looper handler for deferred requests, whose queue onDestroy clears.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public long mVid;
    public long mAid;
    public long mCid;
    public long mZid;
    public int mLaunchMode;
    public String mFilePath;
    public boolean mIsDownloadFile;
    public boolean mIsStarted;
    public boolean mIsStartPlay;
    public boolean mIsChangeingStream;
    public boolean mIsUseCde;
    public boolean mShouldDeclineStream;
    public boolean mIsPauseAdIsShow;
    public boolean mIsCombineAd;
    /**
     * The separate ad flags start as finished, so isPlayingAd stays false for separate ads until
     * something clears the front flag.
     */
    public boolean mIsSeparateFrontAdFinished = true;
    public boolean mIsSeparateMidAdFinished = true;
    public boolean mIsCombinMidAdFinished = true;
    public int mPlayLevel;
    public int mSelectStream = -1;
    public String mStreamLevel;
    public String mCurrentRate;
    public AlbumStreamSupporter mStreamSupporter;
    public PayInfo mPayInfo = new PayInfo();
    public PlayConstants.VideoType mVideoType = PlayConstants.VideoType.Normal;
    public FlowErrorType.ErrorState mErrorState = FlowErrorType.ErrorState.NORMAL;
    public PlayInfo2 mPlayInfo = new PlayInfo2();
    public PlayRecord mPlayRecord = new PlayRecord();
    public AlbumUrl mAlbumUrl = new AlbumUrl();

    public AlbumPlayFlow(Context context, int type, Bundle bundle, LetvPlayer player) {
        mContext = context;
        mPlayer = player;
        mLaunchMode = type;
        // Missing keys read as 0, or as null for "uri", so a bundle without "seek" starts at 0 and
        // one without "uri" plays from the network.
        mVid = bundle.getLong("vid");
        mAid = bundle.getLong("aid");
        mSeek = bundle.getLong("seek");
        mFilePath = bundle.getString("uri");
        mIsDownloadFile = !TextUtils.isEmpty(mFilePath);
        mController = new SeparateAlbumFlowController(context, this);
    }

    public void setVideoListener(AdImageClickListener listener) {
        mVideoListener = listener;
    }

    public void setObservable(SmallUpScreenFragment observable) {
        mObservable = observable;
    }

    /**
     * Clears what the last play left. A stream change keeps the play session (its statistics,
     * positions and first frame); anything else starts a new one.
     */
    public void format(boolean isChangeStream) {
        // Cancelling first keeps a late answer meant for the previous video from landing on the
        // new state.
        cancelRequest();
        mIsStarted = false;
        mIsChangeingStream = isChangeStream;
        mErrorState = FlowErrorType.ErrorState.NORMAL;
        mStreamUrls = null;
        mAlbumUrl = new AlbumUrl();
        // A stream change keeps the session's uuid, positions, record and head/tail times. Any
        // other call starts a new session with a fresh random uuid.
        if (!isChangeStream) {
            mIsStartPlay = false;
            mPlayInfo = new PlayInfo2();
            mPlayInfo.mUuidTimp = UUID.randomUUID().toString();
            mPlayRecord = new PlayRecord();
            mHeadAndTail = null;
        }
    }

    public void start() {
        // Holds the start time here; onVideoInfo turns it into the elapsed ms.
        mPlayInfo.mTotalConsumeTime = System.currentTimeMillis();
        if (isLocalFile()) {
            addPlayInfo("播放本地文件", mFilePath);
            if (mVideoListener != null) {
                mVideoListener.initVideoView(false, false);
                mVideoListener.startPlayLocal(mFilePath, mSeek, false);
            }
            // A local file skips the video info and the controller entirely, and does nothing
            // without a listener.
            return;
        }
        // The level is read from preferences again on every start, because videoInfoUrl sends it.
        mPlayLevel = PreferencesManager.getInstance().getPlayLevel();
        final String url = videoInfoUrl();
        addPlayInfo("请求播放信息", url);
        mRequest = new ThreadManager.Task<String>() {
            @Override
            public String execute() {
                return get(url);
            }

            @Override
            public void onResult(String body) {
                // Clears the task before handling it, so a later cancelRequest does not cancel a
                // task that has already finished.
                mRequest = null;
                onVideoInfo(body);
            }
        };
        mRequest.setRunOnMainThread().setTag(TAG);
        ThreadManager.getInstance().addTask(mRequest);
    }

    /** Plays another video in this flow, from seek ms. */
    public void play(PlayItem item, long seek) {
        if (mVideoListener != null) {
            mVideoListener.playAnotherVideo(false);
        }
        mVid = item.vid;
        // An aid of 0 keeps the previous album; onVideoInfo fills it from the video's pid only
        // while it is still 0.
        if (item.aid != 0) {
            mAid = item.aid;
        }
        mSeek = seek;
        // Clearing the path makes isLocalFile false, so the new video always goes to the network.
        mFilePath = null;
        mIsDownloadFile = false;
        format(false);
        start();
    }

    /**
     * Runs the flow again from the video info: from the start, or from the position reached. A
     * stream change of a video that plays keeps its session.
     */
    public void retryPlay(boolean fromStart, boolean isChangeStream) {
        // Resumes from the stream position, ads included, and never below 0. For example, a retry
        // that is not from the start at 42000 ms seeks to 42000.
        mSeek = fromStart ? 0 : Math.max(0, mPlayInfo.currRealTime);
        // A stream change asked for before playback started is treated as a fresh play with a new
        // session.
        boolean change = isChangeStream && mIsStartPlay;
        if (mVideoListener != null) {
            mVideoListener.rePlay(change);
        }
        format(change);
        start();
    }

    /**
     * Plays the next address of the video's streams after the player failed on one; false when
     * none is left.
     */
    public boolean retryStream() {
        // Null or empty means every address of the stream has been tried.
        final String next = mStreamUrls == null ? null : mStreamUrls.nextUrl();
        if (TextUtils.isEmpty(next) || mController == null) {
            return false;
        }
        addPlayInfo("换下一个地址", next);
        // The next address picks up where the failed one stopped.
        mSeek = Math.max(0, mPlayInfo.currRealTime);
        mAlbumUrl.url = next;
        // Not from within the failing player's own callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because onDestroy may have dropped the
                // controller before it runs.
                if (mController != null) {
                    mController.requestAgain();
                }
            }
        });
        // True means a new request is posted, not that it succeeded.
        return true;
    }

    /** Called by the controller with the address the player is to play. */
    public void startPlayback(String url) {
        // After onDestroy, an address arriving late is ignored.
        if (mVideoListener == null) {
            return;
        }
        mAlbumUrl.playUrl = url;
        mPlayInfo.mPlayUrl = url;
        // Both step timers start here with the load of the address.
        mPlayInfo.mType17 = System.currentTimeMillis();
        mPlayInfo.mTypeNew3 = System.currentTimeMillis();
        mVideoListener.initVideoView(mVideoType == PlayConstants.VideoType.Drm, mIsChangeingStream);
        // The last argument tells the listener whether to seek; an mSeek of 0 plays from the
        // start.
        mVideoListener.startPlayNet(url, mSeek, mIsChangeingStream, mSeek > 0);
    }

    /** Called by the controller when no address could be had for the stream. */
    public void onPlayUrlError(String detail) {
        // A failed address falls back to the next one; the flow fails only when none is left.
        if (!retryStream()) {
            fail(FlowErrorType.ErrorState.REQUEST_ERROR, "0302", detail);
        }
    }

    private void onVideoInfo(String body) {
        // A destroyed flow ignores the answer.
        if (mPlayer == null) {
            return;
        }
        PlayInfo info = null;
        try {
            JSONObject json = new JSONObject(body);
            VideoInfoParser parser = new VideoInfoParser();
            // A null or malformed body, or a missing header or body, throws inside this try. Once
            // caught, it ends in the failure below with info still null.
            parser.setResponseStatus(json.optJSONObject("header").optInt("status"));
            info = (PlayInfo) parser.parseJson(json.optJSONObject("body"));
        } catch (Exception e) {
            Logger.log(TAG, "video info: " + e);
        }
        if (info == null || info.videoFile == null) {
            fail(FlowErrorType.ErrorState.REQUEST_ERROR, "0301", body == null ? "no answer" : "bad answer");
            return;
        }
        // Turns the start time set in start into the ms the request took.
        mPlayInfo.mTotalConsumeTime = System.currentTimeMillis() - mPlayInfo.mTotalConsumeTime;
        if (info.video != null) {
            mCid = info.video.cid;
            if (mAid == 0) {
                mAid = info.video.pid;
            }
            // Server times are in seconds and are stored in ms.
            mPlayInfo.videoTotalTime = info.video.duration * 1000;
            mHeadAndTail = new Long[]{info.video.btime * 1000, info.video.etime * 1000};
            // Only a play from position 0 skips the head. With skipping on and a btime of 90, it
            // starts at 90000 ms; an explicit seek or a retry position is kept.
            if (mSeek == 0 && PreferencesManager.getInstance().isSkip()) {
                mSeek = info.video.btime * 1000;
            }
        }
        if (info.payInfo != null) {
            mPayInfo = info.payInfo;
        }
        VideoFileInfo file = info.videoFile;
        if (!file.isIpEnable) {
            fail(FlowErrorType.ErrorState.REQUEST_ERROR, "0303", file.message);
            return;
        }
        int level = mPlayLevel;
        mShouldDeclineStream = file.isDeclineStream;
        // When the server asks to lower the stream and the level was not set through the SDK, the
        // level is capped. For example, level 4 with a decline index of 2 asks for level 2.
        if (mShouldDeclineStream && !LetvPlayerSDK.getInstance().isSettingPlayLevel()) {
            level = Math.min(level, file.getDeclineStreamIndex());
        }
        mStreamUrls = new StreamUrls();
        // The level found may differ from the one asked for, which is why mPlayLevel, mStreamLevel
        // and mCurrentRate are taken from it.
        VideoFileInfo.LevelAddress found = file.findAddress(file.normalAddressArr, level, mStreamUrls);
        if (found == null) {
            fail(FlowErrorType.ErrorState.REQUEST_ERROR, "0302", "no stream");
            return;
        }
        mPlayLevel = found.level;
        mStreamLevel = String.valueOf(found.level);
        mCurrentRate = RATES[found.level];
        mStreamSupporter = new AlbumStreamSupporter();
        // Each flag says whether that level's entry exists, with index and level matching 0-4, so
        // the array needs five entries.
        mStreamSupporter.hasLow = file.normalAddressArr[0] != null;
        mStreamSupporter.hasStandard = file.normalAddressArr[1] != null;
        mStreamSupporter.hasHd = file.normalAddressArr[2] != null;
        mStreamSupporter.hasSuperHd = file.normalAddressArr[3] != null;
        mStreamSupporter.has720p = file.normalAddressArr[4] != null;
        // The first address of the stream; the later ones are left for retryStream.
        mAlbumUrl.url = mStreamUrls.nextUrl();
        mController.startRequest();
    }

    /**
     * Records the state, logs the step and tells the fragment and the monitor; each of them is
     * skipped when absent.
     */
    private void fail(FlowErrorType.ErrorState state, String code, String detail) {
        mErrorState = state;
        addPlayInfo("播放失败", code + " " + detail);
        if (mObservable != null) {
            mObservable.publishError(code, true, detail);
        }
        if (mPlayer != null) {
            mPlayer.getPlayerMonitor().onError(code);
        }
    }

    public void showNoNet() {
        fail(FlowErrorType.ErrorState.NETWORK_ERROR, "0028", "no network");
    }

    public boolean isLocalFile() {
        return mIsDownloadFile && !TextUtils.isEmpty(mFilePath);
    }

    /** A stream change loads into a second player unless the device is short of memory. */
    public boolean enableDoublePlayer() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Local files never use a second player; a low-RAM device or a missing activity service
        // also rules it out.
        return !isLocalFile() && am != null && !am.isLowRamDevice();
    }

    public boolean isUseDoublePlayerAndChangeStream() {
        return mIsChangeingStream && enableDoublePlayer();
    }

    public boolean shouldCombineAdPlay() {
        return mIsCombineAd;
    }

    public boolean isPlayingAd() {
        // A combined ad sits inside the stream, so an ad plays while the position is below its
        // length (3000 is below 15000). Separate ads depend only on the front flag.
        return mIsCombineAd ? mPlayInfo.currRealTime < mPlayInfo.frontAdDuration : !mIsSeparateFrontAdFinished;
    }

    /** The head's end and the tail's start in ms, from the video info; null before it. */
    public Long[] getHeadAndTailTime() {
        return mHeadAndTail;
    }

    public void addPlayInfo(String step, String detail) {
        Logger.log(TAG, "[" + mVid + "] " + step + " " + detail);
    }

    public void statisticsLaunch() {
        report("launch", null);
    }

    /** Reports a play action ("play" once a play is counted) with its time in ms. */
    public void updatePlayDataStatistics(String action, long time) {
        // Marks the session as counted, so AdPlayControllerAdapter reports "play" only once.
        if ("play".equals(action)) {
            mPlayInfo.mIsStatisticsPlay = true;
        }
        report(action, "time=" + time);
    }

    /** Reports a stall: its start, or its end with its length in ms. */
    public void updateBlockDataStatistics(boolean start, long duration, boolean isSeek, String reason) {
        // For example, the end of a 1200 ms stall after a seek with reason r gives
        // "time=1200&seek=1&reason=r"; the reason is not encoded.
        report(start ? "block" : "blockend", "time=" + duration + "&seek=" + (isSeek ? 1 : 0) + "&reason=" + reason);
    }

    private void report(String type, String property) {
        // acode "0" and from "pl" are fixed; the ids are URL-encoded, while the session uuid goes
        // as is.
        StatisticsManager.getInstance().report(mContext, "0", type, null, null, property, UrlEncoder.encode(mCid),
                UrlEncoder.encode(mAid), UrlEncoder.encode(mVid), UrlEncoder.encode(mZid), "pl", mPlayInfo.mUuidTimp);
    }

    public void onDestroy() {
        // After this, late answers, posts and callbacks find nothing to act on.
        cancelRequest();
        mHandler.removeCallbacksAndMessages(null);
        mVideoListener = null;
        mObservable = null;
        mController = null;
        mPlayer = null;
    }

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    private String videoInfoUrl() {
        // Reads mVid and mPlayLevel, so start sets the level first; appendQueryParameter encodes
        // each value.
        return Uri.parse(ApiUrls.getDefaultDynamicUrl()).buildUpon()
                .appendQueryParameter(ApiUrls.CommonParams.mod, "mob")
                .appendQueryParameter(ApiUrls.CommonParams.ctl, "playinfo")
                .appendQueryParameter(ApiUrls.CommonParams.act, "index")
                .appendQueryParameter(ApiUrls.PlayParams.vid, String.valueOf(mVid))
                .appendQueryParameter(ApiUrls.PlayParams.levelType, String.valueOf(mPlayLevel))
                .appendQueryParameter(ApiUrls.PlayParams.videoFormat, LetvPlayerSDK.getInstance().getVideoFormat())
                .appendQueryParameter(ApiUrls.PlayParams.pcode, AppConfig.getPcode())
                .appendQueryParameter(ApiUrls.PlayParams.version, SystemUtils.getAppVersion())
                .build().toString();
    }

    /** The body of a GET, or null when it fails. */
    private static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", SystemUtils.getUserAgent());
            // Any status other than 200 counts as no answer, which onVideoInfo reports as a
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read blocks until at least one byte is available, so the loop ends only at end of
            // stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.log(TAG, "video info request: " + e);
            return null;
        } finally {
            // Runs on every path, including the early return for a bad status and a failed read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
