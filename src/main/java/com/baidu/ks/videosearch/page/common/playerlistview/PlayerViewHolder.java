/*
 * Abstract RecyclerView holder that maps the PlayerListHolder methods onto hooks that subclasses
 * supply: getItemView returns the bound itemView, play forwards its auto-play flag to setPlaying,
 * and isPlaying returns whatever tryRelease reports.
 */
package com.baidu.ks.videosearch.page.common.playerlistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PlayerViewHolder extends RecyclerView.ViewHolder implements PlayerListHolder {

    public PlayerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getVideoIndex();

    public abstract PlayerView getPlayerView();

    public abstract boolean tryRelease();

    public abstract void setPlaying(boolean play);

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void play(boolean isAutoPlay) {
        setPlaying(isAutoPlay);
    }

    @Override
    public boolean isPlaying() {
        return tryRelease();
    }
}
