package com.letv.sdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayBitmapInstrument;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.utils.Logger;

@Instrumented
public class BitmapDecoder {

	/**
	 * RGB_565 uses two bytes per pixel and keeps no alpha.
	 */
	public static final Bitmap.Config PREFERRED_CONFIG = Bitmap.Config.RGB_565;

	public static Bitmap decodeSampledBitmap(byte[] data, int offset,
			int length, int targetWidth, int targetHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		options.inPreferredConfig = PREFERRED_CONFIG;
		XrayBitmapInstrument.decodeByteArray(data, offset, length, options);

		options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return XrayBitmapInstrument.decodeByteArray(data, offset, length, options);
	}

	private static int calculateSampleSize(BitmapFactory.Options options,
			int targetWidth, int targetHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 1000x1000 image for a 300x100 target starts at round(1000/300) = 3. The loop
		// then raises it to 5, because 1,000,000/25 = 40,000 is within the 60,000 cap.
		if (height > targetHeight || width > targetWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				// Use height as scale
				inSampleSize = Math.round((float)height / (float)targetHeight);
			} else {
				// Use width as scale
				inSampleSize = Math.round((float)width / (float)targetWidth);
			}
			// Increase the sample size step by step until the decoded pixel
			// count no longer exceeds twice the requested area.
			final float totalPixels = width * height;
			final float totalReqPixelsCap = targetWidth * targetHeight * 2;

			// A ratio that rounds to 0 divides to infinity here, so the result is always at least
			// 1.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeBitmap(byte[] target, int off, int len) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		options.inPreferredConfig = PREFERRED_CONFIG;
		XrayBitmapInstrument.decodeByteArray(target, off, len, options);
		options.inJustDecodeBounds = false;
		try {
			return XrayBitmapInstrument.decodeByteArray(target, off, len, options);
		} catch (OutOfMemoryError e) {
			Logger.log("BitmapFactory.decodeByteArray OutOfMemoryError");
			LetvPlayerSDK.getInstance().onAppMemoryLow();
			return null;
		}
	}
}
