/*
 * Stand-in for the vendor speech SDK (not served by any registry): its Base64 helper, handed to
 * the framework's.
 */
package com.baidu.speech.utils;

public class Base64 {
    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
