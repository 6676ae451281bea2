/*
 * Invisible launcher for outside apps: it starts MainActivity only when that screen is not already
 * running, then finishes itself, so a launch from another app never stacks a second main screen.
 */
package com.baidu.ks.videosearch.page.scheme;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 类说明：外部应用打开的Activity
 */
@Instrumented
public class LaunchActivity extends BaseKsActivity {

    /**
     * Returns false so the base class does not track stay time for this short-lived screen.
     */
    @Override
    protected boolean shouldTrackStay() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // MainActivity.isRunning is a static flag; when it is set, no new MainActivity is started
        // and only finish() runs.
        if (!MainActivity.isRunning) {
            Intent intent = new Intent(this, MainActivity.class);
            // Passing 0 for both animations hides the transition into MainActivity.
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
        finish();
        // The exit trace comes after finish(), so the measured span covers the whole method.
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
