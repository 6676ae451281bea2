package com.baidu.ks.voice.bluetooth

import android.content.Context
import android.media.AudioManager
import com.baidu.ks.config.GlobalConfig
import com.baidu.ks.voice.engine.VoiceEngine

/**
 * Whether recognition should take its audio from an external (Bluetooth headset) microphone:
 * one is connected, and its audio link is on.
 */
object MicrophoneManager {

    fun isConnected(): Boolean {
        return BluetoothConnectionManager.isBluetoothHeadSetLink()
    }

    fun isMicActive(): Boolean {
        val audioManager = GlobalConfig.application?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.isBluetoothScoOn ?: false
    }

    /**
     * The session's microphone was closed: the next session chooses again.
     */
    fun onMicrophoneClosed() {
        VoiceEngine.getInstance().setExternalMicEnabled(false)
    }
}
