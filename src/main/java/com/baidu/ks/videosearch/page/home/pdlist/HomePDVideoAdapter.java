/*
 * Provides RecyclerView items that each show one video from a PD list in a PagePlayView filling
 * the item. createViewHolder wraps a new play view in a PlayViewHolder. bind casts the item to
 * PdVideoDetailV2 and picks its long or short video detail. It then sends the player info, cover,
 * title and an "index/total" footer into the view. totalCount, pageSource and tabType are set once
 * in the constructor and used for every item bound.
 */
package com.baidu.ks.videosearch.page.home.pdlist;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.videosearch.page.common.pagescrollplay.Playable;
import com.baidu.ks.videosearch.page.common.pagescrollplay.ScrollPlayViewHolder;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

public class HomePDVideoAdapter extends ItemProvider {
    private int totalCount;
    private String pageSource;
    private int tabType;

    public HomePDVideoAdapter(int totalCount, String pageSource, int tabType) {
        this.totalCount = totalCount;
        this.pageSource = pageSource;
        this.tabType = tabType;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createPlayHolder(inflater, parent);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts are unchecked, so this provider must only receive PdVideoDetailV2 items and
        // holders it created itself.
        bindPlayItem((PlayViewHolder) holder, (PdVideoDetailV2) item);
    }

    @NonNull
    protected PlayViewHolder createPlayHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PagePlayView playView = new PagePlayView(parent.getContext());
        // -1 is MATCH_PARENT for both width and height, so the play view fills the whole item.
        playView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new PlayViewHolder(playView);
    }

    @SuppressLint("CheckResult")
    protected void bindPlayItem(@NonNull PlayViewHolder holder, @NonNull PdVideoDetailV2 detail) {
        VideoDetailV2 videoDetailV2 = getVideoDetail(detail);
        holder.playView.setPlayerInfo(videoDetailV2.playerId, holder.getAdapterPosition(), tabType, videoDetailV2.player, pageSource, videoDetailV2.sExt, "home");
        holder.playView.setImageCover(videoDetailV2.cover.url);
        holder.playView.setPlayTitleViewValues(videoDetailV2.title);
        // The footer counts from one. For example, adapter position 2 with totalCount 20 shows
        // "3/20".
        holder.playView.setFooter(videoDetailV2.title, videoDetailV2.footerTag, (holder.getAdapterPosition() + 1) + "/" + totalCount);
    }

    private VideoDetailV2 getVideoDetail(PdVideoDetailV2 detail) {
        // Comparing from the constant keeps a null subType from throwing. A null subType, like any
        // value other than the long subtype, takes the short template's resource.
        if (PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.equals(detail.subType)) {
            return detail.tplPdVideoDetailV2Long.shortVideo;
        } else {
            return detail.tplPdVideoDetailV2Short.resource;
        }
    }

    /**
     * Gives the scroll-play logic its PagePlayView as the Playable to control. itemView must be a
     * PagePlayView or the constructor's cast throws.
     */
    public static class PlayViewHolder extends ScrollPlayViewHolder {
        PagePlayView playView;

        public PlayViewHolder(View itemView) {
            super(itemView);
            playView = (PagePlayView) itemView;
        }

        @Override
        public Playable getPlayable() {
            return playView;
        }

    }
}
