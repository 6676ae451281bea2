/*
 * Shows the final still frame of the spotlight animation. setCards makes its own copies of up to
 * three AnimCards, and loadImages or setImgURL then fetch their pictures. onDraw places each copy
 * at its circle position for the fixed endTime and draws an EndDecoration centred on the third
 * slot. Image callbacks repaint only while the view is visible and attached, and detaching makes
 * isFinished true, which stops the copies drawing. setCards must run before any image loading or
 * drawing.
 */
package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.ks.imageloader.BitmapCallback;

public class AnimEndView extends AppCompatImageView implements BitmapCallback, AnimHost {

    /**
     * Fixed at three slots; setCards, setImgURL and loadImages index into it, so passing more than
     * three values throws.
     */
    private AnimCard[] cards = new AnimCard[3];
    private float endTime;
    private boolean detached;
    private EndDecoration decoration;

    public AnimEndView(Context context) {
        this(context, null);
    }

    public AnimEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setCards(AnimCard... cards) {
        for (int i = 0; i < cards.length; i++) {
            // Copies keep the source card's index, so slot order need not match index; AnimView
            // passes cards 0, 2, 1 here.
            this.cards[i] = new AnimCard(cards[i].getLayout(), cards[i].getSourceBitmap(), cards[i].getIndex());
            this.cards[i].setHost(this);
        }
        // A new decoration is created on every setCards call.
        decoration = new EndDecoration(getContext());
    }

    public void setImgURL(String... urls) {
        for (int i = 0; i < urls.length; i ++) {
            cards[i].loadImage(urls[i], this);
        }
    }

    public void setEndTime(float time) {
        endTime = time;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isVisibleNow() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void loadImages(String... urls) {
        for (int i = 0; i < urls.length; i ++) {
            cards[i].loadImage(getContext(), urls[i], this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        for (AnimCard card : cards) {
            if (card != null) {
                // Passing endTime as both time and tick freezes each card at the circle angle for
                // that moment, provided endTime is at least endOffset.
                card.update(endTime, endTime);
                card.draw(canvas);
            }
        }
        canvas.restore();

        if (cards[2] != null) {
            canvas.save();
            // Centre of the card in slot 2, which is the copy of whichever card was passed third.
            float x = cards[2].getX() + cards[2].getWidth() / 2;
            float y = cards[2].getY() + cards[2].getHeight() / 2;
            decoration.drawAt(canvas, x, y);
            canvas.restore();
        }
    }

    @Override
    public void callback(Bitmap bitmap) {
        if (getVisibility() == VISIBLE && !detached) {
            // postInvalidate allows this to be called from a non-UI thread.
            postInvalidate();
        }
    }

    @Override
    public boolean isFinished() {
        return detached;
    }
}
