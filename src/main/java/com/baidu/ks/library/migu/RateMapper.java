/*
 * Static lookups over the clarity map kept by MiguVideoViewAdapter, whose keys are app clarity
 * codes and whose values are media code rates. Each helper returns -1, or null for the key list,
 * when the map is null or empty.
 */
package com.baidu.ks.library.migu;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RateMapper {

    static int getValueOrFirst(ArrayMap<Integer, Integer> map, int key) {
        if (map == null || map.size() == 0) {
            return -1;
        }
        Integer value = map.get(key);
        if (value == null) {
            // ArrayMap orders entries by hash, and an Integer's hash is its value, so index 0
            // holds the smallest key; with {1→300, 2→700}, key 9 gives 300.
            value = map.get(map.keyAt(0));
        }
        return value;
    }

    static int findKeyByValue(ArrayMap<Integer, Integer> playerRates, String rate) {
        if (playerRates == null || playerRates.size() == 0 || TextUtils.isEmpty(rate)) {
            return -1;
        }
        // A rate that is not a number, or is negative, gives -1. For example, with {1→300, 2→700},
        // "700" gives 2.
        int temp = -1;
        try {
            temp = Integer.parseInt(rate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (temp > -1) {
            for (int i = 0; i < playerRates.size(); i++) {
                if (playerRates.valueAt(i) == temp) {
                    return playerRates.keyAt(i);
                }
            }
        }
        return -1;
    }

    static List<Integer> getSortedKeys(ArrayMap<Integer, Integer> playerRates) {
        if (playerRates == null || playerRates.size() == 0) {
            return null;
        }
        List<Integer> rates = new ArrayList<>();
        for (int i = 0; i < playerRates.size(); i += 1) {
            int rate = playerRates.keyAt(i);
            // Negative keys are left out, and the rest are returned in ascending order.
            if (rate > -1) {
                rates.add(rate);
            }
        }
        Collections.sort(rates);
        return rates;
    }
}
