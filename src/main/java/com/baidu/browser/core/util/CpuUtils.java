/*
 * Inspects the CPU through the os.arch system property and the text of /proc/cpuinfo. The boolean
 * checks scan cpuinfo line by line for keywords. getCpuArchitecture works on the first chunk that
 * readCpuInfo returns and joins one base name with one suffix. getHardware and getProcessor share
 * getCpuInfoValue, which extracts the text after a key's colon. Nothing is cached, so each reading
 * method reopens the file on every call.
 */
package com.baidu.browser.core.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class CpuUtils {
    // CPU的ARM指令架构版本定义
    public static final String ARCH_UNKNOWN = "unknown";
    /**
     * Base names returned by getCpuArchitecture, each joined with one SUFFIX_ value, for example
     * armv7_neon.
     */
    public static final String ARCH_ARMV7 = "armv7";
    public static final String ARCH_ARMV6 = "armv6";
    public static final String ARCH_ARMV5 = "armv5";
    public static final String ARCH_X86 = "x86";
    public static final String ARCH_AARCH64 = "aarch64";

    /**
     * Exactly one suffix is appended, checked in the order neon, vfpv3, vfp, with none as the
     * fallback.
     */
    public static final String SUFFIX_VFP = "_vfp";
    public static final String SUFFIX_VFPV3 = "_vfpv3";
    public static final String SUFFIX_NEON = "_neon";
    public static final String SUFFIX_NONE = "_none";

    private static final String TAG = "b";

    /**
     * isArmV7OrAbove compares the digit that follows armv in os.arch against this value.
     */
    private static final int ARM_MIN_VERSION = 7;

    private static final String CPUINFO_PATH = "/proc/cpuinfo";

    private static final String NEON_KEYWORD = "neon";

    /**
     * The leading space means vfp only matches at the start of a word. " vfpv3" also contains it,
     * which is why vfpv3 is checked first.
     */
    private static final String VFP_KEYWORD = " vfp";

    private static final String OS_ARCH_PROPERTY = "os.arch";

    private static final String ARM_KEYWORD = "arm";
    private static final String MARVELL_KEYWORD = "marvell";

    private static final String ARMV_PREFIX = "armv";

    private static final String HARDWARE_KEY = "Hardware";

    private static final String MODE_READ = "r";

    /**
     * readCpuInfo reads at most this many bytes, so getCpuArchitecture never sees cpuinfo text
     * beyond them.
     */
    private static final int BUFFER_SIZE = 1024;

    private static final String ARMV5_NAME = "ARMv5";
    private static final String ARMV6_NAME = "ARMv6";
    private static final String ARMV7_NAME = "ARMv7";

    private static final String AARCH64_NAME = "AArch64";
    private static final String INTEL_KEYWORD = "Intel";
    private static final String FEATURE_VFPV3 = "vfpv3";

    private CpuUtils() {
    }

    /**
     * 获取当前设备是否可以支持neon指令集的检查
     *
     * @return 返回true可以支持neon指令集,false不支持neon指令集
     */
    public static boolean isNeonCpu() {
        boolean canuseNeon = false;
        BufferedReader bufReader = null;
        try {
            File cpuInfo = new File(CPUINFO_PATH);
            if (cpuInfo.exists()) {
                bufReader = new BufferedReader(new FileReader(cpuInfo));

                String line = bufReader.readLine();
                while (line != null) {
                    if (!TextUtils.isEmpty(line)) {
                        // The match is case-insensitive and can fall anywhere in any line, and the
                        // first hit stops the scan. A missing file or a read error gives false.
                        if (line.toLowerCase().contains(NEON_KEYWORD)) {
                            canuseNeon = true;
                            break;
                        }
                    }
                    line = bufReader.readLine();
                }
            }

        } catch (Exception e) {
            Log.w(TAG, "isNeonCpu Exception", e);
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    LogUtil.logWithTag(TAG, "isNeonCpu close Exception" + e);
                }
            }
        }
        return canuseNeon;
    }

    /**
     * Arm cpu架构version是否需要7以上
     *
     * @return true支持CPU版本是armv7及以上,false不支持<armv7
     */
    public static boolean isArmV7OrAbove() {
        boolean isArmV7OrAbove = false;
        String arch = System.getProperty(OS_ARCH_PROPERTY);
        if (!TextUtils.isEmpty(arch)) {
            if (arch.toLowerCase().contains(ARMV_PREFIX)) {
                // Takes the character at index 4, on the assumption that the string starts with
                // armv. armv7l gives 7 and true; armv6l gives 6 and false. A non-digit there, or a
                // string that is exactly armv, throws, is caught and gives false.
                String version = arch.substring(ARMV_PREFIX.length(), ARMV_PREFIX.length() + 1);
                try {
                    int versionLevel = Integer.parseInt(version);
                    if (versionLevel >= ARM_MIN_VERSION) {
                        isArmV7OrAbove = true;
                    }

                } catch (NumberFormatException e) {
                    LogUtil.logException(e);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }

            }
        }
        return isArmV7OrAbove;
    }

    /**
     * Hardware检查
     *
     * @return 返回Hardware的Key
     */
    public static String getHardware() {
        return getCpuInfoValue(HARDWARE_KEY);
    }

    /**
     * The value after the colon on the first cpuinfo line that contains key, or null when no line
     * does. The match is case-sensitive, so for "Processor" lowercase "processor" lines are skipped.
     */
    private static String getCpuInfoValue(String key) {
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(CPUINFO_PATH);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line) && line.contains(key)) {
                    // Splits on a colon followed by whitespace, so "Hardware : abc" yields abc. A
                    // line whose colon has nothing after it gives one part, is skipped, and the
                    // search continues.
                    String[] vars = line.split(":\\s+");
                    if (vars != null && vars.length > 1) {
                        return vars[1].trim();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also returned when the file cannot be opened or read.
        return null;
    }

    /**
     * 是否Arm CPU
     *
     * @return true=ARM, false=其它
     */
    public static boolean isArmCpu() {
        String cpuABI = System.getProperty(OS_ARCH_PROPERTY);
        if (!TextUtils.isEmpty(cpuABI)) {
            // An os.arch containing arm, such as armv7l, returns true without reading cpuinfo.
            // aarch64 does not contain arm and falls through to the file scan.
            if (cpuABI.toLowerCase().contains(ARM_KEYWORD)) {
                return true;
            }
        }

        BufferedReader bufReader = null;
        try {
            File cpuInfo = new File(CPUINFO_PATH);
            if (cpuInfo.exists()) {
                bufReader = new BufferedReader(new FileReader(cpuInfo));
                String line = bufReader.readLine();
                while (line != null) {
                    if (!TextUtils.isEmpty(line)) {
                        // Any line counts, not only the processor line, and the match ignores
                        // case.
                        if (line.toLowerCase().contains(ARM_KEYWORD)
                                || line.toLowerCase().contains(MARVELL_KEYWORD)) {
                            return true;
                        }
                    }
                    line = bufReader.readLine();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "isARMCPU Exception", e);
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    Log.w(TAG, "is ARMCPU close Exception", e);
                }
            }
        }
        return false;
    }

    /**
     * 读取/proc/cpuinfo中的cpu相关信息, x86设备直接返回Intel
     */
    public static String readCpuInfo() {
        // Only a CPU_ABI of exactly x86, ignoring case, short-circuits to Intel. x86_64 does not
        // match and reads the file.
        if (Build.CPU_ABI.equalsIgnoreCase(ARCH_X86)) {
            return INTEL_KEYWORD;
        }

        String result = "";
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            RandomAccessFile fd = new RandomAccessFile(CPUINFO_PATH, MODE_READ);
            // A single read fills at most BUFFER_SIZE bytes. The rest of the file is ignored.
            int len = fd.read(buf);
            if (len <= 0) {
                fd.close();
                return result;
            }

            // The whole buffer is decoded, so the unread tail is still zero bytes, and cutting at
            // the first NUL char drops it. For a 600-byte ASCII read, chars from index 600 on are
            // removed.
            result = new String(buf);
            int nulIndex = result.indexOf(0);
            if (nulIndex != -1) {
                result = result.substring(0, nulIndex);
            }

            fd.close();
        } catch (IOException e) {
            // An IOException thrown before decoding leaves the empty string as the result.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 取得Arm架构信息：armv5、armv6、armv7、x86或aarch64,
     * 加上后缀_neon、_vfpv3、_vfp或_none
     */
    public static String getCpuArchitecture() {
        String info = readCpuInfo();
        String architecture;
        // The first match in this order wins, and the match is case-sensitive. Text with none of
        // these names, including an empty string, falls back to armv5.
        if (info.contains(ARMV5_NAME)) {
            architecture = ARCH_ARMV5;
        } else if (info.contains(ARMV6_NAME)) {
            architecture = ARCH_ARMV6;
        } else if (info.contains(ARMV7_NAME)) {
            architecture = ARCH_ARMV7;
        } else if (info.contains(INTEL_KEYWORD)) {
            architecture = ARCH_X86;
        } else if (info.contains(AARCH64_NAME)) {
            architecture = ARCH_AARCH64;
        } else {
            architecture = ARCH_ARMV5;
        }

        // Unlike isNeonCpu, this check is case-sensitive and limited to what readCpuInfo returned.
        // ARMv7 text with features "vfp edsp neon vfpv3" gives armv7_neon; with only "vfp vfpv3"
        // it gives armv7_vfpv3.
        if (info.contains(NEON_KEYWORD)) {
            architecture += SUFFIX_NEON;
        } else if (info.contains(FEATURE_VFPV3)) {
            architecture += SUFFIX_VFPV3;
        } else if (info.contains(VFP_KEYWORD)) {
            architecture += SUFFIX_VFP;
        } else {
            architecture += SUFFIX_NONE;
        }
        return architecture;
    }

    /**
     * 获取cpuinfo中Processor的值
     */
    public static String getProcessor() {
        return getCpuInfoValue("Processor");
    }
}
