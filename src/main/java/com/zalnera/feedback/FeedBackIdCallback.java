/*
 * Handles the reply to a feedback-id request. With a usable id it makes sure the root directory
 * exists, names a timestamped zip inside it, and starts a FeedBackZipTask thread to zip and upload
 * the logs. On failure it passes a fixed error message to the manager's listener, if one is set.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

final class FeedBackIdCallback implements FeedBackListener {
    final FeedBackManager manager;
    final String dirPath;

    FeedBackIdCallback(FeedBackManager manager, String dirPath) {
        this.manager = manager;
        this.dirPath = dirPath;
    }

    @Override
    public void onFail(String message) {
        if (manager.listener != null)
            manager.listener.onFail("get feedback id fail!");
    }

    @Override
    public void onSuccess(int feedback_id) {
        // An id of -1 counts as failure even though onSuccess was called, so it is reported the
        // same way as onFail.
        if (feedback_id != -1) {
            LogUtils.error("get feedback id success!");
            File fDirectory = new File(DirectoryManager.ROOT_DIR);
            if (!fDirectory.exists()) {
                fDirectory.mkdirs();
            }
            // The zip name is the current time in milliseconds, so calls made in the same
            // millisecond would share one file.
            String zipDirPath = DirectoryManager.ROOT_DIR + System.currentTimeMillis() + ".zip";
            FeedBackZipTask task = new FeedBackZipTask(this, zipDirPath, feedback_id);
            new Thread(task).start();
        } else {
            LogUtils.error("get feedback id fail!");
            if (manager.listener != null)
                manager.listener.onFail("get feedback id fail!");
        }
    }
}
