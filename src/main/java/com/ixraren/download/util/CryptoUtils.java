package com.ixraren.download.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the speed-test request token with the SDK's AES key. No key is shipped with this
 * build (key is null), so encrypt throws NullPointerException and the request goes out without a
 * token.
 */
public class CryptoUtils {
    public static final byte[] key = null;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (key == null) {
            throw new NullPointerException("no token key");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
