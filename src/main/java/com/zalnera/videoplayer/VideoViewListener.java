/*
 * Declares the seven callbacks a listener receives: completion, seek, info, preparation, errors,
 * buffering progress and video size changes.
 */
package com.zalnera.videoplayer;

/**
 * Player callbacks handed on by BaiDuView.
 */
public interface VideoViewListener {
	void onPlayerCompletion();

	void OnPlayerSeekComplete();

	void onPlayerInfo(int what, int extra);

	void onPlayerPrepared();

	void onPlayerError(int what, int extra);

	void onPlayerBufferingUpdate(int percent);

	void onPlayerVideoSizeChanged(int width, int height);
}
