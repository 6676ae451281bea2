package com.baidu.c.b;

import java.io.Serializable;

/**
 * Stand-in for the vendor update SDK's answer: mStatus "1" when a newer version is served
 * ("0" when none), whether it is forced ("1"), its change log, version and download address.
 */
public class b_2 implements Serializable {
    public String mStatus = "0";
    public String mIsForceUpdate = "0";
    public String mChangelog = "";
    public String mVername = "";
    public String mVercode = "0";
    public String mDownurl = "";

    @Override
    public String toString() {
        return "{status=" + mStatus + ", force=" + mIsForceUpdate + ", version=" + mVername + "(" + mVercode
                + "), url=" + mDownurl + "}";
    }
}
