/*
 * Caps a RelativeLayout's height at a limit that is fixed when the view is constructed. The limit
 * is a ratio of the screen height, 0.6 unless an attribute sets it, or an attribute dimension when
 * that is smaller. Each constructor reads the attributes first and then computes the cap.
 * onMeasure rewrites the incoming height spec to that cap before the parent measures its children.
 */
package com.baidu.ks.videosearch.page.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.videosearch.ResourceIds;

public class MaxHeightLayout extends RelativeLayout {

    private static final float DEFAULT_RATIO = 0.6f;

    /**
     * Zero means no explicit cap, so updateMaxHeight falls back to the ratio alone.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0;

    private float ratio = DEFAULT_RATIO;

    private float maxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightLayout(Context context) {
        super(context);
        updateMaxHeight();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MaxHeightLayout);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == 1) {
                ratio = a.getFloat(attr, DEFAULT_RATIO);
            } else if (attr == 0) {
                maxHeight = a.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        // Recycling must come after every read; the TypedArray must not be used afterwards.
        a.recycle();
    }

    /**
     * For example, with a 2000px screen and ratio 0.6 the cap is 1200; an attribute of 800 gives
     * min(800, 1200) = 800, and an attribute of 1500 gives 1200.
     */
    private void updateMaxHeight() {
        if (maxHeight <= 0) {
            maxHeight = ratio * ScreenUtils.getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, ratio * ScreenUtils.getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // In every mode, a spec size larger than the cap becomes the cap, truncated to int; sizes
        // at or below the cap pass through unchanged.
        if (heightMode == MeasureSpec.EXACTLY && !(measuredHeight <= maxHeight)) {
            measuredHeight = (int) maxHeight;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED && !(measuredHeight <= maxHeight)) {
            measuredHeight = (int) maxHeight;
        }
        if (heightMode == MeasureSpec.AT_MOST && !(measuredHeight <= maxHeight)) {
            measuredHeight = (int) maxHeight;
        }
        // The original mode is kept, so EXACTLY 1500 with a cap of 1200 becomes EXACTLY 1200.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, heightMode);

        // Call super AFTER messing with the measure specs
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
