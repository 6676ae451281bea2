/*
 * Shows a two-column grid of topics that a presenter fills, with swipe-to-refresh and load-more
 * paging. onCreate builds the grid, shows the loading state and asks the presenter for the first
 * page. Pull-down refresh, error retry and reaching the end of the list all call back into that
 * same presenter. Its callbacks onTopicListRefreshed and onTopicListLoadedMore replace or append
 * the items and set whether more pages exist, so the activity keeps no paging cursor of its own.
 */
package com.baidu.ks.videosearch.page.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.TopicAbstractV1;
import com.baidu.ks.network.TopicListV1;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.common.swipelayout.OnRefreshListener;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeToLoadLayout;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class TopicListActivity extends BaseKsActivity implements OnRefreshListener, TopicListView, VSRecyclerView.LoadingListener {

    @BindView(R.id.swipe_target)
    VSRecyclerView mRecyclerView;

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    private ItemAdapter<TopicAbstractV1> adapter;

    /**
     * Built with this activity as its view, so results come back through the TopicListView
     * callbacks below.
     */
    private TopicListPresenter presenter = new TopicListPresenter(this);

    /**
     * Launches the list with no extras, since the page needs no input from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);

        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        getWindow().setBackgroundDrawable(null);

        setLoadingView(new TopicLoadingView(this));
        swipeToLoadLayout.setOnRefreshListener(this);

        initViews();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void initViews() {

        setTitle(R.string.topic_list_title);

        // 13 dp in pixels is used as the full outer margin and is halved on the inner side of each
        // column, so the outer edges and the gap between columns each come to about 13 dp.
        final int itemSpacing = DensityUtils.dpToPx(this, 13.0F);
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        adapter = new ItemAdapter<>();
        adapter.register(new TopicItemProvider());

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // The recycler's own pull refresh is off because refresh is driven by swipeToLoadLayout,
        // which calls onRefresh.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setMaxVelocityY(DensityUtils.dpToPx(this, 3000.0F));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = mRecyclerView.getChildAdapterPosition(view);
                // Header and footer rows, and views no longer bound to an adapter position, get no
                // offsets.
                if (adapterPosition == RecyclerView.NO_POSITION || mRecyclerView.isHeaderOrFooter(adapterPosition)) {
                    return;
                }

                // Mapped to a position among the real items so that column parity counts from the
                // first topic, not from any header: positions 0 and 2 are in the left column, and
                // 1 and 3 are in the right.
                int position = mRecyclerView.getRealPosition(adapterPosition);

                outRect.top = itemSpacing;

                if (position % 2 == 0) {
                    outRect.left = itemSpacing;
                    outRect.right = itemSpacing / 2;
                } else {
                    outRect.left = itemSpacing / 2;
                    outRect.right = itemSpacing;
                }
            }
        });

        showLoadingState();
        // The loading state is already shown by the line above, so true only affects the refresh
        // statistic.
        refresh(true);
    }

    /**
     * Logs a page-refresh event carrying the animation flag, then asks the presenter for the first
     * page; the flag does not change the request.
     */
    private void refresh(boolean mNeedShowRefreshAnim) {
        KSStat.onPageRefresh(getPageName(), mNeedShowRefreshAnim);
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        refresh(false);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * Unlike refresh, a retry from the error view logs no refresh event.
     */
    @Override
    protected void onErrorRetry() {
        showLoadingState();
        presenter.refresh();
    }

    @Override
    protected String getPageName() {
        return "topic_list";
    }

    /**
     * Leaves the loading state and stops the swipe spinner before looking at the result. hasMore
     * is first reset to true, then forced to false while the adapter is still empty. On success
     * the response's hasMore and list replace both. On failure the earlier hasMore value stands
     * and the error view is shown.
     */
    @Override
    public void onTopicListRefreshed(TopicListV1 response, ErrorCode code) {
        showContentState();
        swipeToLoadLayout.setRefreshing(false);

        mRecyclerView.setHasMore(true);
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setHasMore(false);
        }

        if (code == ErrorCode.SUCCESS) {
            mRecyclerView.setHasMore(response.hasMore);
            adapter.setItems(response.list);
        } else {
            showErrorState();
        }
    }

    /**
     * Ends the load-more indicator first. On success it appends the page and takes hasMore from
     * the response. On failure hasMore stays true and the footer is put into its error state.
     */
    @Override
    public void onTopicListLoadedMore(TopicListV1 response, ErrorCode code) {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.setHasMore(true);
        if (code == ErrorCode.SUCCESS) {
            mRecyclerView.setHasMore(response.hasMore);
            adapter.addItems(response.list);
        } else {
            mRecyclerView.loadMoreError();
        }
    }

    public void onLoadStart() {

    }

    public void onLoadEnd() {

    }

    public void onEmptyRetry() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
