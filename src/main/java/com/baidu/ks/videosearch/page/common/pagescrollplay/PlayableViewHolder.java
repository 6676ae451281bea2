/*
 * Base list holder that exposes its item's Playable and root view, the two things PageScrollHelper
 * reads to choose and start a page.
 */
package com.baidu.ks.videosearch.page.common.pagescrollplay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PlayableViewHolder extends RecyclerView.ViewHolder {

    public PlayableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Playable getPlayable();

    public View getItemView() {
        return itemView;
    }
}
