/*
 * Singleton that reports whether the default Bluetooth adapter has a device connected on the
 * headset profile, logging each answer. Its init block writes one log line when the object is
 * first accessed.
 */
package com.baidu.ks.voice.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import com.baidu.ks.log.AppLogger

/**
 * 蓝牙连接的管理类
 *
 */
object BluetoothConnectionManager {
    private val TAG = "BluetoothConnectionManager"

    init {
        AppLogger.info(TAG, "BluetoothConnectionManager")
    }

    fun initBluetoothConnectionManager() {

    }

    /**
     * 判断蓝牙耳机是否已经连接
     *
     * @return true 已经连接，false 未连接
     */
    fun isBluetoothHeadSetLink(): Boolean {
        var bluetoothAdapterState = false
        // A missing or disabled adapter, or any exception thrown while querying, leaves the result
        // false.
        try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                // Only STATE_CONNECTED counts, so a device that is still connecting or
                // disconnecting reports false.
                val a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                if (a2dp == BluetoothAdapter.STATE_CONNECTED) {
                    bluetoothAdapterState = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppLogger.debug(TAG, "isBluetoothHeadSetLink bluetoothAdapterState = $bluetoothAdapterState")
        return bluetoothAdapterState
    }
}
