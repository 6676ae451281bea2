package com.zalnera.videoplayer;

/**
 * What the ad player asks of the view that holds it.
 */
public interface PPTVViewListener {
	/** The ad has five seconds left: get the content ready. */
	void onAdLast5Second();

	/** The ad ended or there is none: play the content. */
	void pleasePlayVideo();

	/** Ask for an ad before the content. */
	void pleaseRequestAd();
}
