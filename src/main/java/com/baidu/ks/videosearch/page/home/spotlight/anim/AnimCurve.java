package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;

import com.baidu.ks.util.DensityUtils;

 /**
  * Maps a card's frame to its left and top for the entering, rolling and rotating phases.
  */
 public class AnimCurve {
    public float sideMargin;
    public float bottomMargin;
    public final float cardHalfSize = 27.0F;

    public float height;
    // curve width and height
    public float width;
    // 基准线的高度
    public final float baseOffset;

    public Context context;
    // The time to enter the center point
    public float midTime;
    // entering: left = quadraticCoef * frame^2, top = linearCoef * frame + baseOffset + cardHalfSize
    public float linearCoef;

    public float quadraticCoef;

    // rollingOffsetX = rollCoef * frame
    public float rollCoef;

    // rollingOffsetY = arcCoef * frame + baseOffset + cardHalfSize
    public float arcCoef;

    // rollingOffsetX = arcRadius - (arcRadius * cos(a))
    // rollingOffsetY = cardHalfSize * sin(a) + cardHalfSize + baseOffset
    public float arcRadius;

    public AnimCurve(Context context, int curveWidth, int curveHeight) {
        this.context = context;
        // Card width and height; card bitmaps are decoded at this size.
        this.sideMargin = DensityUtils.dpToPx(context, 89.0F);
        this.bottomMargin = DensityUtils.dpToPx(context, 124.0F);
        this.width = curveWidth;
        this.height = curveHeight;
        this.baseOffset = height - bottomMargin + cardHalfSize;
        initCoefficients();
    }

    private void initCoefficients() {
        /**
         * from initial state to center.
         */
        float xOffsetMax = width;
        // Makes left equal width at offset −50 and 0 at the focus point.
        quadraticCoef = xOffsetMax / (float) Math.pow(AnimView.FOCUS_POINT, 2);
        // 0.54 × 50 = 27 = cardHalfSize, so an entering card's top goes from baseOffset to
        // baseOffset + 27.
        linearCoef = 0.54f;

        /**
         * from center to rolling start point.
         */
        initEndOffset();

        /**
         * from rolling start point to rolling end point.
         */
        float xRollingOffsetMax = width - sideMargin;
        // Requires endOffset > FOCUS_POINT. By endOffset, left reaches (width − sideMargin)/2 and
        // top has gained cardHalfSize.
        rollCoef = xRollingOffsetMax / 2 / (AnimView.endOffset - AnimView.FOCUS_POINT);

        float yRollingOffsetMax = cardHalfSize;
        arcCoef = yRollingOffsetMax / (AnimView.endOffset - AnimView.FOCUS_POINT);
        arcRadius = sideMargin / 2;
    }

    private void initEndOffset() {
        // This is the offset where left = width − sideMargin, so each card enters one card width
        // behind the previous one. If width − sideMargin is 0.64·width, midTime = 50 − 40 = 10 and
        // endOffset = 90.
        midTime = (float) (AnimView.FOCUS_POINT + inverseQuadratic(width - sideMargin));
        AnimView.endOffset = (midTime * (AnimView.CARD_COUNT - 1));
    }

    public float quadraticOffset(float frame) {
        return quadraticCoef * (float) Math.pow(frame, 2);
    }

    public float inverseQuadratic(float y) {
        // The root is negative because entering offsets run from −50 up to 0.
        return -(float) Math.sqrt(y / quadraticCoef);
    }

    public float linearOffset(float frame) {
        return (linearCoef * frame) + baseOffset + cardHalfSize;
    }

    public float rollOffset(float frame) {
        return rollCoef * frame;
    }

    public float arcOffset(float frame) {
        return (arcCoef * frame) + baseOffset + cardHalfSize;
    }

    public float arcHeight(float frame) {
        // The angle is in degrees; left swings between 0 and 2·arcRadius = sideMargin.
        return (float) (arcRadius * -Math.cos(Math.toRadians(frame))) + arcRadius;
    }

    public float waveOffset(float frame) {
        // top swings between baseOffset and baseOffset + 2·cardHalfSize.
        return (float) (cardHalfSize * Math.sin(Math.toRadians(frame)) + cardHalfSize) + baseOffset;
    }

}
