/*
 * Process-wide singleton that gives other views access to the discover feed's adapter:
 * DiscoverFragment binds its recycler view and adapter on creation and unbinds on destroy, while
 * the nested horizontal views read and replace feed items through getItem and setItem. Each
 * accessor dereferences the bound adapter directly, so a call while nothing is bound throws
 * NullPointerException.
 */
package com.baidu.ks.videosearch.page.discover;

import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

/**
 * Discover数据缓存管理器
 *
 */

public class DiscoverDataHolder {

    private ItemAdapter<PdDetailV2> adapter;
    private VSRecyclerView recyclerView;

    private DiscoverDataHolder() {
    }


    private static class SingletonHolder {
        /**
         * Holding the instance in a nested class defers creation until the first getInstance call,
         * and the JVM's class initialisation makes that creation happen only once.
         */
        private static DiscoverDataHolder INSTANCE = new DiscoverDataHolder();
    }

    public static DiscoverDataHolder getInstance() {
        return DiscoverDataHolder.SingletonHolder.INSTANCE;
    }

    public void bind(VSRecyclerView recyclerView, ItemAdapter<PdDetailV2> adapter) {
        if (adapter == null || recyclerView == null) {
            throw new NullPointerException("adapter or recyclerView cannot be null");
        }
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    /**
     * After unbind, the accessors need a new bind before use; the adapter and recycler view are released.
     */
    public void unbind() {
        this.adapter = null;
        this.recyclerView = null;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public PdDetailV2 getItem(int index) {
        return adapter.getItem(index);
    }

    public void setItem(int posittion, PdDetailV2 response) {
        // The item is swapped in the adapter's backing list with no notify call, so rows already
        // on screen are not rebound by this method.
        adapter.getItems().set(posittion, response);
    }
}
