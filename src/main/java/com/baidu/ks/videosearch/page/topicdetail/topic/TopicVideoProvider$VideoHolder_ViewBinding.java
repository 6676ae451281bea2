/*
 * Looks up the six child views of a video feed card and stores them in the holder's fields; on
 * unbind it nulls them so the holder no longer references the card's views.
 */
package com.baidu.ks.videosearch.page.topicdetail.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerView;

public class TopicVideoProvider$VideoHolder_ViewBinding implements Unbinder {

    private TopicVideoProvider.VideoHolder target;

    @UiThread
    public TopicVideoProvider$VideoHolder_ViewBinding(TopicVideoProvider.VideoHolder target, View source) {
        this.target = target;

        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", PlayerView.class);
        target.mIvVideoSource = Utils.findRequiredViewAsType(source, R.id.iv_video_source, "field 'mIvVideoSource'", ImageView.class);
        target.mTvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'mTvSourceTitle'", TextView.class);
        target.mTvBtnCheckSource = Utils.findRequiredViewAsType(source, R.id.tv_btn_check_source, "field 'mTvBtnCheckSource'", TextView.class);
        target.mTvBtnServeUp = Utils.findRequiredViewAsType(source, R.id.tv_btn_serve_up, "field 'mTvBtnServeUp'", TextView.class);
        // The divider is bound as a plain View, so unlike the other fields no type cast is checked
        // for it.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicVideoProvider.VideoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields means any later unbind reaches the null check and
        // throws.
        this.target = null;

        target.mPlayerView = null;
        target.mIvVideoSource = null;
        target.mTvSourceTitle = null;
        target.mTvBtnCheckSource = null;
        target.mTvBtnServeUp = null;
        target.mViewLine = null;
    }
}
