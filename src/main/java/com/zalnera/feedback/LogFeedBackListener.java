/*
 * Feedback listener that only writes the outcome of a feedback upload to the error log: the
 * message on failure and the id on success.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

final class LogFeedBackListener implements FeedBackListener {
    final WhiteListManager manager;

    LogFeedBackListener(WhiteListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(String message) {
        LogUtils.error("uploadFeedBack onFail=" + message);
    }

    @Override
    public void onSuccess(int feedbackId) {
        LogUtils.error("uploadFeedBack onSuccess=" + feedbackId);
    }
}
