package com.baidu.ks.library.ksplayer.info;

/**
 * The viewer's VIP state for a source that needs VIP (VideoPlayInfo.extra): status picks the tip
 * and its buttons (VipUtils), hintLine is the tip's text, openUid the account the SDK logs in
 * with before playing.
 */
public class VipInfo {
    public int status;
    public String hintLine;
    public int vipCate;
    public String openUid;
    public int endTime;
}
