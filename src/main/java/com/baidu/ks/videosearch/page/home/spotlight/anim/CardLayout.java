package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;

/**
 * A card's size, start line and spacing, with the card's position in each phase of the run
 * (entering, rolling to the rotation start, rotating) taken from the curve it extends.
 */
public class CardLayout extends AnimCurve {

    // Card width and height; card bitmaps are decoded at this size.
    public final float cardWidth;
    public final float cardHeight;
    // A card's top before it enters and its base line while it rotates.
    public final float startY;
    // Ticks between one card's entry and the next one's.
    public final float cardSpacing;

    public CardLayout(Context context, int width, int height) {
        super(context, width, height);
        cardWidth = sideMargin;
        cardHeight = bottomMargin;
        startY = baseOffset;
        cardSpacing = midTime;
    }

    public float enterX(float frame) {
        return quadraticOffset(frame);
    }

    public float enterY(float frame) {
        return linearOffset(frame);
    }

    public float moveX(float frame) {
        return rollOffset(frame);
    }

    public float moveY(float frame) {
        return arcOffset(frame);
    }

    /** Rotation around the point where the rolling phase ends; angle in degrees. */
    public float circleX(float angle) {
        return rollOffset(AnimView.endOffset - AnimView.FOCUS_POINT) + arcHeight(angle);
    }

    public float circleY(float angle) {
        return waveOffset(angle);
    }
}
