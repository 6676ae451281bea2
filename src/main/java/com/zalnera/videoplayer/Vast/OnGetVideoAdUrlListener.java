package com.zalnera.videoplayer.Vast;

/**
 * Receives the address to play a video ad from: its local copy or the remote file.
 */
public interface OnGetVideoAdUrlListener {
	void onGetVideoAdUrl(String url);
}
