/*
 * Draws glowing dots that travel along straight lines. Each dot's progress, length, endpoints and
 * slope live in a caller-owned float row, not in the painter. Each drawSpark call loads a row,
 * advances it one step, draws the dot and writes the row back. A finished row is respawned at
 * random near the origin once ready is true. The radius grows to a peak at half the length and
 * shrinks back to zero.
 */
package com.baidu.ks.videosearch.page.home.spotlight;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SparkPainter {

    private final static float RADIUS_PEAK = 3;
    private final static float BLUR_RADIUS = 5;
    private final static float RADIUS_STEP = 2;

    private Paint paint;
    private float radius, endProgress, progress, slope;
    private Random random;
    private int originX, originY;
    private Point head, tail;
    /**
     * The owning view sets this once layout gives an origin; until then no new sparks are spawned.
     */
    public boolean ready;

    public SparkPainter() {
        radius =
        endProgress =
        progress = 0;
        random = new Random();
        ready = false;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setMaskFilter(new BlurMaskFilter(BLUR_RADIUS, BlurMaskFilter.Blur.SOLID));
    }

    public float[] drawSpark(Canvas canvas, int originX, int originY, float[] data) {
        this.originX = originX;
        this.originY = originY;
        progress = data[0];
        endProgress = data[1];
        // Rows start as zeros, so a fresh row is spawned here: length 30–229, x from originX-5 to
        // originX+14, y from originY to originY+299, slope in (-3.9, 0.1].
        if (progress == endProgress && ready) {
            endProgress = random.nextInt(200) + 30;
            progress = 0;
            int x = random.nextInt(20) - 5 + this.originX;
            int y = random.nextInt(300) + this.originY;
            head = new Point(x, y);
            tail = computePoint(head, slope, endProgress);
            slope = random.nextFloat() * -4 + 0.1f;
        } else {
            head.set((int) data[2], (int) data[3]);
            tail.set((int) data[4], (int) data[5]);
            slope = data[6];
        }
        advance();
        Point point = computePoint(head, slope, progress);
        // Each channel is 128–255 and is picked again every frame, so the dot flickers through
        // light colors.
        int r = 128 + random.nextInt(128);
        int g = 128 + random.nextInt(128);
        int b = 128 + random.nextInt(128);
        paint.setColor(Color.argb(255, r, g, b));
        canvas.drawCircle(point.x, point.y, radius, paint);
        // On the last step advance resets both values to 0, so zeroing them marks the row finished
        // for the next call.
        if (progress == endProgress) {
            data[0] = 0;
            data[1] = 0;
        } else {
            data[0] = (int) progress;
            data[1] = (int) endProgress;
            data[2] = head.x;
            data[3] = head.y;
            data[4] = tail.x;
            data[5] = tail.y;
            data[6] = slope;
        }
        return data;
    }

    private void advance() {
        // Progress moves 2 per frame. With end 100, progress 20 gives radius 20/50*3 = 1.2, and
        // progress 80 gives 3 - (1.6 - 1)*3 = 1.2.
        progress += RADIUS_STEP;
        if (progress < endProgress / 2 && progress != 0) {
            radius = (progress / (endProgress / 2)) * RADIUS_PEAK;
        } else if (progress > endProgress / 2 && progress < endProgress) {
            radius = RADIUS_PEAK - ((progress / (endProgress / 2)) - 1) * RADIUS_PEAK;
        } else if (progress >= endProgress) {
            progress = endProgress = radius = 0;
        }
    }

    private Point offsetPoint(Point p, int x) {
        int shiftedX = p.x - 5;
        return new Point(shiftedX, x * shiftedX);
    }

    private Point computePoint(Point p, float slope, float len) {
        if (len == 0) {
            return new Point(0, 0);
        }
        // Finds the point on the line through p with this slope, moved left by len/sqrt(slope²+1).
        // With slope 0 and len 10 from (50, 20), b is -20 and the result is (40, 20).
        float b = p.x * slope - p.y;
        int x = p.x - (int) Math.sqrt(Math.pow(len, 2) / (Math.pow(slope, 2) + 1));
        int y = (int) (slope * x - b);
        return new Point(x, y);
    }

    int[] weights = {5, 3, 2};
    int totalCount = 100;

    private int pickWeightedIndex() {
        List<Integer> dist = new ArrayList<>(weights.length+1);

        int total = 0;
        for (int weight : weights) {
            dist.add(weight);
            total += weight;
        }

        // Picks a number below the weight total (10 by default) and returns the index whose open
        // range (sum, sum + weight) contains it, or 0 when none does.
        int pickNum = new Random().nextInt(total);
        int sum = 0;
        for (int i = 0; i < dist.size(); i++) {
            if (sum < pickNum && pickNum < sum + dist.get(i))
                return i;
            sum += dist.get(i);
        }
        return 0;
    }
}
