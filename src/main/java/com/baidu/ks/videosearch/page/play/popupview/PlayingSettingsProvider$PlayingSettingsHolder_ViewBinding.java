/*
 * Looks up the five views of a settings row holder by resource id, and later clears them again.
 * The constructor finds each id in the row view and casts it to the expected type; if a view is
 * missing or has another type, it fails with an error that names the field. unbind nulls the same
 * five fields and drops the holder reference, so the binding can be released only once.
 */
package com.baidu.ks.videosearch.page.play.popupview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class PlayingSettingsProvider$PlayingSettingsHolder_ViewBinding implements Unbinder {
    private PlayingSettingsProvider.PlayingSettingsHolder target;

    @UiThread
    public PlayingSettingsProvider$PlayingSettingsHolder_ViewBinding(PlayingSettingsProvider.PlayingSettingsHolder target, View source) {
        this.target = target;

        // The quoted string only names the field in the error raised when the id is missing or has
        // the wrong view type.
        target.settingTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'settingTitle'", TextView.class);
        target.settingSecTitle = Utils.findRequiredViewAsType(source, R.id.settings_sec_title, "field 'settingSecTitle'", TextView.class);
        target.primIcon = Utils.findRequiredViewAsType(source, R.id.settings_icon, "field 'primIcon'", ImageView.class);
        target.primArrow = Utils.findRequiredViewAsType(source, R.id.settings_arrow, "field 'primArrow'", ImageView.class);
        target.secCurrentIv = Utils.findRequiredViewAsType(source, R.id.settings_current, "field 'secCurrentIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayingSettingsProvider.PlayingSettingsHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call trips the guard above.
        this.target = null;

        target.settingTitle = null;
        target.settingSecTitle = null;
        target.primIcon = null;
        target.primArrow = null;
        target.secCurrentIv = null;
    }
}
