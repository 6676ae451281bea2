/*
 * Draws one episode number cell: a rounded background, colors and a size chosen by `type`, an
 * optional badge, and a dimmed look for `status` 2. Each bind sets every view property again, so a
 * recycled cell never keeps the previous item's look. A click follows the same rules as the detail
 * rows: it is ignored for `status` 2 or the current item. Otherwise it posts a select event and a
 * play event and logs a stat.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PlayingSerialNumProvider
        extends BaseItemProvider<PlayerV1SerialItem, PlayingSerialNumProvider.PlayingSerialNumHolder> {

    /**
     * 0 and 1 use the light scheme and 2 uses the dark scheme. The cell size is also chosen from
     * 0, 1 or 2.
     */
    private int type;
    private String statPage;
    private String statSext;

    public PlayingSerialNumProvider(int type, String statPage, String statSext) {
        super();
        RxBus.getInstance().register(this);
        this.type = type;
        this.statPage = statPage;
        this.statSext = statSext;
    }

    @Override
    @NonNull
    protected PlayingSerialNumHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PlayingSerialNumHolder(inflater.inflate(R.layout.layout_play_serial_num_item, parent, false));
    }

    @Override
    protected void bind(@NonNull PlayingSerialNumHolder holder,
            @NonNull PlayerV1SerialItem item) {
        // A new drawable on each bind keeps cells from sharing, and changing, one background
        // instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dp2px(holder.numText.getContext(), 3));
        // `type` 2 gets its own background color. Every other type uses the light one.
        if (type == 2) {
            drawable.setColor(Color.parseColor("#B3333333"));
        } else {
            drawable.setColor(Color.parseColor("#F5f5f5"));
        }
        holder.numText.setBackground(drawable);

        // The badge background is the same for every type, with 3dp corners like the cell.
        GradientDrawable badgeDrawable = new GradientDrawable();
        badgeDrawable.setShape(GradientDrawable.RECTANGLE);
        badgeDrawable.setGradientType(GradientDrawable.RECTANGLE);
        badgeDrawable.setCornerRadius(DensityUtils.dp2px(holder.numText.getContext(), 3));
        badgeDrawable.setColor(Color.parseColor("#F13F40"));
        holder.badgeText.setBackground(badgeDrawable);

        // The current episode gets a text color of its own in both color schemes.
        if (type == 2) {
            if (item.current) {
                holder.numText.setTextColor(Color.parseColor("#FF0000"));
            } else {
                holder.numText.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            if (item.current) {
                holder.numText.setTextColor(Color.parseColor("#E93838"));
            } else {
                holder.numText.setTextColor(Color.parseColor("#222222"));
            }
        }

        // `type` 0 is fixed at 45dp and `type` 2 at 43dp. `type` 1 is computed from the screen
        // width. Any other type keeps the size from the layout file.
        if (type == 0) {
            ViewGroup.LayoutParams layoutParams = holder.numText.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(holder.numText.getContext(), 45);
            layoutParams.height = DensityUtils.dp2px(holder.numText.getContext(), 45);
            holder.numText.setLayoutParams(layoutParams);
        } else if (type == 1) {
            // 一行 6 个，按屏幕宽度减去两侧内边距和间距均分
            int width = 6;
            // For example, on a 1080px screen where 1dp is 3px: the padding is 39*2 = 78px and the
            // gaps are 27*5 = 135px, so the size is (1080-78-135)/6 = 867/6 = 144px. Integer
            // division drops the .5.
            int margin = 9;
            int pad = 13;
            int size = (ScreenUtils.getScreenWidth(holder.numText.getContext()) - DensityUtils.dp2px(holder.numText.getContext(), pad) * 2
                    - DensityUtils.dp2px(holder.numText.getContext(), margin) * (width - 1)) / width;
            ViewGroup.LayoutParams layoutParams = holder.numText.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            holder.numText.setLayoutParams(layoutParams);
        } else if (type == 2) {
            ViewGroup.LayoutParams layoutParams = holder.numText.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(holder.numText.getContext(), 43);
            layoutParams.height = DensityUtils.dp2px(holder.numText.getContext(), 43);
            holder.numText.setLayoutParams(layoutParams);
        }

        holder.numText.setText(item.title);
        // Only badge value 1 shows the badge. Any other value hides it, which also clears a badge
        // left by a recycled cell.
        if (item.badge == 1) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setText("预");
        } else {
            holder.badgeText.setVisibility(View.GONE);
        }

        // Items with `status` 2 are drawn at 60% opacity and ignore clicks. Every other item is
        // reset to full opacity.
        if (item.status == 2) {
            holder.numText.setAlpha(.6f);
        } else {
            holder.numText.setAlpha(1f);
        }
        // The listener sits on the container, so a tap anywhere in the cell counts.
        holder.container.setOnClickListener(view -> onItemClick(item, holder, view));
    }

    /**
     * The row's context is cast to `BaseActivity` below, so it must be one.
     */
    private void onItemClick(@NonNull PlayerV1SerialItem item, PlayingSerialNumHolder holder, View view) {
        if (item.status == 2) {
            return;
        }
        // 如果点击的是当前剧集，不做处理
        if (item.current) {
            return;
        }

        playVideo((BaseActivity) holder.container.getContext(), item.videoId, item.playerId);
    }

    /**
     * The event order and the stat call are the same as in `PlayingSerialDetailProvider`. Here the
     * stat's type is this cell's `type`.
     */
    private void playVideo(BaseActivity context, String videoId, String playerId) {
        RxBus.getInstance().postKeyed(100011, new SerialSelectEvent(playerId));
        RxBus.getInstance().postKeyed(100012, new PlayVideoEvent(videoId, playerId));
        KSStat.onDetailSerialClick(statPage, videoId, playerId, type + "", statSext);
    }

    static class PlayingSerialNumHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.play_serial_num_text)
        TextView numText;
        @BindView(R.id.play_serial_num_badge)
        TextView badgeText;
        @BindView(R.id.container)
        View container;

        public PlayingSerialNumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
