/*
 * Stand-in for the BesTV player SDK (a closed SDK that can't be had): gets the answer to a
 * third-party login or logout.
 */
package com.bestv.app.view;

public interface ThirdPartyListener {
    void onResult(ThirdPartyResult result);
}
