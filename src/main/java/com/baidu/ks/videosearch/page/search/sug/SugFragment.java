/*
 * Shows search suggestions for a query typed elsewhere. querySuggestions empties the shared
 * sugList, refreshes the adapter and asks SugPresenter for results. onSugResult appends the
 * results to that same list the adapter was built on, so notifyDataSetChanged is enough to show
 * them. Tapping a row passes the suggestion text and its position, counted from the bottom, to the
 * SugSelectListener.
 */
package com.baidu.ks.videosearch.page.search.sug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.SearchSugV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.search.sug.view.SugListAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索建议列表
 */
@Instrumented
public class SugFragment extends BaseKsTitleFragment implements SugView {
    /**
     * Same argument key name as in HistoryFragment; the value is returned as the stat refer.
     */
    private static final String REFER_KEY = "refer_key";

    @BindView(R.id.sug_list)
    ListView mSugListView;
    SugListAdapter sugAdapter;
    SugSelectListener sugListener;
    private SugPresenter sugPresenter = new SugPresenter(this);
    /**
     * The one list shared with the adapter. It is only cleared and appended to, never replaced, so
     * the adapter's reference stays current.
     */
    private List<String> sugList = new ArrayList<>();
    private String referKey;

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
        initView();
    }

    /**
     * 初始化搜索建议列表
     */
    private void initView() {
        sugAdapter = new SugListAdapter(getContext(), sugList);
        mSugListView.setAdapter(sugAdapter);
        mSugListView.setOnItemClickListener((parent, view, position, id) -> {
            String sugMsg = sugList.get(position);
            // Counts from the end. With 5 suggestions, position 0 gives 5 and position 4 gives 1.
            // The value is passed as rawQid.
            int crossword = sugList.size() - position;
            // With no listener set, a tap does nothing.
            if (sugListener != null) {
                sugListener.onSugSelected(sugMsg, crossword);
            }
        });
    }

    /**
     * 获取搜索建议
     *
     * @param query 查询搜索词
     */
    public void querySuggestions(String query) {
        // Clearing first removes the previous query's suggestions while the new request is
        // pending.
        sugList.clear();
        if (sugAdapter != null) {
            sugAdapter.notifyDataSetChanged();
        }
        sugPresenter.search(query);
    }

    /**
     * 设置搜索建议点击监听器
     *
     * @param sugListener 搜索建议点击监听器
     */
    public void setOnSugSelectedListener(SugSelectListener sugListener) {
        this.sugListener = sugListener;
    }

    @Override
    public void onSugResult(SearchSugV1 sugs, ErrorCode error) {
        // A null or empty result leaves the list as querySuggestions left it. The error value is
        // not inspected.
        if (sugs == null || CollectionUtils.isEmpty(sugs.sug)) {
            return;
        }
        // Appends rather than replaces, relying on querySuggestions having cleared the list first.
        sugList.addAll(sugs.sug);
        // Before initView has run there is no adapter; it picks up sugList when created.
        if (sugAdapter != null) {
            sugAdapter.notifyDataSetChanged();
        }
    }

    public void setReferKey(String referKey) {
        this.referKey = referKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sug;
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
        // Page name used for stats, distinct from the history page's "search_middle".
        return "search_sug";
    }

    /**
     * 搜索建议监听器
     */
    public interface SugSelectListener {

        /**
         * 搜索建议点击事件
         *
         * @param msg    点击搜索词
         * @param rawQid 点击行数排名
         */
        void onSugSelected(String msg, int rawQid);
    }

}
