/*
 * Base holder for feed rows that expose a PlayableItem and accept a listener, which is told when a
 * row's view is activated, with its position.
 */
package com.baidu.ks.videosearch.page.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PlayableViewHolder extends RecyclerView.ViewHolder {

    public interface ItemActivationListener {

        void onItemActivated(int position, View view);
    }

    public PlayableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract PlayableItem getPlayableItem();

    public abstract void setItemListener(ItemActivationListener listener);
}
