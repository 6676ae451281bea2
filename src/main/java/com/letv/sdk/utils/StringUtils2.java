package com.letv.sdk.utils;

import java.util.Collection;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * The item at index, or null when the array is null or too short.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getItem(Object[] arr, int index) {
        return arr != null && index >= 0 && index < arr.length ? (T) arr[index] : null;
    }

    public static int getItem(int[] arr, int index) {
        return arr != null && index >= 0 && index < arr.length ? arr[index] : -1;
    }

    /**
     * 0 when the text is no number.
     */
    public static int parseInt(String s) {
        return toInt(s);
    }

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
