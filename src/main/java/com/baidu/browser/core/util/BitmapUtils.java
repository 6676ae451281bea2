/*
 * Static helpers that load bitmaps from file paths or content URIs, save them as PNG or JPEG, and
 * transform them by rotating, resizing, turning one color transparent or rendering a Drawable.
 * Decoding goes through XrayBitmapInstrument rather than BitmapFactory directly. Many methods
 * catch their failures and report them as null or false instead of throwing. loadBitmapFromUri
 * chains a bounds-only decode, a sampled decode and rotateBitmap, which recycles the intermediate
 * decoded bitmap. The class keeps no state, and the private constructor prevents instances.
 */
package com.baidu.browser.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayBitmapInstrument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Instrumented
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * 加载bitmap
     *
     * @param path bitmap的绝对路径
     * @return 返回加载的bitmap, 如果加载失败, 返回null
     */
    public static Bitmap loadBitmap(final String path) {
        // Stays null if decoding throws. Only Exception is caught, so an Error such as
        // OutOfMemoryError still reaches the caller.
        Bitmap bitmap = null;
        try {
            bitmap = XrayBitmapInstrument.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Save bitmap a png image
     *
     * @param bitmap   : the origin image data
     * @param fileName : the output file name
     * @return true: ok
     */
    public static boolean saveAsPng(final Bitmap bitmap,
                                    final String fileName) {
        boolean ret = false;
        if (bitmap == null || fileName == null) {
            return ret;
        }
        // Both streams are declared outside the try so the finally block can close whichever were
        // opened.
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            File file = new File(fileName);
            // An existing file is not deleted first, but FileOutputStream truncates it, so the old
            // image is overwritten rather than appended to. A missing parent directory makes
            // createNewFile throw, which yields false.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            baos = new ByteArrayOutputStream();
            // The whole encoded image is built in memory before anything is written. PNG is
            // lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            fos.write(bytes);

            // sync to file
            baos.flush();
            fos.flush();

            // Reached only after the write and both flushes succeed; any exception or
            // OutOfMemoryError above leaves ret false.
            ret = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is only logged and does not reset ret, so true can still be
            // returned.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Save bitmap a jpeg image
     *
     * @param bitmap   : the origin image data
     * @param fileName : the output file name
     * @return true: ok
     */
    public static boolean saveAsJpeg(final Bitmap bitmap,
                                     final String fileName) {
        boolean ret = false;
        if (bitmap == null || fileName == null) {
            return ret;
        }

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            baos = new ByteArrayOutputStream();

            // 100 is the highest JPEG quality. JPEG stores no alpha, so transparent areas of the
            // bitmap are not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            fos.write(bytes);

            // sync to file
            baos.flush();
            fos.flush();

            ret = true;
        } catch (Error e) {
            // Any Error ends up here and yields false, not only OutOfMemoryError as in saveAsPng.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 通过文件流解码, 防止部分手机上bitmap文件有问题可以通过流来解析bitmap
     *
     * @param path 优先使用流解码bitmap
     */
    public static Bitmap loadBitmapStream(final String path) {
        // A null path makes new File throw NullPointerException, which is not caught. A missing or
        // unreadable file throws FileNotFoundException and yields null.
        File picture = new File(path);
        Bitmap bitmap = null;
        // try-with-resources closes the stream. If closing throws after a successful decode, the
        // bitmap is still returned.
        try (FileInputStream fis = new FileInputStream(picture)) {
            bitmap = XrayBitmapInstrument.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过指定BitmapFactory.Options decode来加载Bitmap, 通过这种方式,
     * 可以创建高比的bitmap,规避oom
     */
    public static Bitmap loadBitmapWithOptions(final String path,
                                               final BitmapFactory.Options options) {
        File picture = new File(path);
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(picture)) {
            // The caller's options control sampling and config, so this is how a large image can
            // be loaded at reduced size.
            bitmap = XrayBitmapInstrument.decodeStream(fis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 过滤一屏图片背景色
     */
    @SuppressLint("NewApi")
    public static Bitmap makeColorTransparent(final Bitmap bitmap,
                                              final int selectedBackgroundColor) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // The copy is ARGB_8888 and mutable. setPixels below needs a mutable bitmap, and the alpha
        // channel is needed to hold Color.TRANSPARENT.
        Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (Build.VERSION.SDK_INT > 12) {
            resultBitmap.setHasAlpha(true);
        }
        // Pixels are read from the source and written to the copy, so the input bitmap is left
        // unchanged.
        final int pixelsCount = srcWidth * srcHeight;
        final int[] pixels = new int[pixelsCount];
        bitmap.getPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        for (int i = 0; i < pixelsCount; ++i) {
            // The match compares the full ARGB int, alpha included. Passing 0xFFFFFFFF clears only
            // opaque white, and a pixel of 0xFEFFFFFF is kept.
            if (pixels[i] == selectedBackgroundColor) {
                pixels[i] = Color.TRANSPARENT;
            }
        }

        resultBitmap.setPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        return resultBitmap;
    }

    /**
     * 通过传入的Drawable对象,转换成bitmap
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        // Drawables without an intrinsic size report -1. createBitmap then throws
        // IllegalArgumentException, which is caught below, and the method returns null.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Only a drawable reporting OPAQUE gets RGB_565, at 2 bytes per pixel with no alpha. All
        // other drawables get ARGB_8888 at 4 bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            LogUtil.logError("bitmap outofmemory error");
        } catch (Exception e) {
            LogUtil.logError("unknow exception");
        }
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds are reset to fill the whole bitmap, which replaces any bounds the drawable
        // had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据版本进行不同的bitmap回收方式
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // The bitmap is recycled explicitly only on API 10 and below. On newer releases the
            // call does nothing and the garbage collector reclaims the memory.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 根据uri加载图片
     */
    public static Bitmap loadBitmapFromUri(Context context,
                                           final Uri uri,
                                           final int wSize,
                                           final int hSize,
                                           final int degree) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds set, the decode fills only outWidth and outHeight
        // and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream openInputStream = null;
        try {
            openInputStream = context.getContentResolver().openInputStream(uri);
            XrayBitmapInstrument.decodeStream(openInputStream, null, options);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (null != openInputStream) {
                try {
                    openInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        int w = options.outWidth;
        int h = options.outHeight;
        // Normalizes any angle into 0..359, for example -90 gives 270 and 450 gives 90.
        int degrees = (degree % 360 + 360) % 360;
        // A quarter or three-quarter turn swaps the sides, so the sizes are compared with wSize
        // and hSize in the final orientation.
        if (degrees == 90 || degrees == 270) {
            int t = w;
            w = h;
            h = t;
        }
        int wScale = 1;
        if (wSize > 0) {
            // Example: w 4000 with wSize 1000 gives 4. w 300 with wSize 1000 rounds to 0, and max
            // raises it to 1.
            wScale = Math.max(Math.round((float) w / wSize), 1);
        }

        int hScale = 1;
        if (hSize > 0) {
            hScale = Math.max(Math.round((float) h / hSize), 1);
        }
        // The smaller factor wins, so scales 4 and 3 give 3. A requested size of zero or below
        // keeps its scale at 1, which forces the minimum to 1, so both sizes must be positive for
        // any subsampling. The decoder may round the value down to a power of two.
        options.inSampleSize = Math.min(wScale, hScale);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            // A fresh stream is needed because the first one was consumed and closed. rotateBitmap
            // receives the raw degree, recycles the decoded bitmap when it returns a new one, and
            // returns null if decoding failed.
            Bitmap bitmap = rotateBitmap(XrayBitmapInstrument.decodeStream(stream, null, options), degree, true);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 旋转图片
     *
     * @param bitmap       目标bitmap
     * @param degree       图片旋转的角度
     * @param needRecycled 是否需要将目标bitmap释放掉
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final int degree, final boolean needRecycled) {
        Bitmap outputBitmap = bitmap;
        // Null or already recycled input gives null.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (degree == 0) {
                // For zero, the same instance comes back and is never recycled, even when
                // needRecycled is true.
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // createBitmap may return the source itself when nothing changes, so the identity
            // check below keeps the returned bitmap from being recycled. filter=true smooths the
            // rotated pixels.
            outputBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (needRecycled && outputBitmap != bitmap) {
                bitmap.recycle();
            }
        } else {
            return null;
        }
        return outputBitmap;
    }

    /**
     * Stretches src to exactly dstWidth by dstHeight without keeping the aspect ratio. If the
     * target cannot be created, for example for sizes of zero or below or when memory runs out,
     * src itself is returned. src is never recycled here, so callers must compare identity before
     * recycling either bitmap.
     */
    public static Bitmap resizeBitmap(final Bitmap src,
                                      final int dstWidth,
                                      final int dstHeight) {
        Bitmap rstBitmap = null;
        try {
            rstBitmap = Bitmap.createBitmap(dstWidth, dstHeight, src.getConfig());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (rstBitmap == null) {
            return src;
        }

        try {
            Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
            Canvas canvas = new Canvas(rstBitmap);
            // Adds anti-aliasing and bitmap filtering to every draw on this canvas, so scaling is
            // smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // A null source rect draws all of src scaled into dstRect. If drawing throws, the new
            // bitmap is still returned and may be blank.
            canvas.drawBitmap(src, null, dstRect, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return rstBitmap;
    }
}
