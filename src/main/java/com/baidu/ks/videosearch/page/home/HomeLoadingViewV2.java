/*
 * Provides the placeholder that HomeFragmentV2 shows while its home request runs. It inflates a
 * layout with a search-bar area moved below the status bar and a list showing three identical
 * dummy rows. Pull-to-refresh and load-more are turned off, so the list only shows, and the rows
 * bind no data.
 */
package com.baidu.ks.videosearch.page.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeLoadingViewV2 extends FrameLayout {

    private LinearLayout loadingSearchLayout;
    private Context context;
    private VSRecyclerView recyclerView;
    private ItemAdapter adapter;

    public HomeLoadingViewV2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeLoadingViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLoadingViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor runs this, so the view is complete however it is created.
     */
    private void initView(Context context) {
        this.context = context;
        // Inflated without attaching, set up fully, then added to this frame as the last step.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_loading_view_v2, this, false);
        bindViews(rootView); //加载搜索栏状态栏距离
        adapter = new ItemAdapter();
        adapter.register(new LoadingAdapter());
        recyclerView = (VSRecyclerView) rootView.findViewById(R.id.loading_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The placeholder list must not react to pulls or ask for more items.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        List<Integer> datas = new ArrayList<Integer>(); //模拟数据
        // The three values 0, 1 and 2 only set the row count; bind ignores them, so three
        // identical placeholder rows appear.
        for (int i = 0; i < 3; i++) {
            datas.add(i);
        }
        adapter.setItems(datas); //模拟数据
        addView(rootView);
    }

    private void bindViews(View rootView) {
        loadingSearchLayout = (LinearLayout) rootView.findViewById(R.id.loading_search_layout);
        // The cast needs an Activity context; any other Context makes it throw.
        StatusBarUtils.adaptStatusBar((Activity) context, loadingSearchLayout);
    }

    /**
     * Inflates the same placeholder row layout for every Integer item.
     */
    private static class LoadingAdapter extends BaseItemProvider<Integer, LoadingAdapter.LoadingViewHolder> {

        @NonNull
        @Override
        protected LoadingViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new LoadingViewHolder(inflater.inflate(R.layout.layout_home_loading_pd_item, parent, false));
        }

        @Override
        protected void bind(@NonNull LoadingViewHolder holder, @NonNull Integer item) {
            //占位条目，无需绑定数据
        }

        static class LoadingViewHolder extends RecyclerView.ViewHolder {
            public LoadingViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
