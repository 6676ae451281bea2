/*
 * Returns a per-app key string for the running device's ARM ABI, looked up from a fixed table
 * keyed by app id. getAppKey first asks CpuUtils whether the device is ARM. It then reads
 * DomainHelper's test-upgrade and sv flags to choose between the two test entries and the caller's
 * id, and falls back to the "0" entry for unknown ids. Each table value holds an arm32 key,
 * optionally followed by "|" and an arm64 key, and CpuUtils.isArm32 picks which part is returned.
 * The table is filled once by the static initializer and only read afterwards.
 */
package com.letv.pp.utils;

import java.util.HashMap;

public class AppIdKeyUtils {
    /**
     * Fallback id whose entry is used whenever the caller's id is not in the table.
     */
    public static final String APP_ID_DEFAULT = "0";
    /**
     * Ids read only in test-upgrade mode; both of their entries hold just an arm32 key, so test
     * mode on an arm64 device yields null.
     */
    private static final String APP_ID_TEST = "-1";
    private static final String APP_ID_TEST_SV = "-2";
    /**
     * Maps an app id to either "arm32Key" or "arm32Key|arm64Key"; it is filled in the static block
     * below and never modified after that.
     */
    private static HashMap<String, String> sAppIdKeyMap = new HashMap<String, String>();

    /**
     * Returns null on non-ARM devices, for a missing or empty entry, or when the entry has no key
     * for this ABI; otherwise it returns the arm32 or arm64 part of the chosen entry.
     */
    public static String getAppKey(String appId) {
        // x86 and mips devices get no key at all; CpuUtils has already classified the CPU in its
        // own static initializer before isArm runs.
        if (!CpuUtils.isArm()) {
            return null;
        }
        DomainHelper dh = DomainHelper.getInstance();
        String appKey;
        // In test-upgrade mode the caller's appId is ignored entirely, and the sv flag selects
        // "-2" instead of "-1".
        if (dh.isTestUpgrade()) {
            appKey = sAppIdKeyMap.get(dh.isUseSv() ? APP_ID_TEST_SV : APP_ID_TEST);
        } else {
            // 默认Key
            if (!sAppIdKeyMap.containsKey(appId)) {
                // Unknown ids fall back to "0", and so does a null id, because the table holds no
                // null key; e.g. appId "5" is absent and gets the "0" entry.
                appId = APP_ID_DEFAULT;
            }
            appKey = sAppIdKeyMap.get(appId);
        }
        // Covers a null result from get as well as an empty stored value.
        if (StringUtils.isEmpty(appKey)) {
            return null;
        }
        // Entries are "arm32Key" or "arm32Key|arm64Key"
        String[] appKeys = appKey.split("\\|");
        // A single-part entry only serves arm32 devices: e.g. "3" maps to "APP_KEY_3_ARM32", which
        // on arm64 splits to length 1 with isArm32 false, so null is returned; an entry with three
        // or more parts is rejected on every ABI.
        if (appKeys == null || appKeys.length == 0 || appKeys.length > 2 || (appKeys.length == 1 && !CpuUtils.isArm32())) {
            return null;
        }
        // Index 0 is the arm32 half and index 1 the arm64 half; e.g. "110" on an arm64 device
        // yields "APP_KEY_110_ARM64". The earlier isArm check leaves only these two ABIs at this
        // point.
        return CpuUtils.isArm32() ? appKeys[0] : appKeys[1];
    }

    static {
        // Runs once at class initialization, before any getAppKey call. The entries written
        // without "|" ("-1", "-2", "3", "3006", "3007", "3022", "3109") carry only an arm32 key.
        sAppIdKeyMap.put("-1", "APP_KEY_TEST_ARM32");
        sAppIdKeyMap.put("-2", "APP_KEY_TEST_SV_ARM32");
        sAppIdKeyMap.put("0", "APP_KEY_0_ARM32|APP_KEY_0_ARM64");

        sAppIdKeyMap.put("110", "APP_KEY_110_ARM32|APP_KEY_110_ARM64");
        sAppIdKeyMap.put("111", "APP_KEY_111_ARM32|APP_KEY_111_ARM64");
        sAppIdKeyMap.put("112", "APP_KEY_112_ARM32|APP_KEY_112_ARM64");

        sAppIdKeyMap.put("1", "APP_KEY_1_ARM32|APP_KEY_1_ARM64");
        sAppIdKeyMap.put("2", "APP_KEY_2_ARM32|APP_KEY_2_ARM64");
        sAppIdKeyMap.put("4", "APP_KEY_4_ARM32|APP_KEY_4_ARM64");
        sAppIdKeyMap.put("9", "APP_KEY_9_ARM32|APP_KEY_9_ARM64");
        sAppIdKeyMap.put("11", "APP_KEY_11_ARM32|APP_KEY_11_ARM64");
        sAppIdKeyMap.put("12", "APP_KEY_12_ARM32|APP_KEY_12_ARM64");
        sAppIdKeyMap.put("13", "APP_KEY_13_ARM32|APP_KEY_13_ARM64");
        sAppIdKeyMap.put("19", "APP_KEY_19_ARM32|APP_KEY_19_ARM64");

        sAppIdKeyMap.put("3", "APP_KEY_3_ARM32");

        sAppIdKeyMap.put("10", "APP_KEY_10_ARM32|APP_KEY_10_ARM64");
        sAppIdKeyMap.put("30", "APP_KEY_30_ARM32|APP_KEY_30_ARM64");
        sAppIdKeyMap.put("100", "APP_KEY_100_ARM32|APP_KEY_100_ARM64");

        sAppIdKeyMap.put("2010", "APP_KEY_2010_ARM32|APP_KEY_2010_ARM64");

        sAppIdKeyMap.put("2050", "APP_KEY_2050_ARM32|APP_KEY_2050_ARM64");

        sAppIdKeyMap.put("2060", "APP_KEY_2060_ARM32|APP_KEY_2060_ARM64");

        sAppIdKeyMap.put("2070", "APP_KEY_2070_ARM32|APP_KEY_2070_ARM64");

        sAppIdKeyMap.put("2000", "APP_KEY_2000_ARM32|APP_KEY_2000_ARM64");
        sAppIdKeyMap.put("2001", "APP_KEY_2001_ARM32|APP_KEY_2001_ARM64");
        sAppIdKeyMap.put("2002", "APP_KEY_2002_ARM32|APP_KEY_2002_ARM64");
        sAppIdKeyMap.put("2004", "APP_KEY_2004_ARM32|APP_KEY_2004_ARM64");
        sAppIdKeyMap.put("2005", "APP_KEY_2005_ARM32|APP_KEY_2005_ARM64");
        sAppIdKeyMap.put("2006", "APP_KEY_2006_ARM32|APP_KEY_2006_ARM64");
        sAppIdKeyMap.put("2003", "APP_KEY_2003_ARM32|APP_KEY_2003_ARM64");
        sAppIdKeyMap.put("2008", "APP_KEY_2008_ARM32|APP_KEY_2008_ARM64");

        sAppIdKeyMap.put("3000", "APP_KEY_3000_ARM32|APP_KEY_3000_ARM64");
        sAppIdKeyMap.put("3001", "APP_KEY_3001_ARM32|APP_KEY_3001_ARM64");

        sAppIdKeyMap.put("3008", "APP_KEY_3008_ARM32|APP_KEY_3008_ARM64");

        sAppIdKeyMap.put("3030", "APP_KEY_3030_ARM32|APP_KEY_3030_ARM64");

        sAppIdKeyMap.put("2009", "APP_KEY_2009_ARM32|APP_KEY_2009_ARM64");

        sAppIdKeyMap.put("3006", "APP_KEY_3006_ARM32");
        sAppIdKeyMap.put("3007", "APP_KEY_3007_ARM32");

        sAppIdKeyMap.put("3022", "APP_KEY_3022_ARM32");

        sAppIdKeyMap.put("3002", "APP_KEY_3002_ARM32|APP_KEY_3002_ARM64");

        sAppIdKeyMap.put("3004", "APP_KEY_3004_ARM32|APP_KEY_3004_ARM64");

        sAppIdKeyMap.put("3009", "APP_KEY_3009_ARM32|APP_KEY_3009_ARM64");

        sAppIdKeyMap.put("3107", "APP_KEY_3107_ARM32|APP_KEY_3107_ARM64");

        sAppIdKeyMap.put("3108", "APP_KEY_3108_ARM32|APP_KEY_3108_ARM64");

        sAppIdKeyMap.put("3109", "APP_KEY_3109_ARM32");

        sAppIdKeyMap.put("3010", "APP_KEY_3010_ARM32|APP_KEY_3010_ARM64");

        sAppIdKeyMap.put("3011", "APP_KEY_3011_ARM32|APP_KEY_3011_ARM64");

        sAppIdKeyMap.put("3013", "APP_KEY_3013_ARM32|APP_KEY_3013_ARM64");

        sAppIdKeyMap.put("3016", "APP_KEY_3016_ARM32|APP_KEY_3016_ARM64");

        sAppIdKeyMap.put("720", "APP_KEY_720_ARM32|APP_KEY_720_ARM64");

        sAppIdKeyMap.put("721", "APP_KEY_721_ARM32|APP_KEY_721_ARM64");

        sAppIdKeyMap.put("710", "APP_KEY_710_ARM32|APP_KEY_710_ARM64");
        sAppIdKeyMap.put("711", "APP_KEY_711_ARM32|APP_KEY_711_ARM64");

        sAppIdKeyMap.put("891", "APP_KEY_891_ARM32|APP_KEY_891_ARM64");

        sAppIdKeyMap.put("3020", "APP_KEY_3020_ARM32|APP_KEY_3020_ARM64");

        sAppIdKeyMap.put("3040", "APP_KEY_3040_ARM32|APP_KEY_3040_ARM64");

        sAppIdKeyMap.put("3050", "APP_KEY_3050_ARM32|APP_KEY_3050_ARM64");

        sAppIdKeyMap.put("3060", "APP_KEY_3060_ARM32|APP_KEY_3060_ARM64");

        sAppIdKeyMap.put("1000", "APP_KEY_1000_ARM32|APP_KEY_1000_ARM64");

        sAppIdKeyMap.put("1002", "APP_KEY_1002_ARM32|APP_KEY_1002_ARM64");

        sAppIdKeyMap.put("1004", "APP_KEY_1004_ARM32|APP_KEY_1004_ARM64");

        sAppIdKeyMap.put("1010", "APP_KEY_1010_ARM32|APP_KEY_1010_ARM64");
        sAppIdKeyMap.put("1011", "APP_KEY_1011_ARM32|APP_KEY_1011_ARM64");

        sAppIdKeyMap.put("1005", "APP_KEY_1005_ARM32|APP_KEY_1005_ARM64");

        sAppIdKeyMap.put("600", "APP_KEY_600_ARM32|APP_KEY_600_ARM64");
        sAppIdKeyMap.put("610", "APP_KEY_610_ARM32|APP_KEY_610_ARM64");
        sAppIdKeyMap.put("611", "APP_KEY_611_ARM32|APP_KEY_611_ARM64");

        sAppIdKeyMap.put("700", "APP_KEY_700_ARM32|APP_KEY_700_ARM64");

        sAppIdKeyMap.put("731", "APP_KEY_731_ARM32|APP_KEY_731_ARM64");

        sAppIdKeyMap.put("741", "APP_KEY_741_ARM32|APP_KEY_741_ARM64");

        sAppIdKeyMap.put("751", "APP_KEY_751_ARM32|APP_KEY_751_ARM64");

        sAppIdKeyMap.put("761", "APP_KEY_761_ARM32|APP_KEY_761_ARM64");

        sAppIdKeyMap.put("771", "APP_KEY_771_ARM32|APP_KEY_771_ARM64");

        sAppIdKeyMap.put("781", "APP_KEY_781_ARM32|APP_KEY_781_ARM64");

        sAppIdKeyMap.put("791", "APP_KEY_791_ARM32|APP_KEY_791_ARM64");

        sAppIdKeyMap.put("811", "APP_KEY_811_ARM32|APP_KEY_811_ARM64");

        sAppIdKeyMap.put("821", "APP_KEY_821_ARM32|APP_KEY_821_ARM64");

        sAppIdKeyMap.put("822", "APP_KEY_822_ARM32|APP_KEY_822_ARM64");

        sAppIdKeyMap.put("831", "APP_KEY_831_ARM32|APP_KEY_831_ARM64");

        sAppIdKeyMap.put("841", "APP_KEY_841_ARM32|APP_KEY_841_ARM64");

        sAppIdKeyMap.put("842", "APP_KEY_842_ARM32|APP_KEY_842_ARM64");

        sAppIdKeyMap.put("843", "APP_KEY_843_ARM32|APP_KEY_843_ARM64");

        sAppIdKeyMap.put("844", "APP_KEY_844_ARM32|APP_KEY_844_ARM64");

        sAppIdKeyMap.put("851", "APP_KEY_851_ARM32|APP_KEY_851_ARM64");

        sAppIdKeyMap.put("861", "APP_KEY_861_ARM32|APP_KEY_861_ARM64");
        sAppIdKeyMap.put("863", "APP_KEY_863_ARM32|APP_KEY_863_ARM64");

        sAppIdKeyMap.put("871", "APP_KEY_871_ARM32|APP_KEY_871_ARM64");

        sAppIdKeyMap.put("881", "APP_KEY_881_ARM32|APP_KEY_881_ARM64");

        // HashMap.put replaces an existing mapping, so this second entry for "891" is the one
        // getAppKey reads.
        sAppIdKeyMap.put("891", "APP_KEY_891B_ARM32|APP_KEY_891B_ARM64");

        sAppIdKeyMap.put("901", "APP_KEY_901_ARM32|APP_KEY_901_ARM64");

        sAppIdKeyMap.put("911", "APP_KEY_911_ARM32|APP_KEY_911_ARM64");

        sAppIdKeyMap.put("921", "APP_KEY_921_ARM32|APP_KEY_921_ARM64");

        sAppIdKeyMap.put("931", "APP_KEY_931_ARM32|APP_KEY_931_ARM64");

        sAppIdKeyMap.put("941", "APP_KEY_941_ARM32|APP_KEY_941_ARM64");

        sAppIdKeyMap.put("951", "APP_KEY_951_ARM32|APP_KEY_951_ARM64");

        sAppIdKeyMap.put("961", "APP_KEY_961_ARM32|APP_KEY_961_ARM64");

        sAppIdKeyMap.put("971", "APP_KEY_971_ARM32|APP_KEY_971_ARM64");

        sAppIdKeyMap.put("981", "APP_KEY_981_ARM32|APP_KEY_981_ARM64");

    }
}
