/*
 * Holds one mutable int, set at construction and read or replaced through its getter and setter.
 */
package com.baidu.ks.videosearch.page.share;

public class IntHolderK {

    int value;

    public IntHolderK(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
