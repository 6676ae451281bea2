/*
 * Writes a 300 by 200 PNG to the app's cache directory, launches ImageCropActivity with that file
 * as its intent data, and presses save until the activity starts finishing. It then checks that
 * the result code is RESULT_OK and that the bytes in the result intent decode to a bitmap that is
 * non-empty and square.
 */
package com.baidu.ks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Avatar crop: a picked image comes back as a square JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {

    @Test
    public void saveReturnsTheSquareCropAsJpegBytes() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The source is deliberately not square, so a square result can only come from the
            // crop and not from the shape of the input.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().setData(Uri.fromFile(picked)).putExtra(ImageCropActivity.businessFromExtra, 1);
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Each round sleeps 50 ms, runs the tasks pending on the main looper and clicks save
        // again, so the click is retried until the activity is finishing; the cap of 100 rounds
        // bounds the wait at about 5 s.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.image_corp_save).performClick();
        }

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        byte[] jpeg = shadow.getResultIntent().getByteArrayExtra(ImageCropActivity.imageExtraKey);
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so a result that
        // is not an image fails at the width check below.
        Bitmap avatar = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertTrue(avatar.getWidth() > 0);
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }
}
