/*
 * Encrypts and decrypts data with DES in two ways. The static encrypt and decrypt pair uses CBC
 * with PKCS5 padding and a fixed IV, carries ciphertext as uppercase hex through toHexString and
 * hexToBytes, and returns "" on any failure. The instance methods use the key given at
 * construction with the provider's default DES transformation. The string variants wrap them with
 * StringCodec and let exceptions reach the caller.
 */
package com.letv.datastatistics.encoding;

import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private byte[] keyBytes;
    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encrypt(String algorithmKey, byte[] rawbytes) {
        try {
            // DESKeySpec takes the first 8 bytes of the key's default-charset encoding. A key
            // shorter than 8 bytes throws, which is caught below and returns "".
            DESKeySpec dks = new DESKeySpec(algorithmKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // PKCS5 padding rounds the length up to the next multiple of 8 bytes. For example, 5
            // input bytes give 8 cipher bytes (16 hex characters), and 8 input bytes give 16.
            byte[] EnText = cipher.doFinal(rawbytes);
            return toHexString(EnText);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String cryptedhex, String algorithmKey) {
        try {
            DESKeySpec dks = new DESKeySpec(algorithmKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Odd-length or non-hex input, or a key that fails the padding check, throws here and
            // returns "".
            String pwd = new String(cipher.doFinal(hexToBytes(cryptedhex.getBytes())));
            return pwd;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            // Masking with 0xff makes signed bytes positive. For example, -1 becomes 255, giving
            // "ff", and 10 gives "a", padded to "0a", so each byte always takes two digits.
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() == 1)
                sb.append('0');
            sb.append(plainText);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    private static byte[] hexToBytes(byte[] hex) {
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] b = new byte[hex.length / 2];
        for (int i = 0; i < hex.length; i += 2) {
            String item = new String(hex, i, 2);
            // Parsing "FF" gives 255, and the cast turns it back into byte -1.
            b[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b;
    }

    public DesCipher(String key) {
        keyBytes = key.getBytes();
    }

    public byte[] encryptBytes(byte[] rawbytes) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        // Only the key and a random source are passed in. Output from here is meant to be reversed
        // by decryptBytes with the same key.
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        byte data[] = rawbytes;
        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    public byte[] decryptBytes(byte[] dataString) throws Exception {
        SecureRandom sr = new SecureRandom();
        byte rawbytes[] = dataString;
        DESKeySpec dks = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        byte plainText[] = cipher.doFinal(rawbytes);
        return plainText;
    }

    public String encryptString(String data) throws Exception {
        byte[] encryptedData = encryptBytes(data.getBytes());
        String encrypedPwd = StringCodec.encode(encryptedData);
        return encrypedPwd;
    }

    public String decryptString(String dataString) throws Exception {
        byte rawbytes[] = StringCodec.decode(dataString);
        byte plainText[] = decryptBytes(rawbytes);
        return new String(plainText);
    }
}
