/*
 * Same statistics as HomePdTracker, but it counts PdProvider.HomePDHolder views and reads ids from
 * HomePdV4 items. It reports through the same KSStat calls. One item-show goes out per adapter
 * position that becomes the last visible item. Stay time builds up while more than one pd holder
 * is visible, checked at each idle scroll state between resume and pause, and bind attaches the
 * listener that drives both.
 */
package com.baidu.ks.videosearch.page.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.network.HomePdV4;
import com.baidu.ks.videosearch.page.home.pd.PdProvider;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.HashSet;

public class HomePdV4Tracker {
    private LinearLayoutManager layoutManager;

    private VSRecyclerView recyclerView;

    private ItemAdapter<HomePdV4> adapter;

    // 曝光以及滑动统计。
    private long stayMillis;
    /**
     * 0 while no visible interval is open; otherwise the millisecond time at which more than one
     * pd holder was first seen at idle.
     */
    private long visibleSince;

    /**
     * Reported adapter positions; the set only grows, so scrolling back to an item never reports
     * it again.
     */
    private HashSet<Integer> reportedPositions = new HashSet<>();

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            // Counts the holders only at idle. More than one opens an interval; one or none closes
            // it. For example, an open interval with 3000 ms elapsed adds 3000 to stayMillis.
            int count = countHolders();

            if (count > 1 && visibleSince == 0) {
                visibleSince = System.currentTimeMillis();
            }

            if (count <= 1 && visibleSince != 0) {
                stayMillis += (System.currentTimeMillis() - visibleSince);
                visibleSince = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only the bottom-most visible item is checked for a first show on each scroll event.
            int lastPosition = layoutManager.findLastVisibleItemPosition();

            RecyclerView.ViewHolder holder = HomePdV4Tracker.this.recyclerView.findViewHolderForAdapterPosition(lastPosition);

            if (!(holder instanceof PdProvider.HomePDHolder)) {
                return;
            }

            if (!reportedPositions.contains(lastPosition)) {
                reportedPositions.add(lastPosition);

                // The report carries the data index from getRealPosition, not the adapter
                // position.
                int realPosition = HomePdV4Tracker.this.recyclerView.getRealPosition(lastPosition);

                // The id and sExt are taken from the item at the converted index and sent with
                // that index as a string.
                String sid = adapter.getItem(realPosition).id;
                String sExt = adapter.getItem(realPosition).sExt;
                reportItemShow(sid, realPosition, sExt);
            }
        }
    };

    public void bind(VSRecyclerView recyclerView, LinearLayoutManager layoutManager, ItemAdapter<HomePdV4> adapter) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        this.adapter = adapter;

        recyclerView.addOnScrollListener(scrollListener);
    }

    private int countHolders() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        int count = 0;

        // Counts only PdProvider.HomePDHolder views within the visible range.
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (recyclerView.findViewHolderForAdapterPosition(i) instanceof PdProvider.HomePDHolder) {
                count++;
            }
        }

        return count;
    }

    public void resume() {
        int count = countHolders();

        // resume starts timing only when more than one pd holder is already visible; the total
        // always restarts at 0.
        if (count > 1) {
            visibleSince = System.currentTimeMillis();
        } else {
            visibleSince = 0;
        }

        stayMillis = 0;
    }

    public void pause() {
        // Adds the open interval, if any, so the report includes the time up to this call.
        if (visibleSince != 0) {
            stayMillis += (System.currentTimeMillis() - visibleSince);
        }

        reportStay(stayMillis);
    }

    /**
     * 统计Home Pd停留。
     */
    private void reportStay(long stayMillis) {
        KSStat.onHomePdStay(stayMillis);
    }

    private void reportItemShow(String sid, int realPosition, String sExt) {
        KSStat.onHomePdItemShow(sid, String.valueOf(realPosition), sExt);
    }
}
