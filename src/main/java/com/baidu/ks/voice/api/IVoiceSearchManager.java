/*
 * Entry point for voice search: builds a small up-screen fragment controller from a context,
 * source string and host callback, or starts voice search directly.
 */
package com.baidu.ks.voice.api;

import android.content.Context;

public interface IVoiceSearchManager {

    ISmallUpScreenFragmentController createSmallUpScreenFragmentController(
            Context context, String source, IVoiceSearchFragmentControllerCallback fragmentControllerCallback);

    void startEntryVoiceSearch(boolean hasWakeup);

}
