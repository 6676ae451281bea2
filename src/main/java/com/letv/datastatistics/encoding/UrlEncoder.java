/*
 * Prepares values for a query string: null becomes "", text is form-encoded as UTF-8 (a space
 * becomes "+"), and longs are written as plain decimal.
 */
package com.letv.datastatistics.encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes statistics values as UTF-8; null becomes "".
 */
public class UrlEncoder {
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String encode(long value) {
        return String.valueOf(value);
    }
}
