/*
 * Hosts the looping pager and a row of dot indicators that mark the current banner item.
 * setAdapter passes the item adapter to the pager, registers a page listener, then builds one dot
 * per item. The listener and the dot builder share currentPosition, the index of the single wide
 * dot. initView inflates and binds both children, so it must finish before setAdapter, which uses
 * both of them.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;

public class BannerView extends ConstraintLayout {
    private Context context;
    @BindView(R.id.vp_banner)
    BannerViewPager mBannerViewPager;
    private BannerAdapter adapter;
    @BindView(R.id.dot_layout)
    LinearLayout mDotContainerView;
    /**
     * Index of the highlighted dot, kept within 0..count-1 by the page listener; it starts at 0 to
     * match the wide first dot that addDotIndicators builds.
     */
    public int currentPosition;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.layout_banner_view, this);
        // Binds the @BindView fields to the children just inflated; it must follow inflate, or the
        // required lookups fail.
        ButterKnife.bind(this);
    }

    /**
     * Adds one dot per adapter item, so the adapter must already be set. The first dot is 9x3 dp
     * with the spot drawable, the rest are 3x3 dp with the normal drawable, and each has 3 dp side
     * margins.
     */
    private void addDotIndicators() {
        int count = adapter.getCount();
        for ( int i = 0; i < count; i++ ) {
            DotIndicatorView dotSpot = new DotIndicatorView(context);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams( DensityUtils.dp2px(context, 3f), DensityUtils.dp2px(context, 3f) );
            layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px( context, 3f);
            if ( i == 0 ) {
                layoutParams.width = DensityUtils.dp2px( context, 9f);
                layoutParams.height = DensityUtils.dp2px( context, 3f);
                dotSpot.setDrawable( getResources().getDrawable( R.drawable.shape_banner_dot_spot ) );
            } else {
                layoutParams.width = DensityUtils.dp2px( context, 3f);
                layoutParams.height = DensityUtils.dp2px( context, 3f);
                dotSpot.setDrawable( getResources().getDrawable( R.drawable.shape_banner_dot_normal ) );
            }
            dotSpot.setLayoutParams( layoutParams );
            mDotContainerView.addView(dotSpot);
        }

    }

    public void setAdapter(BannerAdapter mAdapter) {
        adapter = mAdapter;
        mBannerViewPager.setAdapter(mAdapter);
        mBannerViewPager.setCurrentItem(mBannerViewPager.getChildCount() / 2);

        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Shrinks the previously marked dot back to 3x3 dp, maps the pager's virtual position
            // back to an item index, then widens that dot; e.g. with 4 items, position 10 gives
            // dot 2.
            @Override
            public void onPageSelected(int position) {
                //首先将之前的位置的指示改变
                DotIndicatorView lastDotSpot = (DotIndicatorView) mDotContainerView.getChildAt( currentPosition);
                ViewGroup.LayoutParams lastLayoutParams = lastDotSpot.getLayoutParams();
                lastLayoutParams.width = DensityUtils.dp2px( context, 3f);
                lastLayoutParams.height = DensityUtils.dp2px( context, 3f);
                lastDotSpot.setLayoutParams( lastLayoutParams );
                lastDotSpot.setDrawable( getResources().getDrawable( R.drawable.shape_banner_dot_normal ) );
                //改变当前的位置的指示，
                currentPosition = position % adapter.getCount();
                DotIndicatorView dotSpot = (DotIndicatorView) mDotContainerView.getChildAt( currentPosition);
                ViewGroup.LayoutParams layoutParams = dotSpot.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px( context, 9f);
                layoutParams.height = DensityUtils.dp2px( context, 3f);
                dotSpot.setLayoutParams( layoutParams );
                dotSpot.setDrawable( getResources().getDrawable( R.drawable.shape_banner_dot_spot ) );
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots are built after the listener is registered, and the first wide dot lines up with
        // currentPosition 0.
        addDotIndicators();
    }

    /**
     * Schedules the first automatic page advance after the pager's interval.
     */
    public void startAutoPlay() {
        mBannerViewPager.startAutoScroll();
    }
}
