/*
 * Butter Knife binding for the fragment's four @BindView fields: the constructor looks each id up
 * in the source view and casts it to the field's type, and unbind sets the same fields back to
 * null.
 */
package com.baidu.ks.videosearch.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.widget.tab.HomePagerSlidingTabStrip;

public class HomeFragmentV2_ViewBinding implements Unbinder {
    private HomeFragmentV2 target;

    @UiThread
    public HomeFragmentV2_ViewBinding(HomeFragmentV2 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the view is missing or of another type,
        // rather than leaving the field null.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.home_search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'mTabLayout'", HomePagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.home_error_view, "field 'mErrorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentV2 target = this.target;
        // target is cleared just below, so a second unbind call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mErrorView = null;
    }
}
