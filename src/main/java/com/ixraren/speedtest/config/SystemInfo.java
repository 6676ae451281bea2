/*
 * Holds five long readings, set once through the full constructor or copied from another instance.
 * The no-argument form leaves all five at 0, and no setter changes a single field.
 */
package com.ixraren.speedtest.config;

/**
 * The device state the silent speed test waits on: CPU use (%), signal strength (0..4), free
 * RAM (MB), battery level (%) and the traffic of the last interval (KB/s).
 */
public class SystemInfo {
    private long systemCpuRate;
    private long signalStrength;
    private long availableRam;
    private long powerUsage;
    private long realTraffic;

    public SystemInfo() {
    }

    /**
     * The first argument fills systemCpuRate; the others keep their order.
     */
    public SystemInfo(long cpuRate, long signalStrength, long availableRam, long powerUsage, long realTraffic) {
        this.systemCpuRate = cpuRate;
        this.signalStrength = signalStrength;
        this.availableRam = availableRam;
        this.powerUsage = powerUsage;
        this.realTraffic = realTraffic;
    }

    /**
     * Copies every field from other; a null source leaves this instance unchanged rather than
     * clearing it.
     */
    public void setInfo(SystemInfo other) {
        if (other == null) {
            return;
        }
        systemCpuRate = other.systemCpuRate;
        signalStrength = other.signalStrength;
        availableRam = other.availableRam;
        powerUsage = other.powerUsage;
        realTraffic = other.realTraffic;
    }

    public long getSystemCpuRate() {
        return systemCpuRate;
    }

    public long getSignalStrength() {
        return signalStrength;
    }

    public long getAvailableRam() {
        return availableRam;
    }

    public long getPowerUsage() {
        return powerUsage;
    }

    public long getRealTraffic() {
        return realTraffic;
    }

    @Override
    public String toString() {
        // Writes the unit beside each value, e.g. "cpu=0%, signal=3, ram=512MB, power=80%,
        // traffic=12KB/s".
        return "cpu=" + systemCpuRate + "%, signal=" + signalStrength + ", ram=" + availableRam + "MB, power="
                + powerUsage + "%, traffic=" + realTraffic + "KB/s";
    }
}
