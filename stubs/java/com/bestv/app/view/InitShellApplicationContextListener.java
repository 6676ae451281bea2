/*
 * Stand-in for the BesTV player SDK (a closed SDK that can't be had): how its start ends.
 */
package com.bestv.app.view;

public interface InitShellApplicationContextListener {
    void onInitComplete();

    void onInitFailed();
}
