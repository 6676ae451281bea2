/*
 * Builds a request signature. sortQuery puts the query parameters in a fixed order, letvEncrypt
 * puts the key and timestamp in front, toMd5 hashes the UTF-8 bytes, toHexString renders the
 * digest, and the timestamp is appended after a dot.
 */
package com.letv.core.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 请求签名工具：取地址中 ? 后的参数按 & 分割并排序，与密钥、时间一起做md5，结果后接 "." 和时间
 */
public class EncryptUtils {

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * 生成签名：md5(密钥 + 时间 + 排序后的参数) + "." + 时间
     */
    public static String letvEncrypt(long time, String path) {
        // Example: time 1000 and path /v?b=2&a=1 hash the key + 1000 + a=1&b=2, and the result is
        // the 32-character hex digest followed by .1000.
        String md5 = toMd5(SECRET_KEY + time + sortQuery(path));
        StringBuffer sb = new StringBuffer(md5);
        sb.append(".");
        sb.append(time);
        return sb.toString();
    }

    /**
     * 将一个字符串加密压缩成token值
     *
     */
    private static String toMd5(String content) {
        String tag = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // UTF-8 is required on every Java platform, so the encoding exception branch does not
            // occur in practice.
            digest.update(content.getBytes("utf-8"));
            byte[] digesta = digest.digest();
            tag = toHexString(digesta);
            return tag;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * 将一个byte数组转成一个16进制的字符串
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte element : b) {
            // Java bytes are signed, so adding 256 maps -1 to 255, which prints as ff.
            int value = element;
            if (value < 0) {
                value += 256;
            }
            // The zero pad keeps every byte at two digits, so 10 becomes 0a and a 16-byte MD5
            // gives 32 characters.
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    /**
     * 取出 ? 后的参数，按字典序排序后用 & 重新拼接
     *
     * @param path 请求地址
     */
    private static String sortQuery(String path) {
        // lastIndexOf returns -1 when there is no ?, so adding 1 starts at 0 and the whole path is
        // treated as the query.
        path = path.substring(path.lastIndexOf("?") + 1, path.length());
        String[] encryptStrs = path.split("&");
        // Sorts by String natural order, so whole key=value pairs are compared character by
        // character.
        Arrays.sort(encryptStrs);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < encryptStrs.length; i++) {
            builder.append(encryptStrs[i]).append("&");
        }
        String encryptStr = builder.toString();
        // Removes the trailing &. An empty query yields one empty part and returns an empty
        // string.
        return encryptStr.substring(0, encryptStr.lastIndexOf("&"));
    }
}
