/*
 * Sizes a TextureView from the video dimensions in mVideoWidth and mVideoHeight, which subclasses
 * fill in, under one of five render styles chosen with setRenderStyle. onMeasure reads the style
 * and the parent's measure specs. Depending on the style, it also reads the view rotation, the
 * parent view's size or the display orientation, then reports the result through
 * setMeasuredDimension. Sizes start from what getDefaultSize derives from the specs, and the
 * aspect-ratio steps of the first four styles run only when both video dimensions are positive.
 */
package com.baidu.ks.library.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

public class BaseTextureView extends TextureView {
    /**
     * Always one of the STYLE_* constants, because setRenderStyle maps anything else to
     * STYLE_DEFAULT.
     */
    private int mStyle;
    private int mLastWidth;
    private int mLastHeight;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_MATCH_HEIGHT = 1;
    public static final int STYLE_MATCH_WIDTH = 2;
    public static final int STYLE_MATCH_AUTO_MATCH = 3;
    public static final int STYLE_MATCH_AUTO_MATCH_PRO = 4;

    /**
     * Video frame size in pixels, written by subclasses; 0 means the size is not yet known.
     */
    protected int mVideoWidth;
    protected int mVideoHeight;

    public BaseTextureView(Context context) {
        super(context);
        mStyle = STYLE_DEFAULT;
        mLastWidth = 0;
        mLastHeight = 0;
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStyle = STYLE_DEFAULT;
        mLastWidth = 0;
        mLastHeight = 0;
    }

    /**
     * Any value outside the five STYLE_* constants falls back to STYLE_DEFAULT.
     */
    public void setRenderStyle(int style) {
        if (style == STYLE_DEFAULT
                || style == STYLE_MATCH_HEIGHT
                || style == STYLE_MATCH_WIDTH
                || style == STYLE_MATCH_AUTO_MATCH_PRO
                || style == STYLE_MATCH_AUTO_MATCH) {
            mStyle = style;
        } else {
            mStyle = STYLE_DEFAULT;
        }
        // Forces a new measure pass so the chosen style takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST, and the video dimension for
        // UNSPECIFIED; every style starts from these values.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mStyle == STYLE_DEFAULT) {
            // Copies are kept for the rotation step below, because width and height are
            // overwritten by the aspect-ratio fitting.
            int defaultWidth = getDefaultSize(mVideoWidth, widthMeasureSpec);
            int defaultHeight = getDefaultSize(mVideoHeight, heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0) {

                int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                width = MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Both sides are fixed, so the side that is too long shrinks to keep the video
                // ratio, comparing cross products instead of dividing. Example: a 1920x1080 video
                // in an exact 1080x1080 box gives 1920*1080 > 1080*1080, so height =
                // 1080*1080/1920 = 1080 and width stays 1080.
                if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    if (mVideoWidth * height < mVideoHeight * width) {
                        width = mVideoWidth * height / mVideoHeight;
                    } else if (mVideoWidth * height > mVideoHeight * width) {
                        height = mVideoHeight * width / mVideoWidth;
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    // Height follows the fixed width and is clipped to the available height only
                    // when the height spec is AT_MOST; with UNSPECIFIED it may exceed the spec
                    // size.
                    int tmpHeight = mVideoHeight * width / mVideoWidth;
                    if (heightSpecMode == MeasureSpec.AT_MOST && tmpHeight > height) {
                        tmpHeight = height;
                    }
                    height = tmpHeight;
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    //only the height is fixed, adjust the width to maintain the video's
                    // aspect ratio if possible
                    int tmpWidth = mVideoWidth * height / mVideoHeight;
                    if (widthSpecMode == MeasureSpec.AT_MOST && tmpWidth > width) {
                        tmpWidth = width;
                    }
                    width = tmpWidth;
                } else {
                    //neither the width nor the height are fixed,
                    // try to use actual video size
                    int tmpWidth = mVideoWidth;
                    int tmpHeight = mVideoHeight;
                    if (heightSpecMode == MeasureSpec.AT_MOST && tmpHeight > height) {
                        //too tall, decrease both width and height
                        tmpHeight = height;
                        tmpWidth = mVideoWidth * tmpHeight / mVideoHeight;
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && tmpWidth > width) {
                        //too wide, decrease both width and height
                        tmpWidth = width;
                        tmpHeight = mVideoHeight * tmpWidth / mVideoWidth;
                    }
                    width = tmpWidth;
                    height = tmpHeight;
                }
            }
            // rotated by a multiple of 90 degrees: rescale against the default width
            if (getRotation() != 0 && getRotation() % 90 == 0) {
                if (defaultWidth < defaultHeight) {
                    //Portrait
                    if (width > height) {
                        width = (int) ((float) width * defaultWidth / height);
                        height = defaultWidth;
                    } else {
                        height = (int) ((float) height * defaultWidth / width);
                        width = defaultWidth;
                    }
                } else {
                    if (width > height) {
                        height = (int) ((float) height * defaultWidth / width);
                        width = defaultWidth;
                    } else {
                        width = (int) ((float) width * defaultWidth / height);
                        height = defaultWidth;
                    }
                }
            }
        } else if (mStyle == STYLE_MATCH_HEIGHT) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                // Height is kept and width follows it, so the width can exceed the parent's spec.
                // Example: height 1080 for a 1280x720 video gives scale 1.5 and width 1920.
                float scale = (float) height / (float) mVideoHeight;
                width = (int) ((float) mVideoWidth * scale);
            }
        } else if (mStyle == STYLE_MATCH_WIDTH) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                // Width is kept and height = videoHeight * width / videoWidth, so the height can
                // exceed the parent's spec.
                float scale = (float) width / (float) mVideoWidth;
                height = (int) ((float) mVideoHeight * scale);
            }
        } else if (mStyle == STYLE_MATCH_AUTO_MATCH) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                //全屏竖全屏模式
                if (isFullScreen(getContext())) {
                    float scale = (float) height / (float) mVideoHeight;
                    width = (int) ((float) mVideoWidth * scale);
                } //非全屏适应小窗口模式
                else {
                    float scale = (float) width / (float) mVideoWidth;
                    height = (int) ((float) mVideoHeight * scale);
                }
            }
        } else if (mStyle == STYLE_MATCH_AUTO_MATCH_PRO) {
            // A small parent always fits by width; otherwise isShowWidth picks the side to keep,
            // and the other side follows the video ratio.
            if (isSmallWindow(getContext())) {
                float scale = (float) width / (float) mVideoWidth;
                height = (int) ((float) mVideoHeight * scale);
            } else {
                if (isShowWidth()) {
                    float scale = (float) width / (float) mVideoWidth;
                    height = (int) ((float) mVideoHeight * scale);
                } else {
                    float scale = (float) height / (float) mVideoHeight;
                    width = (int) ((float) mVideoWidth * scale);
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Remembers the video size of the latest request and forwards every request, so a new style
     * or new layout params are measured while the video size stays the same.
     */
    @Override
    public void requestLayout() {
        if (mLastWidth != mVideoWidth || mLastHeight != mVideoHeight) {
            mLastWidth = mVideoWidth;
            mLastHeight = mVideoHeight;
        }
        super.requestLayout();
    }

    /**
     * Returns true when the video's width-to-height ratio is at least the parent's, so keeping the
     * width holds the whole frame inside the parent; it returns false while detached. Example: a
     * 1280x720 video (1.78) in a 1080x1920 parent (0.56) returns true.
     */
    private boolean isShowWidth() {
        ViewParent parent = getParent();
        if (parent != null) {
            View parentView = (View) parent;
            float parentVR = (float) parentView.getWidth() / (float) parentView.getHeight();
            float videoVR = (float) mVideoWidth / (float) mVideoHeight;
            return videoVR >= parentVR;
        }
        return false;
    }

    /**
     * The parent counts as small when its height falls at least 5 px short of 202.5 dp converted
     * by dip2px; the method returns false while detached.
     */
    private boolean isSmallWindow(Context mContext) {
        ViewParent parent = getParent();
        if (parent != null) {
            View parentView = (View) parent;
            if (dip2px(mContext, 202.5f) - parentView.getHeight() >= 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the default display is wider than tall; a null context or a missing
     * WindowManager gives false.
     */
    private boolean isFullScreen(Context mContext) {
        boolean isFullScreen = false;
        if (mContext != null) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(
                    Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Created on first use and reused on later measures, so no DisplayMetrics is
                // allocated per call.
                if (outMetrics == null) {
                    outMetrics = new DisplayMetrics();
                }
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int height = outMetrics.heightPixels;
                int width = outMetrics.widthPixels;
                if (width > height) {
                    isFullScreen = true;
                }
            }
        }
        return isFullScreen;
    }

    /**
     * Scratch object for isFullScreen, whose contents are overwritten on every call.
     */
    private DisplayMetrics outMetrics;

    /**
     * Converts density-independent pixels to pixels, rounding half up for positive values.
     * Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
