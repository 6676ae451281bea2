/*
 * Renders one recommendation module as a titled block holding a three-column grid of movie cards.
 * Each holder builds its own inner ItemAdapter with a FilmCategoryProvider that shares this
 * provider's CategoryListener, so card taps and positions inside the grid reach that same
 * listener. Binding only sets the title and swaps the inner items; the grid is configured once, in
 * the holder constructor.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.ModuleItemV2;
import com.baidu.ks.network.MovieItemV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class FilmRecommendProvider extends BaseItemProvider<ModuleItemV2, RecyclerView.ViewHolder> {
    private FilmCategoryProvider.CategoryListener categoryListener;

    public FilmRecommendProvider(FilmCategoryProvider.CategoryListener listener) {
        categoryListener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull ModuleItemV2 data) {
        // The cast holds because createHolder builds only FilmRecommendItemHolder instances.
        bindHolder((FilmRecommendItemHolder) holder, data);
    }

    @NonNull
    protected FilmRecommendItemHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FilmRecommendItemHolder(inflater.inflate(R.layout.layout_film_recommend_item, parent, false));
    }

    protected void bindHolder(@NonNull FilmRecommendItemHolder holder, @NonNull ModuleItemV2 item) {
        // The title and the grid hide independently. A module with a name but no movies shows only
        // the title, and one with movies but no name shows only the grid.
        if (!TextUtils.isEmpty(item.moduleName)) {
            holder.recommendTitle.setVisibility(View.VISIBLE);
            holder.recommendTitle.setText(item.moduleName);
        } else {
            holder.recommendTitle.setVisibility(View.GONE);
        }
        if (item.moduleList != null && item.moduleList.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.adapter.setItems(item.moduleList);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Reads categoryListener from the enclosing provider while building its adapter, so it has to
     * be created through that provider.
     */
    class FilmRecommendItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_category_title)
        TextView recommendTitle;
        @BindView(R.id.recycler_view)
        VSRecyclerView recyclerView;

        ItemAdapter<MovieItemV2> adapter;

        public FilmRecommendItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new ItemAdapter<>();
            adapter.register(new FilmCategoryProvider(categoryListener));
            // The span count of 3 must match the 3 used in the row and column arithmetic of the
            // decoration below.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setAdapter(adapter);
            // Three-column grid: the first row gets extra top spacing, columns get asymmetric side spacing
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // For example, position 4 is outside the first row and gets a 12 dp top; its
                    // column is 4 % 3 = 1, which gets 9 dp on each side. Every column's left and
                    // right offsets add up to 18 dp (13+5, 9+9, 5+13), so the three cells keep
                    // equal content width.
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (position >= 0 && position < 3) {
                        outRect.top = DensityUtils.dp2px(itemView.getContext(), 16.0F);
                    } else {
                        outRect.top = DensityUtils.dp2px(itemView.getContext(), 12.0F);
                    }
                    // A view with no adapter position (-1) gets the 12 dp top, and because -1 % 3
                    // is -1, no column branch runs and its sides keep the values from super.
                    int column = position % 3;
                    if (column == 0) {
                        outRect.left = DensityUtils.dp2px(itemView.getContext(), 13.0F);
                        outRect.right = DensityUtils.dp2px(itemView.getContext(), 5.0F);
                    } else if (column == 1) {
                        outRect.left = DensityUtils.dp2px(itemView.getContext(), 9.0F);
                        outRect.right = DensityUtils.dp2px(itemView.getContext(), 9.0F);
                    } else if (column == 2) {
                        outRect.right = DensityUtils.dp2px(itemView.getContext(), 13.0F);
                        outRect.left = DensityUtils.dp2px(itemView.getContext(), 5.0F);
                    }
                }
            });
        }
    }
}
