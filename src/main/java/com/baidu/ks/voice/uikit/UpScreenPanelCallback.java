package com.baidu.ks.voice.uikit;

import java.util.HashMap;

/**
 * What the voice panel's content view asks of its page: the close button, a tap on its mic, and
 * the entry's params and type.
 */
public interface UpScreenPanelCallback {

    void onCloseClick();

    void onMicComponentClick();

    HashMap<String, String> getPanelCommonParams();

    int getPanelEntryType();
}
