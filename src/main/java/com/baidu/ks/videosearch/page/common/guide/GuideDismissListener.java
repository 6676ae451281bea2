package com.baidu.ks.videosearch.page.common.guide;

/**
 * Told when a one-time guide overlay (HomeGuideDialog) shows and when it goes away.
 */
public interface GuideDismissListener {

    void onShow();

    void onDismiss();
}
