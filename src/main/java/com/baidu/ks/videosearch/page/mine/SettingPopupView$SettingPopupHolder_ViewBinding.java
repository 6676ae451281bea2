/*
 * Binds the title text view of a popup list holder from the item view by id and clears it on
 * unbind; a missing or mistyped view makes the constructor throw.
 */
package com.baidu.ks.videosearch.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class SettingPopupView$SettingPopupHolder_ViewBinding implements Unbinder {
    private SettingPopupView.SettingPopupHolder target;

    @UiThread
    public SettingPopupView$SettingPopupHolder_ViewBinding(SettingPopupView.SettingPopupHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.setting_popup_item_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPopupView.SettingPopupHolder target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
    }
}
