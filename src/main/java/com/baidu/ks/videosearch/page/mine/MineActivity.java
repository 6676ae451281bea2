/*
 * Shows the mine page with a title bar and a close icon as its left button, and slides it out
 * toward the top when it finishes.
 */
package com.baidu.ks.videosearch.page.mine;

import android.os.Bundle;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class MineActivity extends BaseKsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        setLeftButtonIcon(R.drawable.ic_mine_close);
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter animation with a slide-top exit; called after super.finish so it applies to
        // this close.
        overridePendingTransition(0, R.anim.slide_top_out);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getPageName() {
        // Page name this activity reports to the base activity.
        return "mine";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
