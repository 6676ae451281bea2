/*
 * Keeps one shared reference to the PD list's adapter and recycler view, so other code can read or
 * replace list items without holding the adapter itself. bind must be called before getItemCount,
 * getItem or setItem. Each bind call replaces the previous pair.
 */
package com.baidu.ks.videosearch.page.home.pdlist;

import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

public class PdListManager {
    private StateRecyclerAdapter<PdDetailV2> adapter;
    private VSRecyclerView recyclerView;

    /**
     * Private, so getInstance returns the only instance.
     */
    private PdListManager() {

    }

    public static PdListManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void bind(VSRecyclerView recyclerView, StateRecyclerAdapter<PdDetailV2> adapter) {
        // Neither argument may be null. Passing null for either throws before any state changes,
        // so an earlier binding stays in place.
        if (adapter == null || recyclerView == null) {
            throw new NullPointerException("adapter or recyclerView cannot be null");
        }
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    /**
     * The adapter and list view are cleared. After this, getItemCount, getItem and setItem throw until bind
     * is called again.
     */
    public void unbind() {
        adapter = null;
        recyclerView = null;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public PdDetailV2 getItem(int position) {
        return adapter.getItem(position);
    }

    public void setItem(int position, PdDetailV2 pd) {
        // Writes into the list returned by getItems. This method makes no notify call on the
        // adapter.
        adapter.getItems().set(position, pd);
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, which creates INSTANCE
     * exactly once.
     */
    private static class SingletonHolder {
        static private PdListManager INSTANCE = new PdListManager();
    }
}
