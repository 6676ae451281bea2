/*
 * Binds one episode entry as a text row with an optional badge, and turns a tap on the row into
 * playback events. The display mode passed to the constructor selects the background, text colors,
 * row height and the title's maximum width in bind; every row of one provider shares that mode. A
 * tap on an item that is neither current nor status 2 posts a selection event and then a play
 * event on RxBus, and records a click statistic with statPage and statSExt.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent;
import com.baidu.ks.videosearch.page.play.utils.SerialSelectEvent;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

/**
 * <p> 这里是应用的 ItemViewProvider, 只负责 Item 的加载和点击动作
 */
public class PlayingSerialTextProvider extends BaseItemProvider<PlayerV1SerialItem, PlayingSerialTextProvider.PlayingSerialTextHolder> {
    /**
     * bind handles only 0, 1 and 2; any other value gets the light background and dark text branch
     * and keeps the inflated height, max width and padding.
     */
    private int mDisplayMode;
    private String statPage;
    private String statSExt;
    public PlayingSerialTextProvider(int mode, String statPage, String statSExt) {
        // The provider registers itself on the bus when it is constructed.
        RxBus.getInstance().register(this);
        mDisplayMode = mode;
        this.statPage = statPage;
        this.statSExt = statSExt;
    }

    static class PlayingSerialTextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.play_serial_big_container)
        View bigContainer;
        @BindView(R.id.play_serial_container)
        LinearLayout container;
        @BindView(R.id.play_serial_text_text)
        TextView titleText;
        @BindView(R.id.play_serial_text_badge)
        TextView badgeText;
        public PlayingSerialTextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    protected PlayingSerialTextHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View layout = inflater.inflate(R.layout.layout_play_serial_text_item, parent, false);
        return new PlayingSerialTextHolder(layout);
    }

    @Override
    protected void bind(@NonNull PlayingSerialTextHolder holder, @NonNull PlayerV1SerialItem item) {
        // 设置背景
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setCornerRadius(DensityUtils.dp2px(holder.container.getContext(), 3));
        if (mDisplayMode == 2) {
            gd.setColor(Color.parseColor("#66333333"));
        } else {
            gd.setColor(Color.parseColor("#F5f5f5"));
        }
        holder.container.setBackground(gd);


        // 设置字体 background
        GradientDrawable gd2 = new GradientDrawable();//创建drawable
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The badge background is the same in every mode.
        gd2.setCornerRadius(DensityUtils.dp2px(holder.badgeText.getContext(), 3));
        gd2.setColor(Color.parseColor("#F13F40"));
        holder.badgeText.setBackground(gd2);


        // The current item is shown in red; in mode 2 the block below then sets the container
        // transparent, replacing the background chosen above.
        if (mDisplayMode == 2) {
            if (item.current) {
                holder.titleText.setTextColor(Color.parseColor("#FF0000"));
            } else {
                holder.titleText.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            if (item.current) {
                holder.titleText.setTextColor(Color.parseColor("#E93838"));
            } else {
                holder.titleText.setTextColor(Color.parseColor("#222222"));
            }

        }
        // Modes 0 and 1 fix the row height at 33dp; mode 2 below uses 22dp.
        if (mDisplayMode == 0) {
            ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(holder.container.getContext(), 33);
            holder.container.setLayoutParams(layoutParams);
        } else if (mDisplayMode == 1) {
            ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(holder.container.getContext(), 33);
            holder.container.setLayoutParams(layoutParams);
        } else if (mDisplayMode == 2) {
            // 设置字体颜色
            holder.titleText.setTextColor(Color.parseColor(item.current ? "#FF0000" : "#FFFFFF"));
            // 设置背景色透明
            holder.container.setBackgroundColor(Color.parseColor("#00000000"));
            // 设置高度
            ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(holder.container.getContext(), 22);
            holder.container.setLayoutParams(layoutParams);
        }

        // 设置数据
        holder.titleText.setText(item.title);

        // Only a badge value of 1 shows the badge; any other value hides it and gives the title
        // the extra 23dp.
        if (item.badge == 1) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setText("预");

            if (mDisplayMode == 0) {
                // 根据 badge 的尺寸动态调整 title 的大小，防止文字拥挤
                int maxWidth = ScreenUtils.getScreenWidth(holder.titleText.getContext())
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 13) * 4)
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 23));
                // Modes 0 and 1 take the screen width minus four 13dp margins, minus another 23dp
                // for the badge. On a 1080px screen where dp2px multiplies by 3, that is 1080 −
                // 156 − 69 = 855px, or 924px without the badge.
                holder.titleText.setMaxWidth(maxWidth);
                // Mode 0 alone also gives the outer container 13dp side padding; the other modes
                // keep the inflated padding.
                holder.bigContainer.setPadding(DensityUtils.dp2px(holder.titleText.getContext(), 13), 0,
                        DensityUtils.dp2px(holder.titleText.getContext(), 13), 0);
            } else if (mDisplayMode == 1) {
                // 根据 badge 的尺寸动态调整 title 的大小，防止文字拥挤
                int maxWidth = ScreenUtils.getScreenWidth(holder.titleText.getContext())
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 13) * 4)
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 23));
                holder.titleText.setMaxWidth(maxWidth);
            } else if (mDisplayMode == 2) {
                // 根据 badge 的尺寸动态调整 title 的大小，防止文字拥挤
                int maxWidth = (DensityUtils.dp2px(holder.titleText.getContext(), 278))
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 13) * 2)
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 23));
                // Mode 2 starts from a fixed 278dp instead of the screen width: at 3px per dp, 834
                // − 78 − 69 = 687px with the badge, 756px without it.
                holder.titleText.setMaxWidth(maxWidth);
            }
        } else {
            holder.badgeText.setVisibility(View.GONE);

            if (mDisplayMode == 0) {
                // 根据 badge 的尺寸动态调整 title 的大小，防止文字拥挤
                int maxWidth = ScreenUtils.getScreenWidth(holder.titleText.getContext())
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 13) * 4);
                holder.titleText.setMaxWidth(maxWidth);
                holder.bigContainer.setPadding(DensityUtils.dp2px(holder.titleText.getContext(), 13), 0,
                        DensityUtils.dp2px(holder.titleText.getContext(), 13), 0);
            } else if (mDisplayMode == 1) {
                // 根据 badge 的尺寸动态调整 title 的大小，防止文字拥挤
                int maxWidth = ScreenUtils.getScreenWidth(holder.titleText.getContext())
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 13) * 4);
                holder.titleText.setMaxWidth(maxWidth);
            } else if (mDisplayMode == 2) {
                // 根据 badge 的尺寸动态调整 title 的大小，防止文字拥挤
                int maxWidth = (DensityUtils.dp2px(holder.titleText.getContext(), 278))
                        - (DensityUtils.dp2px(holder.titleText.getContext(), 13) * 2);
                holder.titleText.setMaxWidth(maxWidth);
            }
        }

        // Status 2 dims the title, and handleClick then ignores taps on that row.
        if (item.status == 2) {
            holder.titleText.setAlpha(0.6f);
        } else {
            holder.titleText.setAlpha(1.0f);
        }

        // The listener is replaced on each bind, so it acts on the item currently bound to this
        // recycled holder.
        holder.bigContainer.setOnClickListener(view -> handleClick(item, holder, view));
    }

    private void handleClick(@NonNull PlayerV1SerialItem item, @NonNull PlayingSerialTextHolder holder, View view) {
        // A tap on a dimmed item or on the item already marked current posts nothing and records
        // no statistic.
        if (item.status == 2
                || item.current) {
            return;
        }

        // The container's context must be a BaseActivity, or this cast throws.
        sendSerialEvents((BaseActivity) holder.container.getContext(), item.videoId, item.playerId);
    }

    private void sendSerialEvents(BaseActivity activity, String videoId, String playerId) {
        // The selection event is posted before the play event; KSStat receives the display mode as
        // a decimal string.
        RxBus.getInstance().postKeyed(100011, new SerialSelectEvent(playerId));
        // 更新播放视频
        RxBus.getInstance().postKeyed(100012, new PlayVideoEvent(videoId, playerId));

        KSStat.onDetailSerialClick(statPage, videoId, playerId, mDisplayMode + "", statSExt);
    }
}
