/*
 * Shows the user's saved search history as tappable word tags with a clear button, above a tabbed
 * pager of hot-search rank lists. History is reread from ConfigManager on every onResume and
 * passed to setHistoryList, which shows or hides the whole history block (title, clear icon, tags)
 * together. Rank lists are requested once, when content is created, from SearchRankPresenter.
 * onRankLoaded then builds one SearchRankFragment per rank entry, gives them and their names to
 * the pager adapter, and binds the tab strip. A tapped history tag is posted on RxBus under key
 * 101010.
 */
package com.baidu.ks.videosearch.page.search.history;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ks.common.dialog.CommonDialog;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.RankInfoV2;
import com.baidu.ks.network.SearchRankListV2;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.search.history.rank.SearchRankPresenter;
import com.baidu.ks.videosearch.page.search.history.rank.SearchRankView;
import com.baidu.ks.videosearch.page.search.history.rank.SearchRankFragment;
import com.baidu.ks.videosearch.page.search.history.rank.pager.HistoryPagerAdapter;
import com.baidu.ks.videosearch.page.search.history.view.HistoryMultipleTexView;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class HistoryFragment extends BaseKsTitleFragment implements SearchRankView {

    /**
     * Argument key written by buildArguments and read back in onCreate; the value becomes the stat
     * refer.
     */
    private static final String REFER_KEY = "refer_key";

    @BindView(R.id.history_title_tv)
    TextView mHistoryRecordTv;

    @BindView(R.id.history_clear_iv)
    ImageView mHistoryClear;

    @BindView(R.id.history_multiple_tv)
    HistoryMultipleTexView mMultipleTexView;

    @BindView(R.id.hot_tabs)
    PagerSlidingTabStrip mTabStrip;

    @BindView(R.id.hot_view_pager)
    ViewPager mRankViewPager;

    /**
     * Built on the first tap of the clear icon and reused on later taps.
     */
    CommonDialog clearDialog;

    /**
     * Null until initTabs runs; onRankLoaded ignores results while it is still null.
     */
    HistoryPagerAdapter rankAdapter;

    /**
     * The presenter gets this fragment as its view, so rank results come back through
     * onRankLoaded.
     */
    private SearchRankPresenter rankPresenter = new SearchRankPresenter(this);
    private String referKey;

    /**
     * Instance helper whose bundle is meant for setArguments; onCreate only reads it if it was set
     * before the fragment was created.
     */
    public Bundle buildArguments(String referKey) {
        Bundle bundle = new Bundle();
        bundle.putString(REFER_KEY, referKey);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments referKey stays null unless setReferKey is called.
            referKey = arguments.getString(REFER_KEY);
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onCreate");
    }

    @Override
    public String getStatRefer() {
        return referKey;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initTabs must run before initRankLoader so the adapter exists when rank results arrive.
        initTabs();
        initHistoryListener();
        initRankLoader();
    }

    private void initTabs() {
        mTabStrip.setSelectedTypeface(Typeface.BOLD);
        rankAdapter = new HistoryPagerAdapter(getChildFragmentManager());
        mRankViewPager.setAdapter(rankAdapter);
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // The stored list may be null or empty; setHistoryList treats both as "no history".
        List<String> historyStrList = ConfigManager.getInstance().getList(PreferenceKey.LIST_HISTORY_RECORD,
                String.class);
        setHistoryList(historyStrList);
    }

    /**
     * 初始化点击事件
     */
    private void initHistoryListener() {
        mMultipleTexView.setItemListener(new HistoryMultipleTexView.ItemClickListener() {

            @Override
            public void onEmpty() {
                // Fires when the tag view runs out of items, so the title and clear icon are
                // hidden with it.
                setHistoryVisibility(View.GONE);
            }

            @Override
            public void onItemClick(String text) {
                KSStat.onSearchHistoryItemClick(getPageName3(), text);
                // Same bus key that SearchRankFragment uses for a tapped query, so subscribers
                // handle both the same way.
                RxBus.getInstance().postKeyed(101010, text);
            }
        });
    }

    /**
     * 点击清空按钮
     */
    @OnClick(R.id.history_clear_iv)
    public void clickHistoryClear() {
        if (clearDialog == null) {
            clearDialog = new CommonDialog.ConfirmDialogBuilder()
                    .setContext(getContext())
                    .setTitle(R.string.search_history_clear_title)
                    .setMessage(R.string.search_history_clear_tip)
                    .setButtons(R.string.search_history_clear_no
                            , R.string.search_history_clear_yes);
            clearDialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // The tag view may already be unbound by the time the user confirms.
                    if (mMultipleTexView != null) {
                        mMultipleTexView.clear();
                        setHistoryVisibility(View.GONE);
                    }
                }
            });
        }
        clearDialog.show();
    }

    /**
     * 显示历史记录列表
     *
     * @param list 历史记录列表
     */
    public void setHistoryList(List<String> list) {
        // Returns without effect when the views are not bound yet, for example before
        // createContent.
        if (mMultipleTexView == null) {
            return;
        }
        // Example: an empty list hides the block; a list of three strings sets three tags and
        // shows the block.
        if (list == null || list.size() == 0) {
            setHistoryVisibility(View.GONE);
        } else {
            mMultipleTexView.setTextList(list);
            setHistoryVisibility(View.VISIBLE);
        }

    }

    private void setHistoryVisibility(int visibility) {
        if (mMultipleTexView == null) {
            return;
        }
        // Title, clear icon and tags always switch visibility together.
        mHistoryRecordTv.setVisibility(visibility);
        mHistoryClear.setVisibility(visibility);
        mMultipleTexView.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onResume");
        super.onResume();
        // Reloads on every resume, so searches made on another screen show up when the user
        // returns.
        loadHistory();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onResume");
    }

    /**
     * 启用热搜榜加载器
     */
    private void initRankLoader() {
        rankPresenter.loadRankList();
    }

    @Override
    public void onRankLoaded(SearchRankListV2 rankInfo, ErrorCode errorCode) {
        // A null result, such as after a failed request, changes nothing and the current tabs
        // stay. errorCode is not otherwise read.
        if (rankInfo == null || rankAdapter == null) {
            return;
        }

        List<Fragment> rankFragments = new ArrayList<>();
        List<String> names = new ArrayList<>();

        // Tab order follows rankList order, and index i in names labels fragment i.
        for (RankInfoV2 rankItem : rankInfo.rankList) {
            SearchRankFragment fragment = new SearchRankFragment();
            // Each page gets its own RankInfoV2 through its arguments bundle.
            fragment.setArguments(fragment.newArguments(rankItem));
            rankFragments.add(fragment);
            names.add(rankItem.name);
        }

        rankAdapter.setData(rankFragments, names);
        rankAdapter.notifyDataSetChanged();
        // Binding after notifyDataSetChanged lets the strip build its tabs from the adapter's new
        // pages and names.
        mTabStrip.setViewPager(mRankViewPager);
    }

    public void setReferKey(String referKey) {
        this.referKey = referKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean shouldTrackStay() {
        return true;
    }

    @Override
    protected String getPageName3() {
        // Page name reported in the history-click stat; SearchRankFragment uses the same value.
        return "search_middle";
    }
}
