/*
 * Static helpers that pass all Base64 work to the single Base64Coder held in CODEC. The stream
 * overloads forward to the codec and return its count. The array and String overloads collect the
 * output in a ByteArrayOutputStream sized from the input length. They rethrow any IOException as
 * an unchecked RuntimeException whose message carries the original exception's text but not the
 * exception as its cause.
 */
package com.ixraren.parse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642 {

    private static final Base64Codec CODEC = new Base64Coder();

    public static int decode(String base64, OutputStream os) throws IOException {
        return CODEC.decode(base64, os);
    }

    public static int encode(byte[] raw, int off, int len, OutputStream os) throws IOException {
        return CODEC.encode(raw, off, len, os);
    }

    public static int encode(byte[] raw, OutputStream os) throws IOException {
        return CODEC.encode(raw, 0, raw.length, os);
    }

    public static byte[] decode(String base64String) {
        // This is only an estimate: every four characters give at most three bytes, so "QUJD"
        // gives 3. Padding and whitespace make the real output smaller, and the buffer grows if
        // more is needed.
        int capacity = base64String.length() / 4 * 3;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(capacity);

        try {
            CODEC.decode(base64String, baos);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }

        return baos.toByteArray();
    }

    public static byte[] encode(byte[] raw) {
        // This is the exact size of padded output: 5 bytes give (5 + 2) / 3 * 4 = 8 characters.
        int capacity = (raw.length + 2) / 3 * 4;
        ByteArrayOutputStream slos = new ByteArrayOutputStream(capacity);
        try {
            CODEC.encode(raw, 0, raw.length, slos);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }
        return slos.toByteArray();
    }


    public static byte[] decode(byte[] base64Data) {
        int capacity = base64Data.length / 4 * 3;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(capacity);
        try {
            CODEC.decode(base64Data, 0, base64Data.length, baos);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }

        return baos.toByteArray();
    }
}
