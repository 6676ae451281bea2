package com.baidu.ks.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's channel tabs: the selected channel's title is set larger than the others.
 */
public class HomePagerSlidingTabStrip extends PagerSlidingTabStrip {

    public HomePagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSizeSp = 15f;
        selectedTextSizeSp = 18f;
    }
}
