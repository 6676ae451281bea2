/*
 * Gives pages one lazily created loader whose overloads all forward to a single GlideImageLoader
 * strategy held for the life of the process. The overloads differ in whether they take a View or a
 * Context, and in whether they add a placeholder, a radius with square corners, a palette callback
 * or a circle border. Many names are aliases that reach the same strategy call, so changing a
 * strategy method changes every name routed to it.
 */
package com.baidu.ks.imageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * The app's image loader. Pages call it under several names; each name hands on to one load of
 * {@link GlideImageLoader}. A radius is in px; cornerTypes lists corners that stay square
 * (1 top left, 2 top right, 4 bottom left, 8 bottom right).
 */
public class ImageLoader {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageLoader instance;

    /**
     * The field is private and final, so every load in the process goes through this one
     * GlideImageLoader.
     */
    private final ImageLoaderStrategy strategy = new GlideImageLoader();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        strategy.loadImage(context, url, imageView);
    }

    public void loadImage(View view, String url, ImageView imageView) {
        strategy.loadImage(view.getContext(), url, imageView);
    }

    /**
     * Pages pass either a placeholder drawable id or a corner radius here. A resource id has its
     * package byte set, a radius in px never does.
     */
    public void loadImage(View view, String url, ImageView imageView, int placeholderOrRadius) {
        // For example, a drawable id such as 0x7f080012 shifts to 0x7f and is treated as a
        // placeholder, while a radius of 16 shifts to 0 and is treated as a radius.
        if ((placeholderOrRadius >>> 24) != 0) {
            strategy.loadWithViewContext(view, url, imageView, placeholderOrRadius);
        } else {
            strategy.loadWithTransforms(view.getContext(), url, imageView, placeholderOrRadius);
        }
    }

    /**
     * With four arguments, Java picks this fixed-arity overload over the varargs radius overload
     * below. loadImage(context, url, view, 16) therefore treats 16 as a placeholder.
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // Nothing is passed for the corner types, so the radius of 0 goes with an empty corner
        // list.
        strategy.loadWithPlaceholderAndTransforms(context, url, imageView, placeholder, 0);
    }

    /**
     * The corner types are handed on as given; a call with none passes a zero-length array.
     */
    public void loadImage(Context context, String url, ImageView imageView, int radius, int... cornerTypes) {
        strategy.loadWithTransforms(context, url, imageView, radius, cornerTypes);
    }

    /** Shows the image blurred under its palette colour; the colour goes to callback if any. */
    public void loadImage(Context context, String url, ImageView imageView, ColorCallback callback) {
        // The only call routed to the palette strategy; load with a ColorCallback reaches it too.
        strategy.loadWithPaletteTint(context, url, imageView, callback);
    }

    /** A circle image inside a border of borderWidth px. */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder,
                          int borderWidth, int borderColor) {
        strategy.loadRounded(context, url, imageView, placeholder, borderWidth, borderColor);
    }

    public void load(View view, String url, ImageView imageView) {
        loadImage(view, url, imageView);
    }

    /**
     * The same overload rule applies here: load(view, url, iv, n) always reads n as a placeholder.
     * A radius alone needs at least one corner type, or the loadImage overload that takes a View.
     */
    public void load(View view, String url, ImageView imageView, int placeholder) {
        strategy.loadWithViewContext(view, url, imageView, placeholder);
    }

    public void load(View view, String url, ImageView imageView, int radius, int... cornerTypes) {
        strategy.loadWithTransforms(view.getContext(), url, imageView, radius, cornerTypes);
    }

    public void load(Context context, String url, ImageView imageView, ColorCallback callback) {
        loadImage(context, url, imageView, callback);
    }

    public void display(View view, String url, ImageView imageView, int placeholder) {
        load(view, url, imageView, placeholder);
    }

    public void display(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public void display(View view, String url, ImageView imageView, int radius, int... cornerTypes) {
        load(view, url, imageView, radius, cornerTypes);
    }

    public void displayImage(View view, String url, ImageView imageView, int placeholder) {
        load(view, url, imageView, placeholder);
    }

    public void displayImage(View view, String url, ImageView imageView, int placeholder, int radius,
                             int... cornerTypes) {
        // The only overload here that passes a caller's placeholder and radius together.
        strategy.loadWithPlaceholderAndTransforms(view.getContext(), url, imageView, placeholder, radius, cornerTypes);
    }

    /**
     * displayRounded, displayRoundImage, loadRoundImage and loadRoundedImage are all aliases of
     * load with a radius, as is display with a radius.
     */
    public void displayRounded(View view, String url, ImageView imageView, int radius, int... cornerTypes) {
        load(view, url, imageView, radius, cornerTypes);
    }

    public void displayRoundImage(View view, String url, ImageView imageView, int radius, int... cornerTypes) {
        load(view, url, imageView, radius, cornerTypes);
    }

    public void loadRoundImage(View view, String url, ImageView imageView, int radius, int... cornerTypes) {
        load(view, url, imageView, radius, cornerTypes);
    }

    public void loadRoundedImage(View view, String url, ImageView imageView, int radius, int... cornerTypes) {
        load(view, url, imageView, radius, cornerTypes);
    }

    /**
     * The bitmap arrives only through the callback; nothing is set on a view.
     */
    public void loadBitmap(Context context, String url, BitmapCallback callback) {
        strategy.loadBitmap(context, url, callback);
    }

    /**
     * loadCircleImage and loadImageWithBorder are both aliases of the circle-with-border
     * loadImage.
     */
    public void loadCircleImage(Context context, String url, ImageView imageView, int placeholder,
                                int borderWidth, int borderColor) {
        loadImage(context, url, imageView, placeholder, borderWidth, borderColor);
    }

    public void loadImageWithBorder(Context context, String url, ImageView imageView, int placeholder,
                                    int borderWidth, int borderColor) {
        loadImage(context, url, imageView, placeholder, borderWidth, borderColor);
    }
}
