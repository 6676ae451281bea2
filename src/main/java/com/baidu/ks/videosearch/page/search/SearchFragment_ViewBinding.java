/*
 * Connects SearchFragment to its inflated layout. The constructor finds five views by id in source
 * and stores each in a field of the fragment, and unbind later clears those same fields. The
 * constructor must run before the fragment reads the fields, and unbind may run only once per
 * binding.
 */
package com.baidu.ks.videosearch.page.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.search.history.view.EditTextClear;

public class SearchFragment_ViewBinding implements Unbinder {

    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view has another class, so a layout change fails at bind time rather
        // than at first use.
        target.mSearchParentLayout = Utils.findRequiredViewAsType(source, R.id.search_parent_layout, "field 'mSearchParentLayout'", RelativeLayout.class);
        target.mVoiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'mVoiceLayout'", FrameLayout.class);
        target.mVoiceBarLayout = Utils.findRequiredViewAsType(source, R.id.voice_bar_layout, "field 'mVoiceBarLayout'", FrameLayout.class);
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditTextClear.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchParentLayout = null;
        target.mVoiceLayout = null;
        target.mVoiceBarLayout = null;
        target.mSearchEditText = null;
        target.mCancelTv = null;
    }
}
