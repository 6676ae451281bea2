/*
 * Supplies list items that each show one playable video. createViewHolder wraps a new PagePlayView
 * in a PagePlayViewHolder. bind takes a PdVideoDetailV2, extracts the VideoDetailV2 it carries,
 * and pushes that video's player data, cover, title and a "position/total" footer into the view.
 * The holder exposes the view as the PagePlayCallback used by the page's scroll-to-play logic.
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
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PlayableViewHolder;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class PdVideoAdapter extends BaseItemProvider {
  
  /**
   * Denominator of the footer counter; set once in the constructor and not updated when the list
   * changes.
   */
  private int totalCount;
  private String fromPage;
  private int sourceType;

  @SuppressLint("CheckResult")
  @Override
  protected void bind(@NonNull RecyclerView.ViewHolder viewHolder,
      @NonNull Object data) {
    // Both casts assume this provider's items are PdVideoDetailV2 and its holders come from
    // createViewHolder below; any other type throws ClassCastException.
    bindPlayView((PagePlayViewHolder) viewHolder, (PdVideoDetailV2) data);
  }
  
  public PdVideoAdapter(int totalCount,String fromPage,int sourceType) {
    this.totalCount=totalCount;
    this.fromPage = fromPage;
    this.sourceType=sourceType;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createPlayViewHolder(inflater, parent);
  }

  @NonNull
  protected PagePlayViewHolder createPlayViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    PagePlayView view = new PagePlayView(parent.getContext());
    // Full parent width, with the height left to the play view itself.
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return new PagePlayViewHolder(view);
  }

  @SuppressLint("CheckResult")
  protected void bindPlayView(@NonNull PagePlayViewHolder playViewHolder,
      @NonNull PdVideoDetailV2 detailV2) {
    VideoDetailV2 videoDetail = toVideoDetail(detailV2);
    // The adapter position is read at bind time, so it reflects where the item sat when bound;
    // every item gets the same fixed "home" tag.
    playViewHolder.playView
        .setPlayData(videoDetail.playerId, playViewHolder.getAdapterPosition(),sourceType, videoDetail.player,fromPage,videoDetail.sExt,"home");
    playViewHolder.playView.setImageCover(videoDetail.cover.url);
    playViewHolder.playView.setPlayTitleViewValues(videoDetail.title);
    // The counter is 1-based: position 0 with totalCount 12 gives "1/12".
    playViewHolder.playView.setFooterText(videoDetail.title, videoDetail.footerTag,
        playViewHolder.getAdapterPosition() + 1 + "/" + totalCount);
  }

  private VideoDetailV2 toVideoDetail(PdVideoDetailV2 detailV2) {
    // Only the long subtype reads the long template's shortVideo. Every other subtype, including a
    // null one, falls to the short template's resource, so the matching template field must be
    // non-null.
    if (PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.equals(detailV2.subType)) {
      return detailV2.tplPdVideoDetailV2Long.shortVideo;
    }
    else {
      return detailV2.tplPdVideoDetailV2Short.resource;
    }
  }

  public static class PagePlayViewHolder extends PlayableViewHolder {

    PagePlayView playView;

    public PagePlayViewHolder(View itemView) {
      super(itemView);
      // The cast requires the item view to be a PagePlayView, which createPlayViewHolder
      // guarantees.
      this.playView = (PagePlayView) itemView;
    }

    @Override
    public PagePlayCallback getPlayable() {
      return playView;
    }
  }
}
