/*
 * Base fragment that reports foreground stay time for pages that opt in, driven by its parent
 * class's trackPageStart and trackPageEnd hooks. The start hook stamps the time and reports a
 * resume; the end hook reports the elapsed time and clears the stamp. Tracking is off by default,
 * and subclasses supply the page name, open type, referrer and extras, which are all null by
 * default except the name.
 */
package com.baidu.ks.videosearch.page.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.ks.base.activity.fragment.BaseFragment;
import com.baidu.ks.videosearch.page.statistics.StayTimeStat;

import java.util.HashMap;

public abstract class BaseKsFragment extends BaseFragment {
    /**
     * Start time of the current counted visit; 0 means no visit is open.
     */
    private long resumeTimeMillis;

    /**
     * 统计当前页面停留时间
     */
    public void initDelegate() {
            if (shouldTrackStay()) {
                resumeTimeMillis = System.currentTimeMillis();
                StayTimeStat.onPageResume(getActivity(),
                        getPageName2(),
                        getStatOpenType(),
                        getStatRefer(),
                        getStatExtras());
            }
        }

    public void trackPause() {
        // Without an open stamp nothing is sent, so an end hook that fires twice reports only
        // once.
        if (shouldTrackStay() && resumeTimeMillis != 0) {
            StayTimeStat.onPagePause(getActivity(),
                    getPageName2(),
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
        initDelegate();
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
     * 是否统计页面停留时间，默认为false
     */
    protected boolean shouldTrackStay() {
        // Returning false makes both hooks skip their reports, and no stamp is ever taken.
        return false;
    }

    protected String getPageName2() {
        return "BaseKsFragment";
    }

    protected String getStatRefer() {
        return null;
    }

    protected String getStatOpenType() {
        return null;
    }

}
