/*
 * Holds one card of the spotlight animation: its bitmap, its paint and its current x/y. update
 * recomputes x/y from a frame time through CardLayout's enter, move and circle functions. A host
 * calls update and then draw on each frame, and the host's isFinished suppresses drawing.
 * loadImage swaps the construction-time bitmap for a downloaded one scaled to card size on the
 * main thread. setStroke and setFill toggle the card between invisible and opaque.
 */
package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.ks.imageloader.BitmapCallback;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.util.DelayUtil;

/**
 * 类型说明: 卡片内容，位置计算，绘制入口
 */
public class AnimCard {

    /**
     * Must be set through setHost before the first draw, which dereferences it.
     */
    private AnimHost host;

    private CardLayout layout;//用于记录布局

    private final int index;//卡片对应的索引

    private float width;//卡片宽度
    private float height;//卡片高度

    private Bitmap sourceBitmap;
    /**
     * Null until a loadImage call completes; draw falls back to sourceBitmap meanwhile.
     */
    private Bitmap scaledBitmap;

    private float x;//当前的x坐标
    private float y;//当前的y坐标

    private Paint paint;//绘制画笔

    public AnimCard(CardLayout layout, Bitmap bitmap, int index) {
        this.layout = layout;
        this.index = index;
        width = layout.cardWidth;
        height = layout.cardHeight;
        sourceBitmap = bitmap;
        y = layout.startY;
        paint = new Paint();
    }

    public void setHost(AnimHost host) {
        this.host = host;
    }

    /**
     * 加载图片替换默认图
     */
    public void loadImage(String url) {
        loadImage(url, null);
    }

    public void loadImage(String url, BitmapCallback callback) {
        ImageLoader.getInstance().loadBitmap(layout.context, url, bitmap ->
            DelayUtil.runOnMain(time -> {
                scaledBitmap = scaleBitmap(bitmap);
                // This callback receives the unscaled downloaded bitmap, whereas the Context
                // overload passes the scaled one.
                if (callback != null) callback.callback(bitmap);
            })
        );
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        return BitmapHelper.toCardBitmap(BitmapHelper.scale(bitmap, width, height));
    }

    public void loadImage(Context context, String url, BitmapCallback callback) {
        ImageLoader.getInstance().loadBitmap(context, url, bitmap ->
                DelayUtil.runOnMain(time -> {
                    scaledBitmap = scaleBitmap(bitmap);
                    // Called without a null check, so this overload needs a non-null callback.
                    callback.callback(scaledBitmap);
                })
        );
    }

    /**
     * 绘制的入口
     */
    public void draw(Canvas canvas) {

        if (host.isFinished()) return;

        Bitmap draw = scaledBitmap == null ? sourceBitmap : scaledBitmap;
        canvas.drawBitmap(draw, x, y, paint);
    }

    /**
     * 根据时间计算体块应在的位置
     */
    public void update(float time, float tick) {

        if (time < 0) {
            return;
        } else if (time <= 50f) {
            // Passing time - 50 maps the first 50 frames onto -50..0, so the entry reaches layout
            // offset 0 when time hits 50.
            x = layout.enterX(time - 50f);
            y = layout.enterY(time - 50f);
        } else if (time > 50f && time < AnimView.endOffset) {
            x = layout.moveX(time - 50f);
            y = layout.moveY(time - 50f);
        } else if (time >= AnimView.endOffset && index < 3) {
            time = tick - AnimView.endOffset;
            int offset = 120 * index;
            // One loop is 360 units and the cards sit 120 apart. Example: with speedFactor 3.6 and
            // tick - endOffset = 50, the raw value is 180. Card 1 then gets 60 and card 2 gets
            // -60, because Java's % keeps the dividend's sign.
            float ensureTime = (time * AnimView.speedFactor % 360 - offset) % 360;
            x = layout.circleX(ensureTime);
            y = layout.circleY(ensureTime);
        }
    }

    /**
     * 设为描边且全透明，使卡片不可见
     */
    public void setStroke() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(0);
    }

    public void setFill() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * 判断视频卡片是否处于动画终点位置
     */
    public boolean isAtEnd() {
        // This is an exact float comparison, so it is true only when y lands precisely on startY +
        // 27.
        return y == layout.startY + 27.0F;//终点位置
    }

    public int getIndex() {
        return index;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public CardLayout getLayout() {
        return layout;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public int compareByY(AnimCard card) {
        // Returns -1 when this card has the larger y, so a sort puts the lowest card first and the
        // highest last.
        return y < card.y ? 1 : -1;
    }
}
