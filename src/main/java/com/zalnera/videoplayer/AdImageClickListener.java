package com.zalnera.videoplayer;

import android.view.View;

/**
 * A tap on the image ad opens the ad's detail.
 */
final class AdImageClickListener implements View.OnClickListener {
	final PPTVADView adView;

	AdImageClickListener(PPTVADView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		adView.clickToDetail();
	}
}
