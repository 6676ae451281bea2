package com.zalnera.feedback;

import java.util.TimerTask;

/**
 * Periodic check: asks the server whether this device should upload its logs.
 */
final class WhiteListCheckTask extends TimerTask {
    final WhiteListManager manager;

    WhiteListCheckTask(WhiteListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.needUploadLogs();
    }
}
