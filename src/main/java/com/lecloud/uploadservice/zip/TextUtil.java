/*
 * Counts null, empty and whitespace-only strings as empty.
 */
package com.lecloud.uploadservice.zip;

class TextUtil {
    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
