/*
 * Fills one episode tile of a serial with an episode's data. The constructors inflate the item
 * layout and cache its child views once, so setData can reuse them on every call. setData picks
 * one of three arrangements from displayMode. Each arrangement sets the visibility of the bottom
 * title, the corner badge and the right-hand column, and resizes the cover. setData then loads the
 * cover image and sets the title opacity from the episode status.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;

public class PlaySerialDetailItemView extends FrameLayout{
    private Context context;
    private ImageView coverImage;
    private TextView  cornerText;
    private TextView  rightTitleText;
    private TextView  bottomTitleText;
    private TextView  hintText;
    private RelativeLayout layoutRight;


    public PlaySerialDetailItemView(@NonNull Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public PlaySerialDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public PlaySerialDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    /**
     * Must run in every constructor before setData, because setData and the layout helpers use
     * these cached references without null checks.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_play_serial_item, this);
        layoutRight =  findViewById(R.id.layout_right);
        coverImage = this.findViewById(R.id.iv_cover);
        cornerText = this.findViewById(R.id.tv_corner);
        rightTitleText = this.findViewById(R.id.tv_title_right);
        bottomTitleText = this.findViewById(R.id.tv_title_bottom);
        hintText = this.findViewById(R.id.tv_hint);
    }

    // displayMode 0: title below the cover, 1: title beside the cover, 2: compact centered layout
    public void setData(PlayerV1SerialItem item, int displayMode) {
        // A displayMode outside 0 to 2 skips every branch, so no layout or text is applied, but
        // the image and opacity below are still set.
        if(displayMode == 0) {
            applyBottomTitleLayout();
            bottomTitleText.setText(item.title);
            // The corner badge is filled only in mode 0; modes 1 and 2 hide it and fill hintText
            // instead.
            cornerText.setText(item.imageBadge);
        } else if(displayMode == 1) {
            applyRightTitleLayout();
            rightTitleText.setText(item.title);
            hintText.setText(item.description);
        } else if(displayMode == 2) {
            applyCenteredLayout();
            rightTitleText.setText(item.title);
            hintText.setText(item.description);
        }
        // This runs for every displayMode, so item.image must not be null.
        ImageLoader.getInstance().displayRoundImage(this, item.image.url,
                coverImage,
                DensityUtils.dp2px(context,4),
                new int[0]);

        // Status 2 dims both titles to 60% opacity; any other status restores full opacity, so a
        // view that showed a status 2 item is not left dimmed.
        if(item.status == 2) {
            rightTitleText.setAlpha(0.6f);
            bottomTitleText.setAlpha(0.6f);
        } else {
            rightTitleText.setAlpha(1f);
            bottomTitleText.setAlpha(1f);
        }
    }

    private void applyBottomTitleLayout() {
        bottomTitleText.setVisibility(View.VISIBLE);
        cornerText.setVisibility(View.VISIBLE);
        layoutRight.setVisibility(View.GONE);
        // The cover's existing params are changed in place and handed back through setLayoutParams
        // so the new 137 by 82 dp size is applied.
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = DensityUtils.dp2px(context,137);
        lp.height = DensityUtils.dp2px(context,82);
        coverImage.setLayoutParams(lp);

    }

    private void applyRightTitleLayout() {
        layoutRight.setVisibility(View.VISIBLE);
        bottomTitleText.setVisibility(View.GONE);
        cornerText.setVisibility(View.GONE);
        layoutRight.setGravity(Gravity.TOP);
        // The colour is set on every call because mode 2 turns the same TextView white; without
        // this, switching from mode 2 to mode 1 would keep white text.
        rightTitleText.setTextColor(context.getResources().getColor(R.color.common_color_222222));
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = DensityUtils.dp2px(context, 137);
        lp.height = DensityUtils.dp2px(context, 82);
        coverImage.setLayoutParams(lp);
    }

    private void applyCenteredLayout() {
        layoutRight.setVisibility(View.VISIBLE);
        bottomTitleText.setVisibility(View.GONE);
        cornerText.setVisibility(View.GONE);
        // Unlike mode 1, the right column is centred vertically and the cover shrinks to 106 by 58
        // dp, giving the compact variant.
        layoutRight.setGravity(Gravity.CENTER);
        rightTitleText.setTextColor(context.getResources().getColor(R.color.white));
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = DensityUtils.dp2px(context, 106);
        lp.height = DensityUtils.dp2px(context, 58);
        coverImage.setLayoutParams(lp);
    }
}
