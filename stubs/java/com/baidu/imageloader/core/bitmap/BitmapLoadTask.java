package com.baidu.imageloader.core.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

/**
 * Stand-in for the vendor image library's bitmap task: decodes a content or file Uri off the main
 * thread (scaled down to at most 2048 px a side) and answers on the main thread, null on failure.
 */
public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    private static final int MAX_SIDE = 2048;
    private final Context context;
    private final String key;
    private final BitmapLoadCallback callback;

    BitmapLoadTask(Context context, String key, BitmapLoadCallback callback) {
        this.context = context.getApplicationContext();
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uris[0])) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uris[0])) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapLoader.getInstance().put(key, bitmap);
        }
        callback.onBitmapLoaded(bitmap);
    }

    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
