/*
 * Stat item that passes its category, action and content values straight to KBaseStatItem.
 */
package com.baidu.common.klog;

public class KStatItem extends KBaseStatItem {
    public KStatItem(String category, String action, String... cvContent) {
        super(category, action, cvContent);
    }
}
