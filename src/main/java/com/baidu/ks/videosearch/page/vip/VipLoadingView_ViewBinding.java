/*
 * Assigns VipLoadingView's back-button field by id and clears it on unbind. The stored target also
 * acts as a flag, so a second unbind throws.
 */
package com.baidu.ks.videosearch.page.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class VipLoadingView_ViewBinding implements Unbinder {
    private VipLoadingView target;

    @UiThread
    public VipLoadingView_ViewBinding(VipLoadingView target) {
        // The single-argument form searches for views inside the target itself.
        this(target, target);
    }

    @UiThread
    public VipLoadingView_ViewBinding(VipLoadingView target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing or the view is not an ImageButton.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipLoadingView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnBack = null;
    }
}
