/*
 * Gathers two statistics for the home list. The first is a one-time show event for each list
 * position that becomes the last visible row while holding a HomePDHolder. The second is the total
 * time during which more than one such holder is on screen. bind must run first: it attaches the
 * scroll listener and stores the layout manager, list and adapter that the listener and
 * countPdHolders read. Timing works in segments. startStay resets the total and may open a
 * segment, each idle scroll state opens or closes one, and stopStay adds any open segment and
 * reports the total.
 */
package com.baidu.ks.videosearch.page.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDVerticalProvider;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import java.util.HashSet;

public class HomeStatTracker {

    private LinearLayoutManager layoutManager;
    private VSRecyclerView recyclerView;

    // 统计滑动过程中pd展示
    private HashSet<Integer> shownPositions = new HashSet<>();
    private StateRecyclerAdapter<PdDetailV2> adapter;

    // 统计停留
    private long segmentStartMillis;
    /**
     * Sum of the closed segments, in milliseconds.
     */
    private long totalStayMillis;

    public void bind(VSRecyclerView recyclerView, LinearLayoutManager layoutManager
            , StateRecyclerAdapter<PdDetailV2> adapter) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        recyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Segments change only when scrolling comes to rest. For example, a segment opens at
            // 1000 ms with three holders visible; the user stops at 4000 ms with one holder
            // visible, so 3000 is added and the segment closes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int count = countPdHolders();
                // The zero check stops a segment that is already open from being restarted.
                // Otherwise time already accumulated in it would be lost.
                if (count > 1 && segmentStartMillis == 0) {
                    segmentStartMillis = System.currentTimeMillis();
                }

                if (count <= 1 && segmentStartMillis != 0) {
                    totalStayMillis += System.currentTimeMillis() - segmentStartMillis;
                    segmentStartMillis = 0;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only the last visible position is checked on each scroll callback. Rows qualify only
            // when their holder is a HomePDHolder.
            int pos = layoutManager.findLastVisibleItemPosition();
            if (HomeStatTracker.this.recyclerView.findViewHolderForAdapterPosition(pos) instanceof HomePDVerticalProvider.HomePDHolder) {
                if (!shownPositions.contains(pos)) {
                    shownPositions.add(pos);

                    // Turns the list position into the adapter item index, which is used for the
                    // lookup and the report.
                    int realPos = HomeStatTracker.this.recyclerView.getRealPosition(pos);
                    String pdId = adapter.getItem(realPos).id;
                    String sExt = adapter.getItem(realPos).sExt;
                    reportItemShow(pdId, realPos, sExt);
                }
            }
        }
    };

    /**
     * Counts HomePDHolder rows from the first to the last visible position, with both ends
     * included.
     */
    private int countPdHolders() {
        int count = 0;
        for (int i = layoutManager.findFirstVisibleItemPosition(), size = layoutManager.findLastVisibleItemPosition();
             i <= size; i++) {
            if (recyclerView.findViewHolderForAdapterPosition(i) instanceof HomePDVerticalProvider.HomePDHolder) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts a new stay measurement. A segment opens right away only if more than one holder is on
     * screen; otherwise opening waits for the next idle scroll state.
     */
    public void startStay() {
        if (countPdHolders() > 1) {
            segmentStartMillis = System.currentTimeMillis();
        } else {
            segmentStartMillis = 0;
        }
        totalStayMillis = 0L;
    }

    /**
     * Adds any still-open segment up to now and then reports the total. segmentStartMillis is left
     * as it is.
     */
    public void stopStay() {
        if (segmentStartMillis != 0) {
            totalStayMillis += System.currentTimeMillis() - segmentStartMillis;
        }
        reportStay(totalStayMillis);
    }

    private void reportStay(long totalStayMillis) {
        KSStat.onHomePdStay(totalStayMillis);
    }

    private void reportItemShow(String pdId, int realPos, String sExt) {
        KSStat.onHomePdItemShow(pdId, String.valueOf(realPos), sExt);
    }
}
