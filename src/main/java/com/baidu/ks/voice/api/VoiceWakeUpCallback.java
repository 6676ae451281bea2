/*
 * Receives wake-word success or error and wake-up lifecycle events: started, start rejected and
 * stopped.
 */
package com.baidu.ks.voice.api;

public interface VoiceWakeUpCallback {

    public void wakeUpSuccess(String word);

    public void wakeUpError(String word);

    public void wakeStarted();

    public void wakeStartReject();

    public void wakeStoped();
}
