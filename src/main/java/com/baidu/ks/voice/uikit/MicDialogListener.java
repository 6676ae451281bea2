package com.baidu.ks.voice.uikit;

/**
 * A MicDialogCallback that can also open the app's permission settings itself.
 */
public interface MicDialogListener extends MicDialogCallback {

    void openMicPermissionSettings();
}
