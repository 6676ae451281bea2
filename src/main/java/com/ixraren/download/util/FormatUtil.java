package com.ixraren.download.util;

import java.util.Locale;

/**
 * Numbers of the speed-test reports, written with two decimals ("1.50").
 */
public class FormatUtil {

    public static String format(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
