/*
 * Maps between caller rate numbers and shell videorate indices through a fixed table in which
 * callers 2, 3, 4 and 5 match internal 0, 1, 2 and 3. Conversion to internal also accepts 0 as 0.
 * The reverse lookup returns the table key, so internal 0 comes back as 2, not 0.
 */
package com.baidu.ks.library.adapter;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class VideorateConverter {
    private static final ArrayMap<Integer, Integer> rateMap = createRateMap();

    private static ArrayMap<Integer, Integer> createRateMap() {
        ArrayMap<Integer, Integer> rateMap = new ArrayMap<>();
        rateMap.put(2, 0);
        rateMap.put(3, 1);
        rateMap.put(4, 2);
        rateMap.put(5, 3);
        return rateMap;
    }

    // 外部码率到内部码率的转换
    static int toInternalRate(int externalRate) {
        if (externalRate == 0) {
            return 0;
        }
        // For example, 5 gives 3, while 1 or 6 gives -1, which callers treat as no change.
        Integer internalRate = rateMap.get(externalRate);
        return internalRate != null ? internalRate : -1;
    }

    // 内部码率到外部码率的转换
    static int toExternalRate(int internalRate) {
        // Linear scan of the table values; an index not in the table yields -1.
        for (int i = 0; i < rateMap.size(); i++) {
            if (rateMap.valueAt(i) == internalRate) {
                return rateMap.keyAt(i);
            }
        }
        return -1;
    }

    static List<Integer> toExternalRates(List<Integer> internalRates) {
        if (internalRates == null) return null;
        List<Integer> externalRates = new ArrayList<>();
        // Sorts the passed list in place, so the caller's list is reordered. Unmapped indices are
        // left out, so the result can be shorter than the input.
        Collections.sort(internalRates);
        for (int internalRate : internalRates) {
            int externalRate = toExternalRate(internalRate);
            if (externalRate > -1) {
                externalRates.add(externalRate);
            }
        }
        return externalRates;
    }

}
