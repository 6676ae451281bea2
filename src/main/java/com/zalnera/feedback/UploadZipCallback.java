/*
 * Reports the outcome of uploading the feedback zip. In both cases the local zip is deleted if it
 * is still present. Then the manager's listener, when set, gets onFail with a fixed message or
 * onSuccess with 0 in place of the feedback id.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

final class UploadZipCallback implements SdkHttpUtils.ListenerJson {
    final FeedBackManager manager;
    final File file;

    UploadZipCallback(FeedBackManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void onFailure(String info) {
        LogUtils.error("upload feedback zip fail!");

        if (file.exists()) {
            file.delete();
        }
        if (manager.listener != null)
            manager.listener.onFail("upload feedback zip fail!");
    }

    @Override
    public void onSuccess(String info) {
        LogUtils.error("upload feedback file success!");

        if (file.exists()) {
            file.delete();
        }

        if (manager.listener != null)
            manager.listener.onSuccess(0);

    }
}
