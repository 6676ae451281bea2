/*
 * Gives title-bar fragments the same opt-in stay-time reporting. trackPageStart calls trackResume,
 * which stamps the time and reports the page resume; trackPageEnd calls trackPause, which reports
 * the time since that stamp and resets it to 0. The page name, open type, referrer and extras sent
 * with both reports come from getters that subclasses can override.
 */
package com.baidu.ks.videosearch.page.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.ks.base.activity.fragment.BaseTitleFragment;
import com.baidu.ks.videosearch.page.statistics.StayTimeStat;

import java.util.HashMap;

public abstract class BaseKsTitleFragment extends BaseTitleFragment {
    /**
     * 0 when no visit is open; otherwise the resume time in milliseconds.
     */
    private long resumeTimeMillis;

    public void trackResume() {
        if (shouldTrackStay()) {
            resumeTimeMillis = System.currentTimeMillis();
            StayTimeStat.onPageResume(getActivity(),
                    getPageName3(),
                    getStatOpenType(),
                    getStatRefer(),
                    getStatExtras());
        }
    }

    public void trackPause() {
        // E.g. a stamp of 2000 and a pause at 9000 send 7000 ms; with a stamp of 0, no report is
        // made.
        if (shouldTrackStay() && resumeTimeMillis != 0) {
            StayTimeStat.onPagePause(getActivity(),
                    getPageName3(),
                    System.currentTimeMillis() - resumeTimeMillis,
                    getStatOpenType(),
                    getStatRefer(),
                    getStatExtras());
            resumeTimeMillis = 0;
        }
    }

    @Override
    protected void trackPageEnd() {
        super.trackPageEnd();
        trackPause();
    }

    @Override
    protected void trackPageStart() {
        super.trackPageStart();
        trackResume();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
    }

    protected String getStatRefer() {
        return null;
    }

    protected String getStatOpenType() {
        return null;
    }

    /**
     * Stat时需要传递的一些额外的参数
     */
    protected HashMap<String, String> getStatExtras() {
        return null;
    }

    /**
     * 是否统计页面停留时间，默认为false
     */
    protected boolean shouldTrackStay() {
        // A subclass must return true here for either hook to report.
        return false;
    }

    protected String getPageName3() {
        return "BaseKsTitleFragment";
    }
}
