/*
 * Stand-in for the BesTV player SDK (a closed SDK that can't be had): one rate of a program.
 */
package com.bestv.app.view;

public class VideorateInfo {
    public int index;

    public VideorateInfo(int index) {
        this.index = index;
    }
}
