/*
 * Holds one shared pool of pre-built holders for the home vertical item, created by fill and
 * handed out through getHolders as the live list. Each fill call appends ten freshly inflated
 * holders tagged with the view type from getViewType, and clear empties the list. The single
 * instance is created lazily on the first getInstance call through the nested holder class.
 */
package com.baidu.ks.videosearch.page.common.viewpool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDVerticalProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomePDViewPool {

    private List<HomePDVerticalProvider.HomePDHolder> holders = new ArrayList<>();
    private int singleViewType = "type_single_model".hashCode();

    private HomePDViewPool() {}

    private static class InstanceHolder {
        private static HomePDViewPool instance = new HomePDViewPool();
    }

    public void fill(Context context) {
        for (int i = 0; i < 10; i++) {
            View view = View.inflate(context, R.layout.layout_home_pd_vertical_item, null);
            HomePDVerticalProvider.HomePDHolder homePDHolder = new HomePDVerticalProvider.HomePDHolder(view);
            try {
                // mItemViewType is private to ViewHolder, so it is set by reflection; on failure
                // the stack trace is printed and the holder is still pooled with its default type.
                Field mItemViewType = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
                mItemViewType.setAccessible(true);
                mItemViewType.set(homePDHolder, singleViewType);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            holders.add(homePDHolder);
        }
    }

    public List<HomePDVerticalProvider.HomePDHolder> getHolders() {
        return holders;
    }

    public int getViewType() {
        return singleViewType;
    }

    public void clear() {
        holders.clear();
    }

    public static HomePDViewPool getInstance() {
        return InstanceHolder.instance;
    }
}
