/*
 * A scrollable panel that lists filter lines in a vertical recycler list and shows a loading view
 * of a given height. Each row is bound by a FilterListProvider that reports selections back to
 * this view, and this view passes them on to the registered listener. setFilterLine replaces the
 * rows, and refreshFilters rebinds them after the items are changed in place. Touch events are
 * dispatched only after the enclosing ViewPager is told not to intercept them.
 */
package com.baidu.ks.videosearch.page.filmlib.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.baidu.ks.network.FilterLineV1;
import com.baidu.ks.network.SelectFilterItemV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.List;

/**
 * 筛选项视图
 */

public class FilterLayout extends NestedScrollView implements FilterListProvider.OnFilterSelectListener {

    /**
     * May be null; selections made while no listener is set are dropped.
     */
    private OnFilterItemClickListener listener;
    private ItemAdapter<FilterLineV1> adapter;
    /**
     * Built with this view as its selection callback, so the provider's row clicks return through
     * onFilterItemSelected.
     */
    private FilterListProvider provider;
    private Context context;

    private ConstraintLayout mRootView;
    private LinearLayout mLoadingView;

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    public FilterLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FilterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FilterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setFilterLine(List<FilterLineV1> list) {
        adapter.setItems(list);
    }
    /**
     * Rebinds every row; call it after editing the list returned by getAdapterFilters in place,
     * since that edit alone does not refresh the rows.
     */
    public void refreshFilters() {
        adapter.notifyDataSetChanged();
    }

    public List<FilterLineV1> getAdapterFilters() {
        return adapter.getItems();
    }

    private void initView() {
        // Passing this view as the root attaches the inflated layout directly under this scroll
        // view.
        View v = View.inflate(context, R.layout.layout_film_filter_view, this);
        mRootView = (ConstraintLayout) v.findViewById(R.id.root_view);
        VSRecyclerView mRecyclerView = (VSRecyclerView) v.findViewById(R.id.filter_recycler_view);
        mLoadingView = (LinearLayout) v.findViewById(R.id.list_loading_view);
        adapter = new ItemAdapter<>();
        provider = new FilterListProvider(this);
        adapter.register(provider);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Paging and pull-to-refresh are switched off so the list shows only the rows it is given.
        mRecyclerView.setHasMore(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onFilterItemSelected(SelectFilterItemV1 item) {
        if (listener != null) {
            listener.onFilterItemSelected(item);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Climbs the ancestors up to the nearest ViewPager, so this view is expected to sit
        // somewhere inside a pager.
        ViewParent parent = this;
        do {
            parent = parent.getParent();
        } while (!(parent instanceof ViewPager));
        // Runs on every event because a ViewGroup clears this flag when a new gesture starts;
        // without it the pager could take the gesture as a page swipe.
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置高度，展示loading
     * @param height loading视图高度
     */
    public void showLoading(int height) {
        // Copies the current constraints, changes only the loading view's height, then applies
        // them back, leaving all other layout rules as they were.
        ConstraintSet set = new ConstraintSet();
        set.clone(mRootView);
        set.constrainHeight(R.id.list_loading_view, height);
        set.applyTo(mRootView);
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // GONE rather than INVISIBLE, so the loading view takes no space once hidden.
        mLoadingView.setVisibility(GONE);
    }

    public interface OnFilterItemClickListener {
        void onFilterItemSelected(SelectFilterItemV1 item);
    }

}
