package com.zalnera.feedback;

import java.util.TimerTask;

/**
 * Periodic upload of the logs while the device is on the white list.
 */
final class WhiteListUploadTask extends TimerTask {
    final WhiteListManager manager;

    WhiteListUploadTask(WhiteListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.uploadFeedBack();
    }
}
