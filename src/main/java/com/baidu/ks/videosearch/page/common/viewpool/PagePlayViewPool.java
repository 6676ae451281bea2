/*
 * Holds one shared pool of pre-built PagePlayView holders, created lazily on the first getInstance
 * call. Each fill call appends twenty holders whose views fill their parent, the first ten tagged
 * with the long view type and the rest with the short one. getViews returns the live list and
 * clear empties it.
 */
package com.baidu.ks.videosearch.page.common.viewpool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDVideoAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PagePlayViewPool {

    private List<HomePDVideoAdapter.PlayViewHolder> views = new ArrayList<>();
    /**
     * String hashCode is fixed by the language, so the same subtype string always yields the same
     * view type number.
     */
    private int longViewType = PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.hashCode();
    private int shortViewType = PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2SHORT.hashCode();

    private PagePlayViewPool() {
    }

    private static class InstanceHolder {
        private static PagePlayViewPool instance = new PagePlayViewPool();
    }

    public void fill(Context context) {
        for (int i = 0; i < 20; i++) {
            PagePlayView playView = new PagePlayView(context);
            playView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            HomePDVideoAdapter.PlayViewHolder playViewHolder = new HomePDVideoAdapter.PlayViewHolder(playView);
            try {
                Field mItemViewType = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
                mItemViewType.setAccessible(true);
                // Written through reflection because the field is private; index 9 gets
                // longViewType and index 10 gets shortViewType, and on failure the holder keeps
                // its default type.
                mItemViewType.set(playViewHolder, (i < 10) ? longViewType : shortViewType);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            views.add(playViewHolder);
        }
    }

    public List<HomePDVideoAdapter.PlayViewHolder> getViews() {
        return views;
    }

    public int getLongViewType() {
        return longViewType;
    }

    public int getShortViewType() {
        return shortViewType;
    }

    public void clear() {
        views.clear();
    }

    public static PagePlayViewPool getInstance() {
        return InstanceHolder.instance;
    }
}
