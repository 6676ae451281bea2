/*
 * Classifies the device CPU once, at class initialization, into one of six ABI names taken from
 * Build.CPU_ABI and CPU_ABI2, and exposes the result through getCpuAbi, isArm and isArm32.
 */
package com.letv.pp.utils;

import android.os.Build;

public class CpuUtils {
    public final static String CPU_ABI_ARM32 = "arm";
    public final static String CPU_ABI_ARM64 = "arm64";
    public final static String CPU_ABI_MIPS32 = "mips";
    public final static String CPU_ABI_MIPS64 = "mips64";
    public final static String CPU_ABI_X86_32 = "x86";
    public final static String CPU_ABI_X86_64 = "x86_64";
    private final static String TAG = "CpuUtils";
    /**
     * Assigned by initCpuAbi; every branch sets one of the constants, so it is non-null once the
     * class is initialized.
     */
    private static String sCpuAbi = null;

    /**
     * Looks only at prefixes and at whether the primary ABI contains "64": e.g. "arm64-v8a"
     * becomes arm64 and "armeabi-v7a" becomes arm.
     */
    private static void initCpuAbi() {
        String cpuAbi = Build.CPU_ABI;
        String cpuAbi2 = Build.CPU_ABI2;

        LogTool.i(TAG, "initCpuAbi. CPU_ABI(%s), CPU_ABI2(%s)", cpuAbi, cpuAbi2);
        // An empty primary ABI defaults to arm32.
        if (StringUtils.isEmpty(cpuAbi)) {
            sCpuAbi = CpuUtils.CPU_ABI_ARM32;
        } else if (cpuAbi.startsWith("mips")) {
            if (cpuAbi.contains("64")) {
                sCpuAbi = CpuUtils.CPU_ABI_MIPS64;
            } else {
                sCpuAbi = CpuUtils.CPU_ABI_MIPS32;
            }
        } else if (cpuAbi.startsWith("x86")) {
            // x86 devices that report an ARM secondary ABI are treated as ARM
            if (!StringUtils.isEmpty(cpuAbi2) && cpuAbi2.startsWith(CPU_ABI_ARM32)) {
                // For example, an "x86_64" device with CPU_ABI2 "armeabi-v7a" is reported as
                // arm64, so isArm returns true for it.
                if (cpuAbi.contains("64")) {
                    sCpuAbi = CpuUtils.CPU_ABI_ARM64;
                } else {
                    sCpuAbi = CpuUtils.CPU_ABI_ARM32;
                }
            } else {
                if (cpuAbi.contains("64")) {
                    sCpuAbi = CpuUtils.CPU_ABI_X86_64;
                } else {
                    sCpuAbi = CpuUtils.CPU_ABI_X86_32;
                }
            }
        } else {
            if (cpuAbi.contains("64")) {
                sCpuAbi = CpuUtils.CPU_ABI_ARM64;
            } else {
                sCpuAbi = CpuUtils.CPU_ABI_ARM32;
            }
        }
    }

    public static String getCpuAbi() {
        return sCpuAbi;
    }

    public static boolean isArm() {
        return CPU_ABI_ARM32.equals(sCpuAbi) || CPU_ABI_ARM64.equals(sCpuAbi);
    }

    public static boolean isArm32() {
        return CPU_ABI_ARM32.equals(sCpuAbi);
    }

    static {
        // This block comes after the sCpuAbi declaration, so that field's null initializer runs
        // first and cannot overwrite the value set here.
        initCpuAbi();
    }
}
