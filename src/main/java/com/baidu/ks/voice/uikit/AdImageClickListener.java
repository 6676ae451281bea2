package com.baidu.ks.voice.uikit;

/**
 * The press gestures of the voice panel's mic views (uikit VoiceSearchMicView, UpScreenMicView),
 * which the panel fragment answers.
 */
public interface AdImageClickListener {

    /** Pressed: start listening. */
    void onLongPress();

    /** Tapped (released within the short-press time): auto-listen. */
    void onShortPress();

    void onFingerMoveOut();

    void onFingerMoveIn();

    /** Released outside the mic: cancel. */
    void onPressUpCancel();

    /** Released on the mic after a long press: recognise. */
    void onPressUpQuery();

    /** Slid away quickly: cancel. */
    void onSlideCancel();

    int getEntryType();
}
