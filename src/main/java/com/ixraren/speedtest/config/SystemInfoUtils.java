/*
 * Keeps one shared sample of device state, rebuilt on each sample call from memory, battery, Wi-Fi
 * signal and the total traffic counters, and handed out as copies. sample and getInfo are
 * synchronized on the single instance. sample keeps the previous byte count and time, so traffic
 * is a rate over the interval between two calls.
 */
package com.ixraren.speedtest.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;

/**
 * Samples the device state for the silent speed test. The CPU use is not readable by apps on
 * current Android, so it counts as 0.
 */
public class SystemInfoUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;
    private static final SystemInfoUtils INSTANCE = new SystemInfoUtils();

    private SystemInfo info = new SystemInfo();
    /**
     * -1 marks that no sample has been taken yet, so the first call reports traffic 0.
     */
    private long lastBytes = -1;
    private long lastTime = 0;

    private SystemInfoUtils() {
    }

    public static SystemInfoUtils getInstance() {
        return INSTANCE;
    }

    public synchronized SystemInfo getInfo() {
        // Returns a copy, so a caller's setInfo on the result cannot alter the stored sample.
        SystemInfo copy = new SystemInfo();
        copy.setInfo(info);
        return copy;
    }

    /**
     * 1 Wi-Fi, 2 mobile, 3 other, 0 not connected.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return NETWORK_NONE;
            }
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            return ni.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }

    synchronized void sample(Context context) {
        long ram = 0;
        long power = 0;
        long signal = 0;
        long traffic = 0;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Converts available bytes to whole megabytes, truncating the rest. Each reading whose
            // step throws stays 0.
            ram = mi.availMem / (1024 * 1024);
        } catch (Exception ignored) {
        }
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Gives a percentage from level and scale, e.g. level 3 of scale 4 gives 75. A
                // zero or negative scale gives 0.
                power = scale > 0 ? level * 100L / scale : 0;
            }
        } catch (Exception ignored) {
        }
        try {
            if (getNetworkType(context) == NETWORK_WIFI) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Read only on Wi-Fi, where the RSSI is mapped to 5 levels, 0..4. Other networks
                // report 0.
                signal = WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5);
            }
        } catch (Exception ignored) {
        }
        long bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long now = SystemClock.elapsedRealtime();
        // Skipped on the first call, and when the counters went backwards, as after a reset;
        // traffic then stays 0.
        if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
            // Converts bytes to KB first, then to a per-second rate. For example, 2,048,000 bytes
            // over 2000 ms gives 2000 KB * 1000 / 2000 = 1000 KB/s.
            traffic = (bytes - lastBytes) / 1024 * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        info = new SystemInfo(0, signal, ram, power, traffic);
    }
}
