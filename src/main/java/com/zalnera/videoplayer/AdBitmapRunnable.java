package com.zalnera.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows a downloaded image ad on the ad view's image view; run on the UI thread.
 */
final class AdBitmapRunnable implements Runnable {
	final PPTVADView adView;
	final Bitmap bitmap;

	AdBitmapRunnable(PPTVADView adView, Bitmap bitmap) {
		this.adView = adView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (adView.adImageView != null) {
			adView.adImageView.setImageBitmap(bitmap);
			adView.adImageView.setVisibility(View.VISIBLE);
			adView.adImageView.bringToFront();
		}
	}
}
