/*
 * Converts between ft values and levels using a fixed table: ft 1, 2, 4 and 5 map to levels 0 to
 * 3. Lookups in either direction return -1 for a value that is not in the table.
 */
package com.baidu.ks.library.pptvadapter;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FtMapper {
    private static final ArrayMap<Integer, Integer> ftMap;

    static {
        ftMap = buildFtMap();
    }

    private static ArrayMap<Integer, Integer> buildFtMap() {
        ArrayMap<Integer, Integer> map = new ArrayMap<>();
        map.put(1, 0);
        map.put(2, 1);
        map.put(4, 2);

        map.put(5, 3);

        return map;
    }

    static int ftToLevel(int ft) {
        Integer level = ftMap.get(ft);

        return level != null ? level : -1;
    }

    /**
     * Scans the table's values linearly. Because the values are distinct, each level maps back to
     * exactly one key; for example, level 2 gives 4 and level 7 gives -1.
     */
    static int levelToFt(int level) {
        for (int i = 0; i < ftMap.size(); i++) {
            Integer ftLevel = ftMap.valueAt(i);

            if (ftLevel == level) {
                return ftMap.keyAt(i);
            }
        }

        return -1;
    }

    static List<Integer> convertFtList(List<Integer> list) {
        if (list == null) {
            return null;
        }

        // Sorts the caller's list in place, so the result comes out in ascending order. For
        // example, [3, 0, 7] becomes [0, 3, 7] and then [1, 5], because 7 has no ft and is
        // dropped.
        Collections.sort(list);

        List<Integer> result = new ArrayList<>();

        for (Integer level : list) {
            int ft = levelToFt(level);

            if (ft > -1) {
                result.add(ft);
            }
        }

        return result;
    }
}
