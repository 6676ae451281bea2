/*
 * Wires a HomePDHolder's view fields to the views in its layout, and later clears them. The
 * constructor looks up each field by resource id in the source view and casts it to the field's
 * widget type. Utils.findRequiredViewAsType throws if an id is missing or the type does not match,
 * and uses the quoted field description in its message. unbind reverses this by nulling each
 * field. The target reference is dropped first, so a second unbind fails at once.
 */
package com.baidu.ks.videosearch.page.home.pd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.videosearch.R;

public class PdProvider$HomePDHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is null after unbind, which marks the binding as
     * cleared.
     */
    private PdProvider.HomePDHolder target;

    @UiThread
    public PdProvider$HomePDHolder_ViewBinding(PdProvider.HomePDHolder target, View source) {
        this.target = target;

        // Fields follow the card's layout in order: card image, ranking badge or number, three
        // covers with footer tags, author, title, then the thumb and collect controls.
        target.mIvCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", FrameLayout.class);
        target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
        target.mNumberLayout = Utils.findRequiredViewAsType(source, R.id.number_layout, "field 'mNumberLayout'", FrameLayout.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mIvPdCover1 = Utils.findRequiredViewAsType(source, R.id.iv_pd_cover1, "field 'mIvPdCover1'", ImageView.class);
        target.mTvFooter1 = Utils.findRequiredViewAsType(source, R.id.tv_footer_tag1, "field 'mTvFooter1'", TextView.class);
        target.mIvPdCover2 = Utils.findRequiredViewAsType(source, R.id.iv_pd_cover2, "field 'mIvPdCover2'", ImageView.class);
        target.mTvFooter2 = Utils.findRequiredViewAsType(source, R.id.tv_footer_tag2, "field 'mTvFooter2'", TextView.class);
        target.mIvPdCover3 = Utils.findRequiredViewAsType(source, R.id.iv_pd_cover3, "field 'mIvPdCover3'", ImageView.class);
        target.mTvFooter3 = Utils.findRequiredViewAsType(source, R.id.tv_footer_tag3, "field 'mTvFooter3'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mPdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pd_title, "field 'mPdTitle'", TextView.class);
        target.mThumbLayout = Utils.findRequiredViewAsType(source, R.id.thumb_layout, "field 'mThumbLayout'", LinearLayout.class);
        // The thumb and collect icons are Lottie animation views; PdProvider reads their progress
        // to tell whether the card is thumbed or collected.
        target.mThumbIcon = Utils.findRequiredViewAsType(source, R.id.iv_thumb_icon, "field 'mThumbIcon'", LottieAnimationView.class);
        target.mTvThumb = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'mTvThumb'", TextView.class);
        target.mCollectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'mCollectLayout'", LinearLayout.class);
        target.mCollectIcon = Utils.findRequiredViewAsType(source, R.id.iv_collect_icon, "field 'mCollectIcon'", LottieAnimationView.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation, as the annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        PdProvider.HomePDHolder target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call hits the check above.
        this.target = null;

        // From here on the holder's view fields are null, and binding code must not touch them.
        target.mIvCard = null;
        target.mTopLayout = null;
        target.mTvTop = null;
        target.mNumberLayout = null;
        target.mTvNumber = null;
        target.mIvPdCover1 = null;
        target.mTvFooter1 = null;
        target.mIvPdCover2 = null;
        target.mTvFooter2 = null;
        target.mIvPdCover3 = null;
        target.mTvFooter3 = null;
        target.mUserName = null;
        target.mUserAvatar = null;
        target.mPdTitle = null;
        target.mThumbLayout = null;
        target.mThumbIcon = null;
        target.mTvThumb = null;
        target.mCollectLayout = null;
        target.mCollectIcon = null;
        target.mTvCollect = null;
    }
}
