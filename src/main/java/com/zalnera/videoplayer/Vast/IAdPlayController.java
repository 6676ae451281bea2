package com.zalnera.videoplayer.Vast;

/**
 * What the ad controller asks of the player: prepare a video ad, note that the ad request is
 * answered, and play the content once the ad is over or absent.
 */
public interface IAdPlayController {
	void pleasePlayVideo();

	void prepareToPlayVideoAd(String url);

	void onAdRequestFinish();
}
