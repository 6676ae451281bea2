package com.baidu.ks.library.videoview;

/**
 * Holder for player callbacks that carry no player reference. onVideoSizeChanged receives the
 * uncorrected frame size with the SAR pair, and BaseVideoView ignores the boolean results of
 * onError and onInfo.
 */
public class KsPlayerListener {
    /**
     * Callback invoked when the media source is ready for playback.
     */
    public interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Callback invoked when playback of a media source has completed.
     */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * Callback invoked with the buffering status of a media resource.
     */
    public interface OnBufferingUpdateListener {
        /**
         * @param percent the buffering percent
         */
        void onBufferingUpdate(int percent);
    }

    /**
     * Callback invoked on the completion of a seek operation.
     */
    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /**
     * Callback invoked when the video size is known or updated.
     */
    public interface OnVideoSizeChangedListener {
        /**
         * @param width  the width of the video
         * @param height the height of the video
         */
        void onVideoSizeChanged(int width, int height, int sar_num, int sar_den);
    }

    /**
     * Callback invoked when the player reports an error.
     */
    public interface OnErrorListener {
        /**
         * @param what  the type of error that has occurred
         * @param extra an extra code, specific to the error
         */
        boolean onError(int what, int extra);
    }

    /**
     * Callback invoked when the player reports an info or a warning.
     */
    public interface OnInfoListener {
        /**
         * @param what  the type of info or warning
         * @param extra an extra code, specific to the info
         */
        boolean onInfo(int what, int extra);
    }
}
