package com.baidu.sapi2.utils;

import android.util.Base64;

/** Stand-in for the passport SDK's device helpers: the Base64 the crop answer is sent in. */
public class SapiDeviceUtils {
    public static class DeviceCrypto {
        public static String base64Encode(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }
}
