/*
 * Stand-in for the BesTV tracker SDK (a closed SDK that can't be had): notes its first start;
 * nothing is tracked or sent.
 */
package com.bestv.tracker;

import android.content.Context;

public class Entry {
    public static boolean isFirstStart = true;

    public static void init(Context context) {
        isFirstStart = false;
    }
}
