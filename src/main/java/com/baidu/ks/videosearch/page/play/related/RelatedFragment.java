/*
 * Shows the long related videos of a detail page as a three-column grid inside a floating panel,
 * and loads more when the user scrolls. The first page comes from the arguments of newInstance and
 * is drawn by bindData, which also stores the section id and the base cursor. Each load-more then
 * asks RelatedPresenter for ten more items using videoId, that id and the cursor. onRelatedLoaded
 * appends the result and moves the cursor on.
 */
package com.baidu.ks.videosearch.page.play.related;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoLongRelatedV1;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.network.VideoDetailPageV1LongRelated;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.BaseFloatFragment;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class RelatedFragment extends BaseFloatFragment implements RelatedView, VSRecyclerView.LoadingListener {

    VSRecyclerView recyclerView;

    private ItemAdapter<VideoAbstractV2> adapter;
    RelatedPresenter presenter = new RelatedPresenter(this);

    private VideoDetailPageV1LongRelated relatedData;

    private static final String ARG_DATA = "data";
    private static final String ARG_VIDEO_ID = "videoId";

    /**
     * Shared by every instance and passed to RelatedItemProvider, which divides each cover's width
     * by it to get the cover's height.
     */
    private static float aspectRatio = 0.71311474f;

    /**
     * Paging cursor sent with each request; it is set by bindData and replaced by each successful
     * response.
     */
    private String base = "";
    private String relatedId = "";
    private String videoId = "";

    public static RelatedFragment newInstance(String videoId, VideoDetailPageV1LongRelated data) {
        RelatedFragment fragment = new RelatedFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putString(ARG_VIDEO_ID, videoId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createContent(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_recommend_float, container, false);
        mContentLayout.addView(root);

        // Without arguments, videoId, relatedId and base stay empty and nothing is bound, so the
        // grid starts empty.
        if (getArguments() != null) {
            relatedData = (VideoDetailPageV1LongRelated) getArguments().getSerializable(ARG_DATA);
            videoId = (String) getArguments().get(ARG_VIDEO_ID);
        }

        recyclerView = (VSRecyclerView) root.findViewById(R.id.recycler_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        //creat adapter
        adapter = new ItemAdapter<>();
        // Four 13dp gaps and three covers per row, matching the three grid columns and the 13dp
        // spacing decoration below.
        adapter.register(new RelatedItemProvider(aspectRatio, 4, 3.0F));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);

        int margin = DensityUtils.dp2px(getContext(), 13);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, margin));
        // bindData needs recyclerView and adapter to be set up first, so it runs last.
        if (relatedData != null) {
            bindData(relatedData);
        }
    }

    @Override
    public void onLoadMore() {
        loadRelated();
    }

    /**
     * 生成相关推荐列表item
     */
    public void bindData(VideoDetailPageV1LongRelated data) {
        if (data != null) {
            // A new section replaces the items instead of appending to them, and resets relatedId
            // and base so the next load-more continues from this page.
            relatedData = data;
            mTitle.setText(relatedData.label);
            recyclerView.setHasMore(data.hasMore);
            adapter.setItems(relatedData.list);
            relatedId = data.id;
            base = data.base;
        }
    }

    private void loadRelated() {
        presenter.requestRelated(videoId, relatedId, base, 10);
    }

    @Override
    public void onRelatedLoaded(GetVideoLongRelatedV1 data, ErrorCode errorCode) {
        // Loading is ended on every outcome so the footer stops; on failure, hasMore and base keep
        // their previous values.
        recyclerView.loadMoreComplete();
        if (ErrorCode.SUCCESS == errorCode && data != null) {
            base = data.base;
            recyclerView.setHasMore(data != null && data.hasMore);
            if (data.list != null && data.list.size() > 0) {
                adapter.addItems(data.list);
            }
        }
    }

    @Override
    public void onRefresh() {

    }
}
