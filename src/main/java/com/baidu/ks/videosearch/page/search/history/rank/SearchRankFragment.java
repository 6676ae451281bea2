/*
 * Shows a single hot-search rank as a vertical list, one page of the rank pager. The RankInfoV2
 * arrives in the arguments bundle made by newArguments and is read in initView. Its ranking items
 * go to an ItemAdapter whose SearchRankItemProvider gets the rank type and this fragment as click
 * listener. A query click posts the query on RxBus under key 101010, and a pd click opens
 * PdDetailActivity. Both log a KSStat event tagged with the rank name.
 */
package com.baidu.ks.videosearch.page.search.history.rank;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.ks.network.RankInfoV2;
import com.baidu.ks.network.RankItemV2;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class SearchRankFragment extends BaseKsTitleFragment implements SearchRankItemProvider.ItemClickListener {

    private static final String RANK_KEY_ARG = "rank_key";

    @BindView(R.id.hotsearch_list)
    VSRecyclerView mRecyclerView;

    private String keyword = "";

    private LinearLayoutManager layoutManager;
    private ItemAdapter<RankItemV2> itemAdapter;
    private RankInfoV2 rankInfo;

    /**
     * Called on the new fragment before setArguments; the rank is stored as a Serializable under
     * RANK_KEY_ARG.
     */
    public Bundle newArguments(RankInfoV2 rankInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RANK_KEY_ARG, rankInfo);
        return bundle;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        Bundle args = getArguments();
        if (args != null) {
            // Because the rank comes from the arguments, it can be read again whenever the view is
            // rebuilt.
            rankInfo = (RankInfoV2) args.getSerializable(RANK_KEY_ARG);
        }

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        // The whole list comes from the arguments, so pull-to-refresh and load-more are both
        // turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemAdapter = new ItemAdapter<>();
        // The provider is registered before setItems so the adapter knows how to render RankItemV2
        // rows.
        itemAdapter.register(new SearchRankItemProvider(this, rankInfo.rankType));
        mRecyclerView.setAdapter(itemAdapter);

        bindRankItems(rankInfo);
    }

    private void bindRankItems(RankInfoV2 rankInfo) {
        itemAdapter.setItems(rankInfo.ranking);
    }

    @Override
    public void onItemQueryClick(String title, String query) {
        // Logs the rank name, or an empty string when no rank was read.
        KSStat.onRankItemQueryClick(getPageName3(), title, query, rankInfo != null ? rankInfo.name : "");
        RxBus.getInstance().postKeyed(101010, query);
    }

    @Override
    public void onItemPdClick(String title, String pdId) {
        KSStat.onRankItemPdClick(getPageName3(), pdId, title, rankInfo != null ? rankInfo.name  : "");
        // A pd click opens the detail screen directly rather than posting on the bus.
        PdDetailActivity.start(getActivity(), pdId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotsearch;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getPageName3() {
        return "search_middle";
    }

}
