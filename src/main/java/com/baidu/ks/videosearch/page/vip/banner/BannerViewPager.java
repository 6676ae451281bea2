/*
 * Pager that shows banner items as an endless loop and advances itself on a timer. The wrapped
 * adapter reports Integer.MAX_VALUE pages, maps each virtual position to an item with modulo, and
 * recycles removed page views through scrapViews. A handler message advances one page and then
 * schedules the next one. Touches pause and resume autoplay, and attaching to or detaching from
 * the window starts and stops it. Page animations use a fixed duration through FixedSpeedScroller.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * banner轮播
 *
 * @see BannerAdapter
 */
public class BannerViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 1000; // 轮播滚动动画时长
    private static final int MSG_SCROLL = 0x11;

    private BannerAdapter adapter;//保存外部传进来的adapter
    /**
     * Page views removed by destroyItem, offered again as convertView by getConvertView.
     */
    private List<View> scrapViews = new ArrayList<>();//保存自定义view集合
    /**
     * X of the last ACTION_DOWN, compared on ACTION_UP to detect a rightward swipe.
     */
    private float downX;

    private int autoScrollInterval = 5000; // 默认自动轮播时间间隔 5s

    /**
     * The handler is bound to the looper of the thread that creates the view. Each MSG_SCROLL
     * moves one page forward and queues the next, so a single message chain drives autoplay.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.what == MSG_SCROLL ) {
                setCurrentItem(getCurrentItem() + 1);
                startAutoScroll();
            }
        }
    };

    public BannerViewPager(@NonNull Context context) {
        super(context);
        initScroller(context);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        FixedSpeedScroller scroller = new FixedSpeedScroller(context);
        scroller.attachToPager(BannerViewPager.this, SCROLL_DURATION);
    }

    /**
     * Clears any pending advance first so only one message is queued, then schedules the next one
     * after autoScrollInterval ms.
     */
    public void startAutoScroll() {
        autoScrollHandler.removeMessages(MSG_SCROLL);
        autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, autoScrollInterval);
    }

    /**
     * Overloads the ViewPager method. The item adapter must be stored before wrapping, because
     * LoopPagerAdapter reads it when it instantiates pages.
     */
    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        this.setAdapter(new LoopPagerAdapter());
    }

    /**
     * Drops the pending advance so that no page changes while the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ( null != autoScrollHandler ) {
            autoScrollHandler.removeMessages(MSG_SCROLL);
        }
    }

    /**
     * Queues an advance after the interval once the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ( null != autoScrollHandler ) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, autoScrollInterval);
        }
    }

    /**
     * Presents the item adapter as Integer.MAX_VALUE pages so that swiping never reaches an end.
     */
    private class LoopPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Maps a virtual position to an item by modulo, e.g. 3 items and position 7 give item 1.
         * It returns null when there are no items, which also keeps the modulo from dividing by
         * zero.
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if ( adapter.getCount() == 0 ) {
                return null;
            }
            View view =
                adapter.getView( position % adapter.getCount(), getConvertView() );  // 注意position可能大于列表长度
            container.addView(view);
            return view;
        }

        /**
         * Keeps the removed view in scrapViews so that a later instantiateItem can reuse it.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            scrapViews.add(view);
        }
    }

    /**
     * Pauses autoplay while a finger is down and restarts it on release or cancel. On release, a
     * rightward swipe from virtual page 0 also jumps to page adapter.getCount() - 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                autoScrollHandler.removeMessages(MSG_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
                // 当出现从第一项往左滑的情况时，跳转到最后一项
                if ( getCurrentItem() == 0 && ( event.getX() - downX ) > 0 ) {
                    setCurrentItem(adapter.getCount() - 1);
                }
                autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, autoScrollInterval);
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the first scrapped view that has no parent, or null when none is free, in which case
     * the item adapter inflates a new one.
     */
    public View getConvertView() {
        View view = null;
        for ( int i = 0; i < scrapViews.size(); i++ ) {
            if ( scrapViews.get(i).getParent() == null ) {
                view = scrapViews.get(i);
                return view;
            }
        }
        return view;
    }
}
