/*
 * Fills the screen's recycler view and logout button fields from its view tree, and unbind
 * releases them; each binder serves one activity and can be unbound only once.
 */
package com.baidu.ks.videosearch.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without an explicit root, lookups run against the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", VSRecyclerView.class);
        target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.setting_detail_logout, "field 'mLogoutBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind call fail with the exception above
        // instead of nulling the fields again.
        this.target = null;

        target.mRecyclerView = null;
        target.mLogoutBtn = null;
    }
}
