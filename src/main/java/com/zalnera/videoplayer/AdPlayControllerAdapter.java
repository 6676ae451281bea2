package com.zalnera.videoplayer;

import com.zalnera.videoplayer.Vast.IAdPlayController;

/**
 * Lets the ad controller drive the ad view: a video ad to prepare, the end of the ad request, and
 * the hand-over to the content.
 */
final class AdPlayControllerAdapter implements IAdPlayController {
	final PPTVADView adView;

	AdPlayControllerAdapter(PPTVADView adView) {
		this.adView = adView;
	}

	/**
	 * The ad is over. The content is handed on only once its stream is resolved; until then the
	 * finished flag tells PlayMessageHandler to start it.
	 */
	@Override
	public void pleasePlayVideo() {
		adView.setAdFinish(true);
		if (adView.pptvView.pptvVideoView.getmVideoViewManager().isRequestPlaySuccess) {
			adView.setAdExist(false);
		}
	}

	@Override
	public void prepareToPlayVideoAd(String url) {
		adView.preparePlayVideoAd(url);
	}

	/**
	 * The ad request is answered: the content may start once its own request is answered too.
	 */
	@Override
	public void onAdRequestFinish() {
		PPTVVideoViewManager manager = adView.pptvView.pptvVideoView.getmVideoViewManager();
		manager.isRequestAdSuccess = true;
		if (manager.isRequestPlaySuccess && !adView.isAdFinish()) {
			adView.startDownLoadAd();
		}
	}
}
