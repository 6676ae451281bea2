/*
 * Connects HistoryFragment to its layout. The constructor stores five views from source in
 * fragment fields and wires the clear-history icon to the fragment's clickHistoryClear. unbind
 * nulls those fields and detaches that click listener. The icon's view is also kept in clearView,
 * because unbind still needs it after the fragment field has been cleared.
 */
package com.baidu.ks.videosearch.page.search.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.search.history.view.HistoryMultipleTexView;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

public class HistoryFragment_ViewBinding implements Unbinder {

    private HistoryFragment target;
    private View clearView;

    @UiThread
    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.hot_tabs, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mRankViewPager = Utils.findRequiredViewAsType(source, R.id.hot_view_pager, "field 'mRankViewPager'", ViewPager.class);
        target.mMultipleTexView = Utils.findRequiredViewAsType(source, R.id.history_multiple_tv, "field 'mMultipleTexView'", HistoryMultipleTexView.class);
        target.mHistoryRecordTv = Utils.findRequiredViewAsType(source, R.id.history_title_tv, "field 'mHistoryRecordTv'", TextView.class);
        View view;
        // The lookup and the cast are done separately so that one view serves both the field and
        // the listener. Either step throws IllegalStateException if the id is missing or the view
        // is not an ImageView.
        view = Utils.findRequiredView(source, R.id.history_clear_iv, "field 'mHistoryClear' and method 'clickHistoryClear'");
        target.mHistoryClear = Utils.castView(view, R.id.history_clear_iv, "field 'mHistoryClear'", ImageView.class);
        clearView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so rapid
        // repeat taps do not each reach clickHistoryClear.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHistoryClear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabStrip = null;
        target.mRankViewPager = null;
        target.mMultipleTexView = null;
        target.mHistoryRecordTv = null;
        target.mHistoryClear = null;
        
        // The listener holds the fragment directly. If it stayed attached, a later click would
        // still call clickHistoryClear on an unbound fragment.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
