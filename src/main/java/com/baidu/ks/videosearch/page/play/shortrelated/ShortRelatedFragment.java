/*
 * Shows a floating panel listing related short videos for one video and pages in more of them
 * through ShortRelatedPresenter. newInstance puts the first page and the video id into the
 * fragment's arguments. createContent reads them back, builds the list and passes the page to
 * setRelatedData, which fills the list and stores the id and base values used for paging.
 * Scrolling to the end calls onLoadMore, which requests 10 more items with videoId, id and base.
 * onRelatedLoaded ends the loading state, moves base forward and appends the new items, while id
 * changes only when setRelatedData runs.
 */
package com.baidu.ks.videosearch.page.play.shortrelated;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoShortRelatedV1;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.network.VideoDetailPageV1ShortRelated;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.BaseFloatFragment;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class ShortRelatedFragment extends BaseFloatFragment implements ShortRelatedView, VSRecyclerView.LoadingListener {
    /**
     * newInstance and createContent both use these keys, so they must stay identical.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_VIDEO_ID = "videoId";

    /**
     * The presenter is built with this fragment as its view, and its replies arrive in
     * onRelatedLoaded.
     */
    private ShortRelatedPresenter presenter = new ShortRelatedPresenter(this);
    private VSRecyclerView recyclerView;
    private ItemAdapter<VideoAbstractV2> adapter;
    private VideoDetailPageV1ShortRelated relatedData;
    /**
     * These stay empty strings until setRelatedData copies the cursor values from a page, so a
     * request before that sends empty values instead of null.
     */
    private String base = "";
    private String id = "";
    private String videoId = "";

    /**
     * The page and video id go into the arguments Bundle, so the page object must be Serializable.
     */
    public static ShortRelatedFragment newInstance(String videoId, VideoDetailPageV1ShortRelated data) {
        ShortRelatedFragment shortRelatedFragment = new ShortRelatedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, data);
        bundle.putString(KEY_VIDEO_ID, videoId);
        shortRelatedFragment.setArguments(bundle);
        return shortRelatedFragment;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.createContent(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.fragment_short_float, container, false);
        mContentLayout.addView(fragmentView);
        // With no arguments, relatedData stays null and videoId stays empty, and the list starts
        // with no items.
        if (getArguments() != null) {
            relatedData = (VideoDetailPageV1ShortRelated) getArguments().getSerializable(KEY_DATA);
            videoId = (String) getArguments().get(KEY_VIDEO_ID);
        }
        recyclerView = fragmentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ItemAdapter<>();
        adapter.register(new ShortRelatedItemProvider());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only loading at the end is enabled, so new pages are always appended and nothing reloads
        // from the top.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setLoadingListener(this);

        // Each row gets a 13dp gap below it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtils.dp2px(getActivity(), 13.0F);
            }
        });
        // setRelatedData uses recyclerView and adapter, so it can only run after both are built
        // above.
        if (relatedData != null) {
            setRelatedData(relatedData);
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreShortRelated();
    }

    /**
     * Replaces the whole list rather than appending to it, and copies the paging cursor and the
     * hasMore flag. A null argument changes nothing.
     */
    public void setRelatedData(VideoDetailPageV1ShortRelated data) {
        if (data != null) {
            relatedData = data;
            mTitle.setText(relatedData.label);
            recyclerView.setHasMore(relatedData.hasMore);
            adapter.setItems(relatedData.list);
            id = relatedData.id;
            base = relatedData.base;
        }
    }

    private void loadMoreShortRelated() {
        // Asks for a page of 10 items, starting after the current base cursor.
        presenter.loadShortRelated(videoId, id, base, 10);
    }

    @Override
    public void onRelatedLoaded(GetVideoShortRelatedV1 data, ErrorCode errorCode) {
        // Loading is ended before the result is checked, so the footer stops even on an error.
        recyclerView.loadMoreComplete();
        // On an error or null data, base and hasMore keep their values, so the next scroll to the
        // end repeats the same request.
        if (errorCode == ErrorCode.SUCCESS && data != null) {
            base = data.base;
            recyclerView.setHasMore(data != null && data.hasMore);
            // An empty page appends nothing, but base and hasMore have already been updated.
            if (data.list != null && data.list.size() > 0) {
                adapter.addItems(data.list);
            }
        }
    }

    @Override
    public void onEmpty() {

    }
}
