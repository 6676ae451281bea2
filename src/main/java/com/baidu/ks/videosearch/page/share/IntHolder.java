/*
 * Boxes one int that callers can read and replace after construction.
 */
package com.baidu.ks.videosearch.page.share;

public class IntHolder {

    int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
