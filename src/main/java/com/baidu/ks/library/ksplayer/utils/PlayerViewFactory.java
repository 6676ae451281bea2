/*
 * Creates the view for a player type, wraps it in the matching VideoPlayerApi adapter and adds it
 * to a parent container, and later resizes the view an adapter exposes. createPlayerView places
 * the new view full size and centered; resizePlayerView changes its size and horizontal alignment.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ks.library.adapter.BestvVideoViewAdapter;
import com.baidu.ks.library.letv.LetvVideoViewAdapter;
import com.baidu.ks.library.migu.MiguVideoViewAdapter;
import com.baidu.ks.library.pptvadapter.PPTVVideoViewAdapter;
import com.baidu.ks.library.videoview.KsVideoView;
import com.baidu.ks.library.videoview.KsVideoViewPlayer;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.bestv.app.view.VideoViewShell;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.zalnera.videoplayer.PPTVView;

public class PlayerViewFactory {

    /**
     * Only types 1 through 6 have a branch in createPlayerView; PLAYER_TYPE_DEFAULT,
     * PLAYER_TYPE_EXTRA and unknown values produce no view.
     */
    public static final int PLAYER_TYPE_NONE       = -1;
    public static final int PLAYER_TYPE_DEFAULT    = 0;
    public static final int PLAYER_TYPE_KS_VIDEO   = 1;
    public static final int PLAYER_TYPE_KS_VIDEO_ALT   = 2;
    public static final int PLAYER_TYPE_PPTV      = 3;
    public static final int PLAYER_TYPE_LETV       = 4;
    public static final int PLAYER_TYPE_BESTV      = 5;
    public static final int PLAYER_TYPE_KS_VIDEO_C   = 6;
    public static final int PLAYER_TYPE_EXTRA        = 7;

    /**
     * Returns null for a null parent, a negative type or a type without a branch, and in those
     * cases adds nothing to the parent.
     */
    public static VideoPlayerApi createPlayerView(ViewGroup parent, int type) {
        if (parent == null || type < 0) {
            return null;
        }

        VideoPlayerApi playerView = null;
        View view = null;

        int flag = FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(flag, flag);
        layoutParams.gravity = Gravity.CENTER;

        Context context = parent.getContext();
        switch (type) {
            case PLAYER_TYPE_PPTV:
                PPTVView pptvView = new PPTVView(context, null);
                playerView = new PPTVVideoViewAdapter(pptvView);
                view = pptvView;
                break;
            case PLAYER_TYPE_LETV:
                LetvPlayerView letvView = new LetvPlayerView(context);
                playerView = new LetvVideoViewAdapter(letvView);
                view = letvView;
                break;
            case PLAYER_TYPE_BESTV:
                VideoViewShell viewShell = new VideoViewShell(context);
                playerView = new BestvVideoViewAdapter(viewShell);
                view = viewShell;
                break;
            // This type also uses KsVideoView but drives it through MiguVideoViewAdapter rather
            // than KsVideoViewPlayer.
            case PLAYER_TYPE_KS_VIDEO_C:
                KsVideoView ksVideoView = new KsVideoView(context);
                playerView = new MiguVideoViewAdapter(ksVideoView);
                view = ksVideoView;
                break;
            // Both values share one branch and get the same view and adapter.
            case PLAYER_TYPE_KS_VIDEO_ALT:
            case PLAYER_TYPE_KS_VIDEO:
                ksVideoView = new KsVideoView(context);
                playerView = new KsVideoViewPlayer(ksVideoView);
                view = ksVideoView;
                break;
            default:
                break;
        }

        if (playerView != null) {
            // Index 1 places the player directly above the parent's first child. ViewGroup.addView
            // throws when the index exceeds the child count, so the parent must already hold at
            // least one child.
            parent.addView(view, 1, layoutParams);
        }

        return playerView;
    }

    public static void resizePlayerView(VideoPlayerApi playerView, int width, int height, boolean centerModel) {
        // Edits the view's existing layout params in place, so the view must already have params,
        // as it does once createPlayerView has added it.
        View view = (playerView == null) ? null : playerView.getView();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // Gravity is set only for FrameLayout params: centered, or start-aligned and
            // vertically centered when centerModel is false.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams)layoutParams).gravity = centerModel ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
            }
            view.setLayoutParams(layoutParams);
        }
    }
}
