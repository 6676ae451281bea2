package com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ks.videosearch.R;

/**
 * The hint PagePlayView lays over the first card of a paged list while its guide is to be shown:
 * the card's videos page sideways.
 */
public class PageGuideView extends FrameLayout {

    public PageGuideView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        TextView hint = new TextView(context);
        hint.setText(R.string.page_guide_swipe);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
