/*
 * Binds a PlayingSerialTextHolder's four view fields to the views found by id under a row's root
 * view, and unbind clears them again, so the holder's owner can release them in one step through
 * ButterKnife's Unbinder.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class PlayingSerialTextProvider$PlayingSerialTextHolder_ViewBinding implements Unbinder {
    private PlayingSerialTextProvider.PlayingSerialTextHolder target;

    @UiThread
    public PlayingSerialTextProvider$PlayingSerialTextHolder_ViewBinding(PlayingSerialTextProvider.PlayingSerialTextHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name goes into that error message.
        target.bigContainer = Utils.findRequiredViewAsType(source, R.id.play_serial_big_container, "field 'bigContainer'", View.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.play_serial_container, "field 'container'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.play_serial_text_text, "field 'titleText'", TextView.class);
        target.badgeText = Utils.findRequiredViewAsType(source, R.id.play_serial_text_badge, "field 'badgeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayingSerialTextProvider.PlayingSerialTextHolder target = this.target;
        // A second unbind call throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bigContainer = null;
        target.container = null;
        target.titleText = null;
        target.badgeText = null;
    }
}
