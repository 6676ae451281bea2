/*
 * Builds a performance record that holds a name, an optional cost as a decimal string, and the
 * given custom items.
 */
package com.baidu.common.klog;

import com.baidu.common.klog.core.KBaseItem;

public class KPerfItem extends KBaseItem {

    public KPerfItem(String name, long cost, String... customs) {

        add("name", name);
        add("cost", String.valueOf(cost));
        add(customs);
    }

    public KPerfItem(String name, String... customs) {

        add("name", name);
        add(customs);
    }
}
