/*
 * Scroller that forces one animation duration on every scroll it starts, and installs itself into
 * a ViewPager so that page changes use that duration.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {
    public int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Ignores the requested duration and uses the field, so both overloads, and therefore every
     * page change, last the same time.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // Replaces the ViewPager's private scroller so page changes use the fixed duration
    public void attachToPager(ViewPager viewPager, int duration) {
        Field field;
        try {
            // The duration is stored only once the private field is found. If reflection fails,
            // the stack trace is printed and the pager keeps its own scroller.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            this.duration = duration;
            field.set(viewPager, this);
        } catch ( NoSuchFieldException e ) {
            e.printStackTrace();
        } catch ( IllegalArgumentException e ) {
            e.printStackTrace();
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        }
    }
}
