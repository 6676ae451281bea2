package com.baidu.ks.util;

import java.util.Collection;

/**
 * 集合工具类。
 */
public class CollectionUtils {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
