/*
 * Lets the user crop a picture, passed as the intent's data Uri, to a square and hands the result
 * back as JPEG bytes. setupViews loads the bitmap asynchronously with EXIF orientation data, locks
 * the crop view to a 1:1 ratio and wires the two buttons. Cancel returns RESULT_CANCELED_CODE.
 * Save takes the cropped bitmap and, on an AsyncTask, scales it, compresses it under
 * MAX_OUTPUT_BYTES and returns it in the result intent under imageExtraKey with RESULT_OK. The
 * business-type extra decides whether the crop keeps its own size or is scaled to 160 by 160.
 */
package com.baidu.ks.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.imageloader.core.bitmap.BitmapLoadTask;
import com.baidu.imageloader.core.bitmap.BitmapLoader;
import com.baidu.ks.login.cropper.CropImageView;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @description: 头像裁剪
 */
@Instrumented
public class ImageCropActivity extends Activity {
    public static final String businessFromExtra = "extra_business_from";

    /**
     * Has the same value, 0, as the platform's Activity.RESULT_CANCELED, so callers can test for
     * either.
     */
    public static final int RESULT_CANCELED_CODE = 0;
    public static final int BUSINESS_TYPE_ONE    = 1;
    public static final int BUSINESS_TYPE_TWO    = 2;
    /**
     * 头像默认宽度像素
     */
    public static final int OUTPUT_WIDTH = 160;
    /**
     * 头像默认高度像素
     */
    public static final int OUTPUT_HEIGHT = 160;
    /**
     * 头像的最大字节
     */
    public static final int MAX_OUTPUT_BYTES = 512 * 1024;// 512KB
    public static       String imageExtraKey = "extra_image";
    private CropImageView  cropImageView;
    private int            businessFrom;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        BitmapLoader.initialize();

        BitmapLoader.getInstance().setCacheSize(1024 * 1024);// 1MB
        setupViews();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void setupViews() {
        setContentView(R.layout.layout_sapi_image_crop);
        // Defaults to 0, which matches neither business type, so an intent without this extra gets
        // the 160 by 160 output.
        businessFrom = getIntent().getIntExtra(businessFromExtra, 0);
        cropImageView = (CropImageView) findViewById(R.id.sapi_image_crop_view);
        Button saveBtn = (Button) findViewById(R.id.image_corp_save);
        Button cancelBtn = (Button) findViewById(R.id.image_corp_cancel);
        // When loading yields no bitmap the activity finishes without calling setResult, so the
        // caller receives the platform default, RESULT_CANCELED.
        BitmapLoader.getInstance().loadBitmap(this, getIntent().getData(), new BitmapLoadTask.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    finish();
                } else {
                    // Stays null if the file cannot be read as EXIF, and the crop view then gets
                    // the bitmap with a null exif argument.
                    ExifInterface exif = null;
                    try {
                        String path = getIntent().getData().getPath();
                        exif = new ExifInterface(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cropImageView.setImageBitmap(bitmap, exif);
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(1, 1);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XrayTraceInstrument.enterViewOnClick(this, v);
                setResult(RESULT_CANCELED_CODE);
                finish();
                XrayTraceInstrument.exitViewOnClick();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XrayTraceInstrument.enterViewOnClick(this, v);
                cropAndReturn();
                XrayTraceInstrument.exitViewOnClick();
            }
        });
    }

    private void cropAndReturn() {
        final Bitmap bitmap = cropImageView.getCroppedImage();
        // Nothing happens when the view has no crop or its bitmap was already recycled; the
        // activity stays open.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // Compression runs on a background thread; onPostExecute runs on the UI thread, where
        // setResult and finish are called.
        new AsyncTask<Bitmap, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Bitmap... params) {
                return compressBitmap(params);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                returnResult(bytes);
            }

            protected byte[] compressBitmap(Bitmap... params) {
                if (params[0] == null || params[0].isRecycled()) {
                    return null;
                }

                int width = OUTPUT_WIDTH;
                int height = OUTPUT_HEIGHT;
                // The two business types keep the cropped bitmap's own dimensions; any other value
                // scales to OUTPUT_WIDTH by OUTPUT_HEIGHT.
                if (businessFrom == BUSINESS_TYPE_ONE || businessFrom == BUSINESS_TYPE_TWO) {
                    width = params[0].getWidth();
                    height = params[0].getHeight();
                }
                Bitmap cropThumb = Bitmap.createScaledBitmap(params[0], width, height, true);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int quality = 100;
                cropThumb.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                // Quality halves with integer division, 100, 50, 25, 12, 6, 3, 1, 0, so there are
                // at most seven recompressions. The loop stops at 0 even if the output is still
                // above 512 KB.
                while (outputStream.toByteArray().length > MAX_OUTPUT_BYTES && quality > 0) {
                    quality = quality / 2;
                    outputStream.reset();
                    cropThumb.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                }
                // Recycles the scaled copy only when it is a separate object, so the source is not
                // recycled twice.
                if (cropThumb != params[0]) {
                    cropThumb.recycle();
                }
                // The source bitmap is recycled here, after compression, so the crop view's bitmap
                // must not be drawn again once this task has run.
                params[0].recycle();
                return outputStream.toByteArray();
            }

            protected void returnResult(byte[] bytes) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // bytes can be null when compressBitmap received a missing or recycled bitmap, and
                // it is still returned with RESULT_OK.
                bundle.putByteArray(imageExtraKey, bytes);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }.execute(bitmap);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
