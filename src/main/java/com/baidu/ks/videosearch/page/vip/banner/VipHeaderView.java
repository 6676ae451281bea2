/*
 * Header for the VIP page: a badge, a title and a banner carousel filled from one landing
 * response. initView inflates and binds the children, then pushes the badge below the status bar
 * and the title bar. setData copies the badge and title text, builds the banner adapter over the
 * landing's banner list and starts autoplay. Clicking a banner opens a search for its video and
 * records a statistics event.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.VideoV2;
import com.baidu.ks.network.VipBannerItemV1;
import com.baidu.ks.network.VipLandingV1;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

public class VipHeaderView extends ConstraintLayout {
    @BindView(R.id.vip_badge)
    StorkGradientView mTvVip;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.vip_banner)
    BannerView mVipBannerView;

    private Context context;
    private VipLandingV1 landing;

    public VipHeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Banner's top edge in pixels, relative to this header.
     */
    public int getBannerTop() {
        return mVipBannerView.getTop();
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.layout_vip_header, this);
        ButterKnife.bind(this);
        // The badge's top margin is the status bar height plus the title bar dimension, e.g. 72 px
        // + 144 px = 216 px.
        int topMargin = ( StatusBarUtils.getStatusBarHeight( context ) + context.getResources().getDimensionPixelSize( R.dimen.vip_title_height ));
        ConstraintLayout.LayoutParams layoutParam =
            (ConstraintLayout.LayoutParams) mTvVip.getLayoutParams();
        layoutParam.topMargin = topMargin;
        mTvVip.setLayoutParams(layoutParam);
    }

    /**
     * data must be non-null, because its fields are read at once; the bound views already exist
     * from the constructor.
     */
    public void setData(VipLandingV1 data) {
        this.landing = data;
        // banner data
        List<VipBannerItemV1> banners = landing.bannerList;
        mTvVip.setText(landing.badge);
        mTvTitle.setText(landing.title);
        // The adapter reads the captured list on every call, so its size is taken whenever the
        // pager asks.
        mVipBannerView.setAdapter(new BannerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            // Reuses a scrapped page view when one is given, otherwise inflates a new one, then
            // fills the cover, the VIP icon and the hint text for the item at position.
            @Override
            public View getView(int position, View convertView) {
                if ( convertView == null ) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_vip_banner, null);
                }
                ImageView ivCover = convertView.findViewById(R.id.iv_cover);
                int conner = DensityUtils.dp2px( context, 2f);
                String url = banners.get(position).image.url;
                // The cover loads with a corner radius of 2 dp, converted to pixels.
                ImageLoader.getInstance().loadImage(context, url, ivCover, conner, new int[0]);
                ImageView icVip = convertView.findViewById(R.id.ic_vip);
                // Casts videoInfo to VideoV2, so each item's videoInfo must be of that type.
                if ( ( (VideoV2) banners.get(position).videoInfo ).isVip ) {
                    icVip.setVisibility(VISIBLE);
                } else {
                    icVip.setVisibility(GONE);
                }
                TextView tvTitle = convertView.findViewById(R.id.tv_title);
                tvTitle.setText(banners.get(position).hintLine);
                VideoV2 v = (VideoV2) banners.get(position).videoInfo;
                // Each call subscribes to clicks on this view, and the handler opens search for
                // the video captured here.
                RxView.clicks(convertView)
                    .subscribe(result -> {
                        openSearch(v, result);
                    });
                return convertView;
            }

            // Requires context to be a BaseActivity. It starts the search screen for the video's
            // query, then logs the click with the video's id, query and extra.
            private void openSearch(VideoV2 v, Object result) throws Exception {
                ( (BaseActivity) context )
                    .startActivity(SearchActivity.createIntent(context, v.searchQuery));
                KSStat.onVIPBannerItemClick(v.videoId, v.searchQuery, v.sExt);
            }
        });
        // Autoplay starts only after the adapter and the dots are in place.
        mVipBannerView.startAutoPlay();
    }
}
