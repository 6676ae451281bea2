/*
 * Adapts the KsVideoView player widget to the app's own VideoViewListener. The constructor wires
 * five player callbacks once: completion, seek complete, info, prepared and error. Each callback
 * forwards to whatever listener setListener last stored. Events that arrive before setListener, or
 * while the listener is null, are dropped by the null checks rather than queued.
 */
package com.zalnera.videoplayer;

import android.content.Context;

import com.baidu.ks.library.videoview.KsPlayerListener;
import com.baidu.ks.library.videoview.KsVideoView;

public class BaiDuView extends KsVideoView {

    /**
     * Package-private and read afresh on every callback, so replacing it takes effect from the
     * next event; only one listener is held at a time.
     */
    VideoViewListener videoViewListener;

    public BaiDuView(Context context) {
        super(context);
        initListener();
    }

    /**
     * Runs from the constructor, so the forwarding callbacks are registered before any other code
     * holds this view.
     */
    private void initListener() {
        setOnCompletionListener(new KsPlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (videoViewListener != null) {
                    videoViewListener.onPlayerCompletion();
                }
            }
        });
        setOnSeekCompleteListener(new KsPlayerListener.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (videoViewListener != null) {
                    videoViewListener.OnPlayerSeekComplete();
                }
            }
        });
        setOnInfoListener(new KsPlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                if (videoViewListener != null) {
                    videoViewListener.onPlayerInfo(what, extra);
                }
                // Always reports false back to the player, whether or not a listener was notified;
                // the error callback below does the same.
                return false;
            }
        });
        setOnPreparedListener(new KsPlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (videoViewListener != null) {
                    videoViewListener.onPlayerPrepared();
                }
            }
        });
        setOnErrorListener(new KsPlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (videoViewListener != null) {
                    videoViewListener.onPlayerError(what, extra);
                }
                return false;
            }
        });


    }


    public void setListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }
}
