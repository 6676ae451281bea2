/*
 * Creates the playback view that matches a numeric view type, wraps it in the PlayerControl
 * adapter for that view, and inserts the view into a container the caller supplies. Callers then
 * drive playback through the returned PlayerControl, while the raw view lives only in the view
 * tree. applyLayoutSize later resizes and aligns whichever view the wrapper exposes. Types without
 * a case here, including VIEW_TYPE_DEFAULT, VIEW_TYPE_6 and VIEW_TYPE_7, produce no view.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ks.library.a.BestvViewWrapper;
import com.baidu.ks.library.b.LetvViewWrapper;
import com.baidu.ks.library.c.PptvViewWrapper;
import com.baidu.ks.library.videoview.KsVideoView;
import com.baidu.ks.library.videoview.KsVideoViewWrapper;
import com.baidu.ks.library.videoview.PlayerControl;
import com.bestv.app.view.VideoViewShell;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.zalnera.videoplayer.PPTVView;

public class VideoViewFactory {

    public static final int VIEW_TYPE_NONE = -1;
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_KS_1 = 1;
    public static final int VIEW_TYPE_KS_2 = 2;
    public static final int VIEW_TYPE_PPTV = 3;
    public static final int VIEW_TYPE_LETV = 4;
    public static final int VIEW_TYPE_BESTV = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;

    /**
     * Returns null and adds nothing when the root is null, when the type is negative (such as
     * VIEW_TYPE_NONE), or when the type has no case below.
     */
    public static PlayerControl createVideoView(ViewGroup videoViewRoot, int viewType) {
        PlayerControl videoView = null;

        if (videoViewRoot != null && viewType >= 0) {

            // The params fill the root and center the view. They are FrameLayout params, which is
            // the type applyLayoutSize checks for before it sets gravity.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            Context context = videoViewRoot.getContext();

            switch (viewType) {
                case VIEW_TYPE_LETV:
                    LetvPlayerView letvVideoView = new LetvPlayerView(context);
                    videoView = new LetvViewWrapper(letvVideoView);

                    // Index 1 places the video view right after the root's first child, so the
                    // root must already hold at least one child when this runs.
                    videoViewRoot.addView(letvVideoView, 1, params);
                    break;
                case VIEW_TYPE_BESTV:
                    VideoViewShell bestvVideoView = new VideoViewShell(context);
                    videoView = new BestvViewWrapper(bestvVideoView);

                    videoViewRoot.addView(bestvVideoView, 1, params);

                    break;
                case VIEW_TYPE_PPTV:
                    PPTVView pptvPlayerView = new PPTVView(context, null);
                    videoView = new PptvViewWrapper(pptvPlayerView);

                    videoViewRoot.addView(pptvPlayerView, 1, params);
                    break;
                case VIEW_TYPE_KS_1:
                // Both KS types build the same KsVideoView and wrapper.
                case VIEW_TYPE_KS_2:
                    KsVideoView ksVideoView = new KsVideoView(context);
                    videoView = new KsVideoViewWrapper(ksVideoView);

                    videoViewRoot.addView(ksVideoView, 1, params);

                    break;
                case VIEW_TYPE_DEFAULT:
                default:
                    break;
            }
        }
        return videoView;
    }

    public static void applyLayoutSize(PlayerControl videoView, int videoWidth, int videoHeight,
                                       boolean horizontalCenter) {
        // A null control, or a control whose getView returns null, leaves the layout untouched.
        View videoRenderer = videoView == null ? null : videoView.getView();

        if (videoRenderer != null) {
            // The params are edited in place and then set back, which makes the view request a new
            // layout. The view must already have params, as the views added by createVideoView do.
            ViewGroup.LayoutParams params = videoRenderer.getLayoutParams();
            params.width = videoWidth;
            params.height = videoHeight;
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                // When centered, the view sits in the middle on both axes; otherwise it hugs the
                // start edge and stays vertically centered.
                if (horizontalCenter) {
                    frameLayoutParams.gravity = Gravity.CENTER;
                } else {
                    frameLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                }
            }
            videoRenderer.setLayoutParams(params);
        }
    }

}
