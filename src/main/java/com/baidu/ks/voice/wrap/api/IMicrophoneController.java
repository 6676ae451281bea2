/*
 * Exposes the microphone view as a FrameLayout, plus a destroy call for its owner.
 */
package com.baidu.ks.voice.wrap.api;

import android.widget.FrameLayout;

public interface IMicrophoneController {
    FrameLayout getMicrophoneView();

    void destroy();
}
