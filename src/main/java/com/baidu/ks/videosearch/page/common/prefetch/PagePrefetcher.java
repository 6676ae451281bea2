/*
 * Builds six PagePlayView holders ahead of need and keeps them in one process-wide instance.
 * prefill creates them and stamps each with a view type, getHolders hands out the live list, and
 * clear empties it. The two view-type getters return the same values that prefill stamps, so
 * callers can match holders to items.
 */
package com.baidu.ks.videosearch.page.common.prefetch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.videosearch.page.home.pdlist.PdVideoAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PagePrefetcher {
    private List<PdVideoAdapter.PagePlayViewHolder> holders = new ArrayList<>();
    /**
     * Each view type is the hash code of a subtype constant, so long and short cards get two
     * distinct integer keys.
     */
    private int longViewType = PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.hashCode(),
            shortViewType = PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2SHORT.hashCode();

    private PagePrefetcher() {
    }

    public void prefill(Context context) {
        // Holders 0 to 2 are stamped with the long type and holders 3 to 5 with the short type.
        for (int i = 0; i < 6; i++) {
            PagePlayView playView = new PagePlayView(context);
            playView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            PdVideoAdapter.PagePlayViewHolder holder = new PdVideoAdapter.PagePlayViewHolder(playView);
            try {
                // The view type of a holder can only be set through the private RecyclerView field
                Field field = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
                field.setAccessible(true);
                // If the field lookup fails, the stack trace is printed and the holder is still
                // added, keeping its default view type.
                field.set(holder, i < 3 ? longViewType : shortViewType);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            holders.add(holder);
        }
    }

    public List<PdVideoAdapter.PagePlayViewHolder> getHolders() {
        // Returns the internal list itself, so removing holders from it empties the shared pool.
        return holders;
    }

    public int getLongViewType() {
        return longViewType;
    }

    public int getShortViewType() {
        return shortViewType;
    }

    public void clear() {
        holders.clear();
    }

    public static PagePrefetcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Class initialization creates the instance once, on the first call to getInstance.
     */
    private static class InstanceHolder {
        private static PagePrefetcher instance = new PagePrefetcher();
    }
}
