/*
 * Binds each serial item into a detail row view and handles clicks on it. A click is ignored when
 * the item's `status` is 2 or when it is the current episode. Otherwise it posts a serial-select
 * event and a play event on `RxBus`, under two fixed keys, and records a stat click.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent;
import com.baidu.ks.videosearch.page.play.utils.SerialSelectEvent;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

/**
 * 播放页选集页名称布局
 */
public class PlayingSerialDetailProvider
        extends BaseItemProvider<PlayerV1SerialItem, PlayingSerialDetailProvider.PlayingSerialDetailHolder> {
    /**
     * Passed to the row view for display and sent in the stat as a string. The full page uses 1
     * and the tab list uses 2.
     */
    private int type;

    private String statPage;
    private String statSext;

    public PlayingSerialDetailProvider(int type, String statPage, String statSext) {
        super();
        // Each new provider registers itself with the `RxBus` singleton when it is created.
        RxBus.getInstance().register(this);
        this.type = type;
        this.statPage = statPage;
        this.statSext = statSext;
    }

    @Override
    @NonNull
    protected PlayingSerialDetailHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PlayingSerialDetailHolder(inflater.inflate(R.layout.layout_play_serial_detail_item, parent, false));
    }

    @Override
    protected void bind(@NonNull PlayingSerialDetailHolder holder,
            @NonNull PlayerV1SerialItem item) {
        // The click listener is set again on every bind so that a recycled row acts on the item it
        // now shows.
        holder.mPlaySerialDetailItemView.setData(item, type);
        holder.mPlaySerialDetailItemView.setOnClickListener(view -> onItemClick(item, holder, view));
    }

    private void onItemClick(@NonNull PlayerV1SerialItem item,
            @NonNull PlayingSerialDetailHolder holder, View view) {
        if (item.status == 2) {
            return;
        }
        // 如果点击的是当前剧集，不做处理
        if (item.current) {
            return;
        }
        // The row's context is cast to `BaseActivity`, and that cast throws for any other context.
        playVideo((BaseActivity) holder.mPlaySerialDetailItemView.getContext(), item.videoId, item.playerId);
    }

    private void playVideo(BaseActivity context, String videoId, String playerId) {
        // The select event is posted before the play event, both keyed by `playerId`, and then the
        // stat is recorded with `type` as text.
        RxBus.getInstance().postKeyed(100011, new SerialSelectEvent(playerId));
        RxBus.getInstance().postKeyed(100012, new PlayVideoEvent(videoId, playerId));
        KSStat.onDetailSerialClick(statPage, videoId, playerId, type + "", statSext);
    }

    static class PlayingSerialDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_serial_detail)
        PlaySerialDetailItemView mPlaySerialDetailItemView;

        public PlayingSerialDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
