/*
 * Shows a placeholder screen while the film library loads. init inflates the loading layout, sets
 * up its search bar like the empty and error views, then fills a non-scrolling three-column grid
 * with nine dummy items whose cells come from a layout with no bound data. The tab strip and
 * divider are looked up for setLoadingVisible, which can only switch them and the search bar to
 * visible. The context must be an Activity, because the search bar setup casts it.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 影库页，loading状态下时展示的view
 */
public class FilmLibLoadingView extends FrameLayout {
    private View divider;
    private LinearLayout tabLayout;
    private Context context;
    private StateRecyclerAdapter adapter;
    private VSRecyclerView recyclerView;
    private SearchLayout searchLayout;

    public FilmLibLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }


    public FilmLibLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public FilmLibLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilmLibLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only a true argument has an effect; passing false leaves every view as it is, so this method
     * never hides anything.
     */
    public void setLoadingVisible(boolean isLoadingVisible) {
        if (isLoadingVisible) {
            tabLayout.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            searchLayout.setVisibility(VISIBLE);
        }
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_film_lib_loading_view, this, false);
        initView(rootView);
        // These lookups run after initView, but neither step depends on the other; both only read
        // from the same inflated root.
        tabLayout = (LinearLayout) rootView.findViewById(R.id.tab_layout);
        divider = rootView.findViewById(R.id.divider);
        adapter = new StateRecyclerAdapter<>();
        adapter.setSingleModelProvider(new LoadingAdapter());
        recyclerView = (VSRecyclerView) rootView.findViewById(R.id.loading_recycler_view);
        // Three spans per row, and vertical scrolling is switched off so the nine placeholders
        // stay fixed as three rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For a view that is being removed this can be NO_POSITION (-1); -1 % 3 is -1 in
                // Java, so no branch below matches and only the top offset is set.
                int position = recyclerView.getChildAdapterPosition(view);
                outRect.top = DensityUtils.dp2px(getContext(), 14f);
                // The column index picks horizontal insets that add up to 18dp in every column:
                // 13+5, 9+9 and 5+13. Each cell therefore loses the same width, giving 13dp outer
                // margins and 5+9 = 14dp gaps between columns. For example, position 4 gives
                // column 1, so it gets 9dp on each side.
                int outSide = position % 3;
                if (outSide == 0) {
                    outRect.left = DensityUtils.dp2px(getContext(), 13f);
                    outRect.right = DensityUtils.dp2px(getContext(), 5f);
                } else if (outSide == 1) {
                    outRect.left = DensityUtils.dp2px(getContext(), 9f);
                    outRect.right = DensityUtils.dp2px(getContext(), 9f);
                } else if (outSide == 2) {
                    outRect.right = DensityUtils.dp2px(getContext(), 13f);
                    outRect.left = DensityUtils.dp2px(getContext(), 5f);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The values 0 to 8 only supply the item count; LoadingAdapter ignores each value when
        // binding.
        List list = new ArrayList();
        for (int i = 0; i < 9; i++) {
            list.add(i);
        }
        adapter.replaceItems(list);
        addView(rootView);
    }

    /**
     * Supplies a single view type for the adapter: a holder wrapping the placeholder item layout,
     * with nothing bound per item.
     */
    private static class LoadingAdapter extends ItemProvider<Integer, LoadingAdapter.LoadingItemViewHolder> {

        @Override
        protected void bind(@NonNull LoadingItemViewHolder holder, @NonNull Integer data) {
            bindItemView(holder, data);
        }

        @NonNull
        @Override
        protected LoadingItemViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
            return createItemViewHolder(layoutInflater, viewGroup);
        }

        @NonNull
        protected LoadingItemViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
            return new LoadingItemViewHolder(layoutInflater.inflate(R.layout.layout_film_lib_loading_view_item, null));
        }

        /**
         * Left empty because placeholder cells show the same static layout for every position.
         */
        protected void bindItemView(@NonNull LoadingItemViewHolder holder, @NonNull Integer data) {
        }

        static class LoadingItemViewHolder extends RecyclerView.ViewHolder {
            public LoadingItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private void initView(View rootView) {

        searchLayout = (SearchLayout) rootView.findViewById(R.id.loading_search_layout);
        // The same Activity cast as the sibling state views, so the same context precondition
        // applies here.
        StatusBarUtils.fitStatusBar((Activity) context, searchLayout);
        searchLayout.applyNoShadowStyle();
        SearchHintHelper.setSearchHint(getContext(), searchLayout);
    }
}
