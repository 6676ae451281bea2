/*
 * Attached to the speed measurement that uploadFeedBack starts. It keeps a reference to the
 * manager but ignores every progress event.
 */
package com.zalnera.feedback;

import com.ixraren.download.ProgressListener;
import com.ixraren.speedtest.model.MeasureSpeedInfo;

final class SpeedMeasureListener implements ProgressListener {
    final FeedBackManager feedBackManager;

    SpeedMeasureListener(FeedBackManager manager) {
        this.feedBackManager = manager;
    }

    @Override
    public final void OnProgress(boolean isDown, long downSize, MeasureSpeedInfo info) {}
}
