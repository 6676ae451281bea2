/*
 * Runs on its own thread. It zips the parent callback's directory into zipPath, then uploads that
 * zip under the feedback id if the file exists afterwards.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

final class FeedBackZipTask implements Runnable {
    final FeedBackIdCallback parent;
    final String zipPath;
    final int feedbackId;

    FeedBackZipTask(FeedBackIdCallback parent, String zipPath, int feedbackId) {
        this.parent = parent;
        this.zipPath = zipPath;
        this.feedbackId = feedbackId;
    }

    @Override
    public void run() {
        // 压缩log文件夹
        parent.manager.zipLogs(parent.dirPath, zipPath);
        File file = new File(zipPath);
        // A missing zip ends the task with only a log line, and no listener is told.
        if (file.exists()) {
            parent.manager.uploadAnnex(feedbackId, file);
        } else {
            LogUtils.error("zip file fail!");
        }
    }
}
