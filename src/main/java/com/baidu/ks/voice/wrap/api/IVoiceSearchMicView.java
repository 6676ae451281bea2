/*
 * Callbacks for the microphone view: window attach, detach and visibility changes, the press and
 * slide gestures, and a query for whether the mic is showing.
 */
package com.baidu.ks.voice.wrap.api;

public interface IVoiceSearchMicView {

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onVisibilityChange(int visibility);

    void pressDown();

    void shortPress();

    void longPress();

    void quickSlide();

    void pressMoveToShowCancelView();

    void pressMoveToHideCancelView();

    void pressUpToCancel();

    void pressUpToQuery();

    boolean isMicShowing();

}
