/*
 * Translates between the app's definition codes and the Letv SDK's codes through one fixed
 * key-to-value table, and handles a few codes outside the table in each direction.
 * toLetvDefinition looks a code up directly, and fromLetvDefinition scans the table in reverse.
 * normalizeDefinitions sorts and thins an SDK list before mapping each entry back. A code with no
 * mapping gives -1 in either direction.
 */
package com.baidu.ks.library.letv;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DefinitionMapper {

    private static final ArrayMap<Integer, Integer> DEFINITION_MAP = createDefinitionMap();

    private static ArrayMap<Integer, Integer> createDefinitionMap() {
        ArrayMap<Integer, Integer> definitionMap = new ArrayMap<>();
        definitionMap.put(2, 1);
        definitionMap.put(3, 2);
        definitionMap.put(4, 4);
        return definitionMap;
    }

    /**
     * App code 0 is not in the table and maps to SDK code 1, the same as code 2 does. For example,
     * 3 gives 2 and 5 gives -1.
     */
    static int toLetvDefinition(int definition) {
        if (definition == 0) {
            return 1;
        } else {
            Integer ksDefinition = DEFINITION_MAP.get(definition);
            return ksDefinition != null ? ksDefinition : -1;
        }
    }

    /**
     * Reverse lookup by linear scan, falling back to the rules below. SDK codes 0 and 3 have no
     * table entry and become 1 and 3. For example, 2 gives 3, 0 gives 1 and 7 gives -1.
     */
    static int fromLetvDefinition(int letvDefinition) {
        int ksDefinition = -1;
        for (int i = 0; i < DEFINITION_MAP.size(); i += 1) {
            if (DEFINITION_MAP.valueAt(i) == letvDefinition) {
                ksDefinition = DEFINITION_MAP.keyAt(i);
            }
        }
        if (ksDefinition == -1) {
            if (letvDefinition == 0) {
                ksDefinition = 1;
            } else if (letvDefinition == 3) {
                ksDefinition = 3;
            }
        }
        return ksDefinition;
    }

    // Remove duplicated definitions
    static List<Integer> normalizeDefinitions(List<Integer> definitions) {
        if (definitions == null) {
            return null;
        }
        // The caller's list is sorted and edited in place, so the argument itself changes.
        Collections.sort(definitions);
        // Example: [4, 0, 3, 1] sorts to [0, 1, 3, 4], loses 0 and 3, and maps to [2, 4].
        if (definitions.contains(0)
                && definitions.contains(1)) {
            definitions.remove(Integer.valueOf(0));
        }
        if (definitions.contains(3)
                && definitions.contains(4)) {
            definitions.remove(Integer.valueOf(3));
        }
        List<Integer> result = new ArrayList<>();
        for (Integer definition : definitions) {
            // Entries with no mapping come back as -1 and are skipped.
            int map = fromLetvDefinition(definition);
            if (map > -1) {
                result.add(map);
            }
        }
        return result;
    }
}
