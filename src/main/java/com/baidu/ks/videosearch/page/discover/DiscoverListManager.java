/*
 * Singleton that lets other code read and replace items of the discover list by on-screen
 * position. The positions it takes count the list's header. attach must run before any item call,
 * because the adapter and recycler view are only set there. Each lookup maps the position through
 * the recycler view's getRealPosition before it reaches the adapter. detach clears only the
 * adapter, so item calls after it need a new attach.
 */
package com.baidu.ks.videosearch.page.discover;

import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

public class DiscoverListManager {
    private StateRecyclerAdapter<PdDetailV2> adapter;

    private VSRecyclerView recyclerView;

    private DiscoverListManager() {

    }

    /**
     * The holder class is loaded only when getInstance first reads it, so the single instance is
     * created lazily and once.
     */
    private static class InstanceHolder {
        private static DiscoverListManager instance = new DiscoverListManager();
    }

    public static DiscoverListManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces any earlier pair. Both arguments are required, and a null in either throws before
     * any field changes.
     */
    public void attach(VSRecyclerView recyclerView, StateRecyclerAdapter<PdDetailV2> adapter) {
        if (adapter == null || recyclerView == null) {
            throw new NullPointerException("adapter or recyclerView cannot be null");
        }
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    public void detach() {
        this.adapter = null;
    }

    /**
     * Returns the adapter's count as is, with no header conversion, unlike getItem and setItem.
     */
    public int getItemCount() {
        return adapter.getItemCount();
    }

    public PdDetailV2 getItem(int position) {
        return adapter.getItem(convertPosition(position));
    }

    /**
     * Writes straight into the adapter's backing list. No change notification is sent here, so the
     * view shows the new item only after something refreshes it.
     */
    public void setItem(int position, PdDetailV2 pd) {
        adapter.getItems().set(convertPosition(position), pd);
    }

    private int convertPosition(int positionWithHeader) {
        return recyclerView.getRealPosition(positionWithHeader);
    }
}
