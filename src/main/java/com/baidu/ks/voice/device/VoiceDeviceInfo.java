package com.baidu.ks.voice.device;

import com.baidu.ks.config.GlobalConfig;

/**
 * The device id that voice logs carry (the common library's CUID).
 */
public class VoiceDeviceInfo {
    public static String cuid = GlobalConfig.application == null ? ""
            : com.baidu.android.common.d.a_2.a(GlobalConfig.application);
}
