/*
 * Implements ImageLoaderStrategy on top of Glide. Each method builds one request from a URL or a
 * bitmap and sends the result to an ImageView, a TextView's compound drawable, a view background
 * or a callback. Most methods return early when the context, URL or target is null, so a missing
 * input does nothing. The two palette methods tag the target view with the URL and extract a color
 * from the loaded bitmap with Palette. They report that color, then start a second, blurred load
 * whose result is applied only if the tag still holds the same URL. pickSwatch gives both methods
 * the same color order.
 */
package com.baidu.ks.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.imageloader.glide.GlideRequestFactory;
import com.baidu.ks.imageloader.glide.GlideTransforms;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 基于 Glide 的图片加载实现
 */
class GlideImageLoader implements ImageLoaderStrategy {

    /**
     * Center crop runs before the corner transform, so corners are cut on the final cropped frame.
     * resId shows while loading, and cornerTypes is passed to the corner transform unchanged.
     */
    @Override
    public void loadWithPlaceholderAndTransforms(Context context, String url, ImageView imageView, int resId,
                                                 int radius, int... cornerTypes) {
        if (context == null || url == null || imageView == null) {
            return;
        }
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .placeholder(resId)
                .transition(BitmapTransitionOptions.withCrossFade())
                .transform(new CenterCrop(), new GlideTransforms.CornerTransform(context, radius, cornerTypes))
                .into(imageView);
    }

    @Override
    public void loadWithTransforms(Context context, String url, ImageView imageView, int radius, int... cornerTypes) {
        if (context == null || url == null || imageView == null) {
            return;
        }
        // Same chain as the method above but with no placeholder set.
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .transition(BitmapTransitionOptions.withCrossFade())
                .transform(new CenterCrop(), new GlideTransforms.CornerTransform(context, radius, cornerTypes))
                .into(imageView);
    }

    @Override
    public void loadCenterCrop(Context context, String url, ImageView imageView, int size, boolean withCrossFade) {
        if (context == null || url == null || imageView == null) {
            return;
        }
        // Calls Glide directly instead of GlideRequestFactory. override(size) asks for a square of
        // size by size pixels, then center crop fills it.
        RequestBuilder<Bitmap> requestBuilder = Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().override(size).centerCrop());
        // The cross-fade is optional here, unlike the rounded-corner loads above where it is
        // always on.
        if (withCrossFade) {
            requestBuilder = requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
        }
        requestBuilder.into(imageView);
    }

    @Override
    public void loadWithViewContext(View view, String url, ImageView imageView, int resId) {
        if (view == null || url == null || imageView == null) {
            return;
        }
        // Ties the request to a view instead of a context. The image is cropped to a circle, and
        // resId is shown both while loading and on failure.
        GlideRequestFactory.with(view)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(resId)
                .error(resId)
                .into(imageView);
    }

    @Override
    public void loadCompoundDrawable(Context context, String url, TextView target, int position, int resId) {
        if (context == null || url == null || target == null) {
            return;
        }
        // Loads into a custom target instead of a view, so the callback does the sizing and
        // placement itself.
        GlideRequestFactory.with(context)
                .asDrawable()
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .error(resId)
                .placeholder(resId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // Position codes: 1 left, 2 right, 3 top, 4 bottom. Any other value loads
                        // the image but sets nothing. Each call replaces all four drawables and
                        // sizes the drawable to its intrinsic size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        switch (position) {
                            case 1:
                                target.setCompoundDrawables(drawable, null, null, null);
                                break;
                            case 2:
                                target.setCompoundDrawables(null, null, drawable, null);
                                break;
                            case 3:
                                target.setCompoundDrawables(null, drawable, null, null);
                                break;
                            case 4:
                                target.setCompoundDrawables(null, null, null, drawable);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // This runs as soon as the request is issued, not from inside the callback.
        target.setText(target.getText()); // 重新设置当前文本
    }

    @Override
    public void loadBackgroundWithPalette(final Context context, final String url, final View view, final ColorCallback callback) {
        if (context == null || TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // The tag records the latest URL requested for this view. Later steps check it, so results
        // for an older URL are dropped once the same view has been given a new one.
        view.setTag(url);

        GlideRequestFactory.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only a BitmapDrawable gives a bitmap for the palette; any other drawable type
                // is ignored here.
                if (!(resource instanceof BitmapDrawable)) {
                    return;
                }
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                // Palette generates asynchronously and passes its result to applyPalette.
                new Palette.Builder(bitmap).generate(palette -> applyPalette(callback, url, view, context, palette));
            }

            private void applyPalette(ColorCallback callback, String url, View view, Context context, Palette palette) {
                Palette.Swatch swatch = pickSwatch(palette);
                // With no usable swatch there is no color callback and no background change.
                if (swatch == null) {
                    return;
                }

                final int color = swatch.getRgb();
                // The callback gets the color even after the view's tag has changed; only the
                // background update is guarded by the tag.
                if (callback != null) {
                    callback.onColor(color);
                }
                final ColorDrawable backgroundColorDrawable = new ColorDrawable(color);
                // Alpha 156 out of 255 leaves the color layer partly see-through over the blurred
                // image.
                backgroundColorDrawable.setAlpha(156);
                if (!TextUtils.isEmpty(url) && url.equals(view.getTag())) {
                    // Posted through the view's message queue so the second request starts on the
                    // main thread.
                    view.post(() -> loadBlurredBackground(context, url, backgroundColorDrawable, view));
                }
            }

            private void loadBlurredBackground(Context context, String url, ColorDrawable backgroundColorDrawable, View view) {
                // Reloads the same URL and blurs it, then draws the palette color layer and a
                // fixed color overlay on top, in that order.
                GlideRequestFactory
                        .with(context)
                        .load(url)
                        .transform(
                                new GlideTransforms.BlurTransform(context, 20, 2),
                                new GlideTransforms.DrawableTransform(context, backgroundColorDrawable),
                                new GlideTransforms.DrawableTransform(context, new ColorDrawable(Color.parseColor("#66000000")))
                        )
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Checks the tag again because it may change while this second
                                // load is running.
                                if (url.equals(view.getTag())) {
                                    view.setBackground(resource);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void loadWithPaletteTint(final Context context, final String url, final ImageView imageView, final ColorCallback callback) {
        if (context == null || TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // The URL tag drops late results here in the same way as in loadBackgroundWithPalette.
        imageView.setTag(url);
        GlideRequestFactory.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (!(resource instanceof BitmapDrawable)) {
                    return;
                }
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                new Palette.Builder(bitmap).generate(palette -> applyPalette(callback, url, imageView, context, palette));
            }

            private void applyPalette(ColorCallback callback, String url, ImageView imageView, Context context, Palette palette) {
                Palette.Swatch swatch = pickSwatch(palette);
                if (swatch == null) {
                    return;
                }

                final int color = swatch.getRgb();
                if (callback != null) {
                    callback.onColor(color);
                }
                new ColorDrawable(color).setAlpha(156);
                if (!TextUtils.isEmpty(url) && url.equals(imageView.getTag())) {
                    imageView.post(() -> loadBlurred(context, url, imageView));
                }
            }

            private void loadBlurred(Context context, String url, ImageView imageView) {
                // A destroyed Activity context stops the blurred reload before it is issued.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                // Only a blur is applied, and the result replaces the image itself rather than a
                // background.
                GlideRequestFactory.with(context).load(url).transform(
                        new Transformation[]{new GlideTransforms.BlurTransform(context, 3, 2)}
                ).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageDrawable(resource);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadBitmap(final Context context, final String url, final BitmapCallback callback) {
        // The callback is required here; it receives the full decoded bitmap.
        if (context == null || TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        GlideRequestFactory.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.callback(resource);
            }
        });

    }

    @Override
    public void loadBitmapInto(View view, Bitmap bitmap, ImageView imageView, int placeholder) {
        // No null checks here. The bitmap is cropped to a circle, and placeholder is shown both
        // while loading and on error.
        GlideRequestFactory.with(view).load(bitmap).apply(RequestOptions.circleCropTransform()).placeholder(placeholder).error(placeholder).into(imageView);
    }

    @Override
    public void loadResized(Context context, String url, int width, int height, ImageView imageView) {
        if (context == null || url == null || imageView == null) {
            return;
        }
        // override asks Glide for an image of exactly width by height pixels.
        GlideRequestFactory.with(context).load(url).override(width, height).into(imageView);
    }

    @Override
    public void loadRounded(Context context, String url, ImageView imageView, int resId, int borderWidth, int borderColor) {
        if (context == null || url == null || imageView == null) {
            return;
        }
        // ScaleTransform receives the border width and color; resId shows while loading and on
        // error.
        GlideRequestFactory.with(context).asBitmap()
                .load(url)
                .error(resId)
                .transform(new ScaleTransform(borderWidth, borderColor))
                .transition(BitmapTransitionOptions.withCrossFade())
                .placeholder(resId)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || url == null || imageView == null) {
            return;
        }
        GlideRequestFactory.with(context).load(url).into(imageView);
    }

    /**
     * Returns the first swatch found in this order: vibrant, light vibrant, dark vibrant, light
     * muted, dark muted, muted. Returns null when the palette has none of them.
     */
    private Palette.Swatch pickSwatch(Palette palette) {
        if (palette.getVibrantSwatch() != null) {
            return palette.getVibrantSwatch();
        }
        if (palette.getLightVibrantSwatch() != null) {
            return palette.getLightVibrantSwatch();
        }
        if (palette.getDarkVibrantSwatch() != null) {
            return palette.getDarkVibrantSwatch();
        }
        if (palette.getLightMutedSwatch() != null) {
            return palette.getLightMutedSwatch();
        }
        if (palette.getDarkMutedSwatch() != null) {
            return palette.getDarkMutedSwatch();
        }
        if (palette.getMutedSwatch() != null) {
            return palette.getMutedSwatch();
        }
        return null;
    }

}
