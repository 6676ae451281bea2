/*
 * Draws the spark effect on a transparent, software-layered TextureView from a background thread.
 * The thread starts when the surface becomes available. Each frame clears the canvas and has the
 * shared SparkPainter advance and draw every row of a state table, pacing frames to about 30 ms. A
 * one-shot layout listener sets the origin to the view's top-right corner and marks the painter
 * ready. Destroying the surface stops the thread and joins it.
 */
package com.baidu.ks.videosearch.page.home.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Date;
import java.util.Random;

public class SparkView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {
    /**
     * These are static, so every instance overwrites the same screen size when it is built.
     */
    public static int screenWidth, screenHeight;
    private volatile boolean running;
    private Thread drawThread;
    private double originX, originY;
    private Canvas canvas;
    private int sparkCount;
    private SparkPainter painter;
    Context context;

    public SparkView(final Context context) {
        super(context);
        sparkCount = 50;
        this.context = context;
        initView();
    }

    public SparkView(final Context context, final AttributeSet attrSet) {
        super(context, attrSet, 0);
        sparkCount = 50;
        this.context = context;
        initView();
    }

    public SparkView(final Context context, final AttributeSet attrSet, final int defStyle) {
        super(context, attrSet, defStyle);
        sparkCount = 50;
        this.context = context;
        initView();
    }

    private void initView() {
        setOpaque(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        painter = new SparkPainter();
        this.setSurfaceTextureListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the origin is set only once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                getLocationInWindow(location);
                originX = getWidth();
                originY = 0;
                painter.ready = true;
            }
        });
    }

    @Override
    public void run() {
        int[][] length = new int[sparkCount][10];
        // per-spark state: progress, end progress, head x/y, tail x/y, slope
        float data[][] = new float[new Random().nextInt(sparkCount) + 10][7];
        // The table has 10 to sparkCount+9 rows (10–59 for 50). All rows start zeroed, so each
        // spawns a spark once the painter is ready.
        while (running) {
            Date begin = new Date();
            try {
                canvas = lockCanvas(null);
                if (canvas == null) {
                    // With no canvas, the frame is skipped and the loop tries again at once.
                    continue;
                }
                synchronized (this) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    for (float[] d : data) {
                        painter.drawSpark(canvas, (int) originX, (int) originY, d);
                    }
                    Date end = new Date();
                    // Sleeps out the rest of a 30 ms frame: a 12 ms draw sleeps 18 ms, and a draw
                    // over 30 ms sleeps 0.
                    Thread.sleep(Math.max(0, 30 - (end.getTime() - begin.getTime())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    // Posting in finally returns the locked canvas even when drawing throws.
                    unlockCanvasAndPost(canvas);
                }
            }
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // running is volatile, so the draw thread sees the false written later by
        // onSurfaceTextureDestroyed.
        running = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        running = false;
        if (drawThread != null) {
            try {
                // Waiting here keeps the thread from drawing after the surface is gone; if the
                // wait is interrupted, the interrupt flag is restored.
                drawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
