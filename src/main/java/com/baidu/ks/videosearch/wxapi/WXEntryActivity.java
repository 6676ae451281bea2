/*
 * Inherits all WeChat callback handling from WXCallbackActivity and only wraps window focus
 * changes in trace instrumentation.
 */
package com.baidu.ks.videosearch.wxapi;

import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Enter and exit trace calls bracket the super call, so the traced span covers the
        // inherited focus handling.
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
