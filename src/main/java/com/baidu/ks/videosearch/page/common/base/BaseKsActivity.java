/*
 * Base activity that reports how long each screen stays in the foreground and brackets each traced
 * lifecycle callback with enter and exit trace calls. onCreate reads the open type and referrer
 * extras once. onResume stamps the start time and reports the resume, and onPause reports the
 * elapsed time with the same tags before clearing the stamp. Subclasses control the reports
 * through the page name, the extra map and the on/off switch.
 */
package com.baidu.ks.videosearch.page.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.ks.base.activity.BaseTitleActivity;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.videosearch.page.statistics.StayTimeStat;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.HashMap;

@Instrumented
public abstract class BaseKsActivity extends BaseTitleActivity {

    /**
     * Wall-clock time of the last counted resume; 0 means no resume is pending, which blocks a
     * pause report.
     */
    private long resumeTimeMillis;

    public static final String EXTRA_OPEN_TYPE = "open_type";
    private String openType;

    public static final String EXTRA_REFER = "refer";
    private String refer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each traced lifecycle override wraps the super call between matching enter and exit
        // trace calls, so the traced span includes the framework's own work.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Runs after super, so openType and refer are set before the first onResume reads them.
        readIntentExtras();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    /**
     读取上一个页面传过来的extra
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            // A missing extra leaves the field null, and that null is passed on to the stats
            // calls.
            openType = getIntent().getStringExtra(EXTRA_OPEN_TYPE);
            refer = getIntent().getStringExtra(EXTRA_REFER);
        }
    }


    @Override
    protected void onStart() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onStart");
        super.onStart();
        // An app launch is counted only when the global foreground count is exactly 1.
        if (GlobalConfig.foregroundCount == 1) {
            StayTimeStat.onAppLaunch();
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onStart");
    }

    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        if (shouldTrackStay()) {
            resumeTimeMillis = System.currentTimeMillis();
            StayTimeStat.onPageResume(this, getPageName(), openType, refer, getStatExtras());
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    protected void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");
        super.onPause();
        // The nonzero check stops a pause that has no counted resume from reporting; e.g. a resume
        // at 1000 ms and a pause at 4500 ms report 3500 ms.
        if (shouldTrackStay() && resumeTimeMillis != 0) {
            StayTimeStat.onPagePause(this, getPageName(), System.currentTimeMillis() - resumeTimeMillis,
                    openType, refer, getStatExtras());
            // Clearing the stamp means a second pause before the next resume reports nothing.
            resumeTimeMillis = 0;
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
    }

    /**
     * Stat时需要传递的一些额外的参数
     */
    protected HashMap<String, String> getStatExtras() {
        return null;
    }


    /**
     * 是否统计页面停留时间，默认为true
     */
    protected boolean shouldTrackStay() {
        return true;
    }

    /**
     * 获取页面名字, 用于统计
     */
    protected String getPageName() {
        return "BaseKsActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
