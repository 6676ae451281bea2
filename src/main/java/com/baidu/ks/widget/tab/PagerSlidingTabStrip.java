/*
 * Builds one TextView tab per page title of the attached ViewPager and keeps the tabs in step with
 * it through a page-change listener. Scroll events store the page and offset and trigger a redraw,
 * and onDraw slides the indicator between tab centres from them. A page selection restyles the
 * tabs and scrolls the strip to centre the chosen one. setViewPager must run before
 * notifyDataSetChanged, which reads the pager's adapter and current item.
 */
package com.baidu.ks.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.videosearch.R;

/**
 * A row of tabs, one for each page title of a ViewPager: a tap opens the page, and the selected
 * tab is coloured, set in the selected typeface and underlined by an indicator that follows the
 * pager's scroll.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    /**
     * Painted in the selected-tab colour, so the indicator matches the selected title.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int indicatorWidth;
    private ViewPager pager;
    private int selectedTypeface = Typeface.NORMAL;
    private int currentPosition;
    private float currentOffset;
    /**
     * Subclasses may set the two sizes apart to enlarge the selected title; both are applied in
     * updateTabStyles.
     */
    protected float textSizeSp = 15f;
    protected float selectedTextSizeSp = 15f;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page whose left edge is showing and positionOffset runs from 0
            // towards 1 as the next page slides in.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
            scrollToTab(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the tabs are narrower than the strip, fillViewport stretches the container to the
        // strip's width.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Without this the view group skips onDraw, and the indicator would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.main_tab_selected));
        float density = getResources().getDisplayMetrics().density;
        // Sizes in dp converted to pixels; at density 3 the indicator is 6 px high and 48 px wide.
        indicatorHeight = Math.round(2 * density);
        indicatorWidth = Math.round(16 * density);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaches from the previous pager so its scrolling no longer moves this strip's
            // indicator.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** The typeface style (Typeface.BOLD, ...) of the selected tab. */
    public void setSelectedTypeface(int style) {
        this.selectedTypeface = style;
        if (pager != null) {
            updateTabStyles(pager.getCurrentItem());
        }
    }

    /** Builds the tabs again from the pager's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp of horizontal padding on each side of every title.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // A per-tab copy of the loop index, so each click listener opens its own page.
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Sets the indicator under the current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTabAt(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    isSelected ? R.color.main_tab_selected : R.color.common_text_primary));
            tab.setTypeface(Typeface.DEFAULT, isSelected ? selectedTypeface : Typeface.NORMAL);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedTextSizeSp : textSizeSp);
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre lands at the strip's centre: with a strip 400 wide and a
            // tab at left 500, width 100, the scroll is 500 - 150 = 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when no tab exists at that index, such as before the tabs are built, and then
        // nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Moves the centre part way to the next tab's centre: centres 50 and 150 with offset
            // 0.25 give 75.
            center += ((next.getLeft() + next.getRight()) / 2f - center) * currentOffset;
        }
        int bottom = getHeight();
        // A bar indicatorWidth wide centred on that point, along the strip's bottom edge.
        canvas.drawRect(center - indicatorWidth / 2f, bottom - indicatorHeight,
                center + indicatorWidth / 2f, bottom, indicatorPaint);
    }
}
