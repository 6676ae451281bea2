/*
 * Stand-in for the player SDK's native helper (its library is not in the project): it only holds
 * the values that the native side shared with the Java side. PPTVSdkMgr.init fills the paths and
 * ids; the player records the last user and vvid and the serial numbers of the open streams.
 */
package com.zalnera.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BipHelper {
    public static String s_platform = "";
    public static String s_imei = "";
    public static String s_libPath = "";
    public static String s_logPath = "";
    public static String last_username = "";
    public static String last_vvid = "";
    public static final List<String> serialNumList = Collections.synchronizedList(new ArrayList<String>());

    private BipHelper() {
    }
}
