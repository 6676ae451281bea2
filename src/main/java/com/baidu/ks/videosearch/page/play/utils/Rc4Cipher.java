/*
 * Implements RC4 over string keys, plus a helper that reads an asset's data through ImageRender.
 * Encryption and decryption are the same operation: each call rebuilds the S-box from the key and
 * XORs the input with a fresh keystream. The instance's key and S-box are zeroed before and after
 * each call.
 */
package com.baidu.ks.videosearch.page.play.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Arrays;

/**
 * Rc4加解密算法
 */
public class Rc4Cipher {
    private static final int SBOX_SIZE = 256;
    private static final int MIN_KEY_LENGTH = 5;
    private int[] sBox;
    private byte[] key;

    /**
     * Both buffers start zeroed; setKey later replaces the key array with the key's own bytes.
     */
    private Rc4Cipher() {
        key = new byte[255];
        sBox = new int[256];
        resetState();
    }

    /**
     * 通过ImageRender读取apk中Assets文件夹中的文件数据
     *
     * @param context  Context
     * @param fileName 文件名
     * @return 返回读取到的数据
     */
    static String readAsset(Context context, String fileName) {
        // A null context returns null; otherwise the application context's assets are handed to
        // ImageRender with the file name.
        if (context == null) {
            return null;
        }
        AssetManager assets = context.getApplicationContext().getAssets();
        return ImageRender.getInstance().getImageRenderData(assets, fileName);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        Arrays.fill(key, (byte) 0);
        Arrays.fill(sBox, 0);
    }

    /**
     * 加密函数
     *
     * @param content 需要加密的内容
     * @param key     key加密密钥
     * @return 返回加密字节流
     */
    private byte[] encrypt(final String content, final String key) {
        resetState();
        setKey(key);
        // The content becomes bytes in the platform default charset, and decryptToString builds
        // its String the same way.
        byte[] encryptArr = xorStream(content.getBytes());
        resetState();
        return encryptArr;
    }

    /**
     * 解密函数
     *
     * @param cipherText 需要解密的密文
     * @param key        key解密密钥
     * @return 返回解密字节流
     */
    private String decryptToString(final byte[] cipherText, final String key) {
        resetState();
        // A key outside the accepted length gives an empty string instead of decrypting.
        if (!setKey(key)) {
            return "";
        }
        byte[] decryptBytes = xorStream(cipherText);
        resetState();
        return new String(decryptBytes);
    }

    /**
     * xorStream 核心加密算法
     *
     * @param input 需要加密的字节流
     * @return 返回加密字节流
     */
    private byte[] xorStream(final byte[] input) {
        // 产生Sbox
        sBox = scheduleKey(key);
        // Each call starts with i and j at 0 on a freshly scheduled S-box, so the same key always
        // yields the same keystream, and applying it twice restores the input.
        byte[] outputBuffer = new byte[input.length];
        for (int n = 0, i = 0, j = 0; n < input.length; n++) {
            // Process
            i++;
            i = i % 256;
            j = (j + sBox[i]) % 256;
            swap(i, j, sBox);
            int rand = sBox[(sBox[i] + sBox[j]) % 256];
            outputBuffer[n] = (byte) (rand ^ input[n]);
        }
        return outputBuffer;
    }

    /**
     * Key-Scheduling Algorithm, 初始化S-box
     *
     * @param key keywords；密钥
     */
    private int[] scheduleKey(final byte[] key) {
        int[] sBox = new int[SBOX_SIZE];
        for (int i = 0; i < SBOX_SIZE; i++) {
            sBox[i] = i;
        }
        int keyIdxFor;
        for (int i = 0, j = 0; i < SBOX_SIZE; i++) {
            keyIdxFor = i % key.length;
            // Java bytes are signed, so key bytes above 127 enter as negative values; & 0xFF
            // brings j back into 0..255. E.g. j 2, sBox[i] 0 and key byte -5 give -3, which masks
            // to 253.
            j = (j + sBox[i] + key[keyIdxFor]) & 0xFF;
            j = j % SBOX_SIZE;
            swap(i, j, sBox);
        }
        return sBox;
    }

    /**
     * 交换两个位置的元素
     *
     * @param i    输入元素位置i
     * @param j    输入元素位置j
     * @param sBox Sbox
     */
    private void swap(final int i, final int j, int[] sBox) {
        int temp = sBox[i];
        sBox[i] = sBox[j];
        sBox[j] = temp;
    }

    /**
     * 设置key，即密钥
     *
     * @param key keywords；密钥
     * @return 返回设置结果
     */
    private boolean setKey(final String key) {
        // The length is checked in chars, while the stored key is getBytes() in the default
        // charset, so a non-ASCII key can hold more bytes than chars.
        if (key.length() < MIN_KEY_LENGTH || key.length() >= 256) {
            return false;
        }
        this.key = key.getBytes();
        return true;
    }


}
