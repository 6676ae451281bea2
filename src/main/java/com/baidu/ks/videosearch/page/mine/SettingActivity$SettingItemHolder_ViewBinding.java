/*
 * Connects an item holder to its views: the constructor looks up the title text, the right-hand
 * text and the arrow image under the given item view and stores them in the holder's fields, and
 * unbind clears them again.
 */
package com.baidu.ks.videosearch.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class SettingActivity$SettingItemHolder_ViewBinding implements Unbinder {
    private SettingActivity.SettingItemHolder target;

    @UiThread
    public SettingActivity$SettingItemHolder_ViewBinding(SettingActivity.SettingItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view has another type; the
        // quoted field name goes into that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'desc'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'arrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity.SettingItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.desc = null;
        target.arrow = null;
    }
}
