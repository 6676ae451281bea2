/*
 * Entry activity for deep links. It accepts the intent only when its scheme equals
 * GlobalConfig.productName and it carries a data URI, then passes the URI string to SchemeManager.
 * Either callback finishes the activity. When the route could not open its page, or a required
 * login fails, it first falls back to MainActivity, unless that screen is already running.
 */
package com.baidu.ks.videosearch.page.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class SchemeActivity extends BaseKsActivity {

    public static final String PAGE_NAME = "scheme";

    @Override
    protected boolean shouldTrackStay() {
        return false;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Rejects a missing intent or a foreign scheme; each early return also calls the exit
        // trace so the enter/exit pair stays balanced.
        if (intent == null || !GlobalConfig.productName.equals(intent.getScheme())) {
            finish();
            XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
            return;
        }
        // The callback may run before handleScheme returns or later, after a login prompt
        // completes, so finish() is left to the callback rather than called here.
        SchemeManager.getInstance().handleScheme(this, uri.toString(),
                new SchemeManager.SchemeCallback() {
                    @Override
                    public void onResult(SchemeData data) {
                        // isStartPageSuccess starts as true, so the fallback only happens when the
                        // route cleared it (for example through applyError) or no data came back.
                        if (data == null || (data != null && !data.isStartPageSuccess)) {
                            startMainActivityIfNotRunning();
                        }
                        finish();
                    }

                    @Override
                    public void onError() {
                        startMainActivityIfNotRunning();
                        finish();
                    }
                });
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }


    /**
     * Shared by both callback branches; the static isRunning check keeps a second main screen from
     * being started.
     */
    private void startMainActivityIfNotRunning() {
        if (!MainActivity.isRunning) {
            Intent intent = new Intent(this, MainActivity.class);
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

}
