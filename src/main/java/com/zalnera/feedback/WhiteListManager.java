/*
 * Drives automatic log reporting with two java.util.Timer schedules. startCheck runs
 * WhiteListCheckTask at once and then every checkIntervalMinutes, and needUploadLogs asks the
 * server, through UploadConfigListener, whether this device and user should upload. startUpload
 * runs WhiteListUploadTask every uploadIntervalMinutes, after a first delay of the same length.
 * uploadFeedBack sends an automatic report through FeedBackManager. Each start cancels the
 * existing timer of its kind first, so at most one timer of each kind is live, and stopCheck also
 * stops uploading.
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.util.Timer;

/**
 * 日志上报：定时（间隔10分钟）查询服务器是否需要上报日志，
 * 定时（间隔30分钟）上报日志，生成反馈单子上报服务器
 */
public class WhiteListManager {
    // 定时器
    Timer checkTimer = null;
    Timer uploadTimer = null;
    /**
     * Intervals are in minutes and become milliseconds through * 60 * 1000, so 10 becomes 600000.
     */
    int checkIntervalMinutes = 10;//分钟
    int uploadIntervalMinutes = 30;//分钟
    private Context context;
    WhiteListCheckTask checkTask;
    private WhiteListUploadTask uploadTask;

    public WhiteListManager(Context context) {
        this.context = context;
    }

    //    更新检查定时器
    void updateCheckTimer(int minute) {
        LogUtils.error("updateCheckTimer checkTimer=" + checkTimer);
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (checkTask != null) {
            checkTask.cancel();
        }
        checkTimer = new Timer();
        checkTask = new WhiteListCheckTask(WhiteListManager.this);
        checkTimer.schedule(checkTask, minute * 60 * 1000, minute * 60 * 1000);
        checkIntervalMinutes = minute;
        return;
    }

    /**
     * Drops the pending upload without running it, unlike stopUpload. The task is cancelled only
     * when a timer is live.
     */
    public void cancleUpload() {
        LogUtils.error("cancleUpload uploadTimer=" + uploadTimer);
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
            if (uploadTask != null) {
                uploadTask.cancel();
                uploadTask = null;
            }
        }
    }

    public void needUploadLogs() {

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
        params.addQueryStringParameter("format", "json");
        params.addQueryStringParameter(FeedbackDetail.USERNAME, BipHelper.last_username);
        params.addQueryStringParameter(FeedbackDetail.PFKW, "sports_aphone");
        params.addQueryStringParameter("deviceid", UtilMethod.getUUID(context));
        params.setUri("http://feedback.api.video.example/v1/needuploadlogs");
        LogUtils.error("needUploadLogs deviceid=" + UtilMethod.getUUID(context));
        LogUtils.error("needUploadLogs username=" + BipHelper.last_username);
        SdkHttpUtils.request(org.xutils.http.HttpMethod.GET, params, new UploadConfigListener(this));
    }

    public void startCheck() {
        LogUtils.error("startCheck checkTimer=" + checkTimer);
        // A non-positive upload interval is restored to 30 here. The check interval is always
        // reset to 10, which replaces any value set by updateCheckTimer.
        if (uploadIntervalMinutes <= 0) {
            LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
            uploadIntervalMinutes = 30;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        checkIntervalMinutes = 10;
        checkTimer = new Timer();
        checkTask = new WhiteListCheckTask(WhiteListManager.this);
        checkTimer.schedule(checkTask, 0, checkIntervalMinutes * 60 * 1000);
    }

    public void startUpload() {
        LogUtils.error("startUpload uploadTimer=" + uploadTimer);
        // Unlike startCheck, this does not restore the value, so a non-positive interval means no
        // upload schedule is made.
        if (uploadIntervalMinutes <= 0) {
            LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
            return;
        }
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
        }
        uploadTimer = new Timer();
        uploadTask = new WhiteListUploadTask(WhiteListManager.this);
        uploadTimer.schedule(uploadTask, uploadIntervalMinutes * 60 * 1000,
                uploadIntervalMinutes * 60 * 1000);
    }

    public void stopCheck() {
        LogUtils.error("stopCheck checkTimer=" + checkTimer);
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        stopUpload();

    }

    public void stopUpload() {
        LogUtils.error("stopUpload uploadTimer=" + uploadTimer);
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
            if (uploadTask != null) {
                // After the timer is cancelled, the current upload task runs once on a new thread.
                // uploadTask is kept, not cleared as in cancleUpload.
                new Thread(uploadTask).start();
            }
        }
    }

    public void uploadFeedBack() {
        // Uses a fixed pfkw, a null account, no VIP flag and no speed test, with fixed Chinese
        // labels as the test, error and title texts.
        FeedBackManager.getInstance(context).uploadFeedBack("sports_aphone", null, BipHelper.last_username, false, false, "白名单自动上报", "自动上报",
                "白名单自动上报", new LogFeedBackListener(WhiteListManager.this));
    }

}
