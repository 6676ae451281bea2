package com.letv.pp.utils;

/**
 * Stand-in for the CDE library's string helper.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
