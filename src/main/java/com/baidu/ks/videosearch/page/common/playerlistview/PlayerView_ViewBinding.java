/*
 * Binds and unbinds the child views of a PlayerView. The constructor looks up each required view
 * in a source view and stores it in the target's fields. unbind clears those fields and can
 * succeed only once per binding.
 */
package com.baidu.ks.videosearch.page.common.playerlistview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.videosearch.R;

public class PlayerView_ViewBinding implements Unbinder {
    private PlayerView target;

    @UiThread
    public PlayerView_ViewBinding(PlayerView target) {
        // Searches the PlayerView itself for its child views.
        this(target, target);
    }

    @UiThread
    public PlayerView_ViewBinding(PlayerView target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has another type, and the quoted
        // string names the field in that error.
        target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'mImgVideoCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvFooterTag = Utils.findRequiredViewAsType(source, R.id.tv_footer_tag, "field 'mTvFooterTag'", TextView.class);
        target.mIcPlayBtn = Utils.findRequiredViewAsType(source, R.id.ic_play_btn, "field 'mIcPlayBtn'", ImageButton.class);
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", KsPlayer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind hit the exception above.
        this.target = null;

        target.mImgVideoCover = null;
        target.mTvTitle = null;
        target.mTvFooterTag = null;
        target.mIcPlayBtn = null;
        target.mPlayer = null;
    }
}
