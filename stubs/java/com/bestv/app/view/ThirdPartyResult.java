/*
 * Stand-in for the BesTV player SDK (a closed SDK that can't be had): the answer to a
 * third-party login or logout; retCode 0 is success.
 */
package com.bestv.app.view;

public class ThirdPartyResult {
    public int retCode;
    public String retMsg;

    public ThirdPartyResult(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }
}
