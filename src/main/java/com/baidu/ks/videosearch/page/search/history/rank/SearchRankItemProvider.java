/*
 * Renders one row of a ranking list in a RecyclerView. createViewHolder inflates the row layout
 * into a ViewHolder, and bind casts the adapter's item to RankItemV2 and fills the row. rankType,
 * fixed at construction, decides whether the title and the click data come from the item's program
 * part (3) or its query part. Clicks go to the ItemClickListener. Row margins depend on the
 * adapter's first and last items, so getAdapter must return the owning adapter whenever bind runs.
 */
package com.baidu.ks.videosearch.page.search.history.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.RankItemPdV2;
import com.baidu.ks.network.RankItemQueryV2;
import com.baidu.ks.network.RankItemV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

public class SearchRankItemProvider extends ItemProvider {
    private ItemClickListener listener;

    private int rankType;

    public SearchRankItemProvider(ItemClickListener listener, int rankType) {
        this.listener = listener;
        this.rankType = rankType;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter sends only RankItemV2 items and holders created by this
        // provider; anything else throws ClassCastException.
        bindItem((ViewHolder) holder, (RankItemV2) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return createItemViewHolder(inflater, container);
    }

    @NonNull
    protected ViewHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View itemView = inflater.inflate(R.layout.layout_hotsearch_item, container, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("WrongConstant")
    protected void bindItem(@NonNull ViewHolder holder, @NonNull RankItemV2 item) {
        Context ctx = holder.itemView.getContext();

        // 榜单类型：3 为节目，4 为搜索词
        final String titleText;
        // Any other rankType shows an empty title.
        if (rankType == 3) {
            titleText = item.itemPd.title;
        } else if (rankType == 4) {
            titleText = item.itemQuery.query;
        } else {
            titleText = "";
        }
        holder.rankTitleTv.setText(titleText);

        int bgResId;
        int numTextColorId;

        // Ranks 1 to 3 each get their own badge with white digits. Every other value, including 0
        // or a negative number, gets the fourth badge with grey digits; rank 7, for example, shows
        // "7" on ic_ranklist4.
        switch (item.rankOrder) {
            case 1:
                bgResId = R.drawable.ic_ranklist1;
                numTextColorId = R.color.white;
                break;
            case 2:
                bgResId = R.drawable.ic_ranklist2;
                numTextColorId = R.color.white;
                break;
            case 3:
                bgResId = R.drawable.ic_ranklist3;
                numTextColorId = R.color.white;
                break;
            default:
                bgResId = R.drawable.ic_ranklist4;
                numTextColorId = R.color.common_color_999999;
                break;
        }
        holder.rankNumTv.setBackgroundResource(bgResId);
        holder.rankNumTv.setText(item.rankOrder + "");
        holder.rankNumTv.setTextColor(ctx.getResources().getColor(numTextColorId));

        // titleText is captured so the listener gets the title shown in the row. Every rankType
        // other than 3, not only 4, is reported as a query click, and it passes originQuery rather
        // than the displayed query.
        RxView.clicks(holder.itemView)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (rankType == 3) {
                            RankItemPdV2 pdItem = item.itemPd;
                            listener.onItemPdClick(titleText, pdItem.id);
                        } else {
                            RankItemQueryV2 queryItem = item.itemQuery;
                            listener.onItemQueryClick(titleText, queryItem.originQuery);
                        }
                    }
                });

        int arrowResId = 0;

        // rankCompare values 1 and 4 both show the up arrow, 2 shows down and 3 shows flat. Any
        // other value leaves arrowResId at 0, which hides the arrow with INVISIBLE so it keeps its
        // space.
        switch (item.rankCompare) {
            case 1:
                arrowResId = R.drawable.ic_arrow_up;
                break;
            case 3:
                arrowResId = R.drawable.ic_arrow_flat;
                break;
            case 2:
                arrowResId = R.drawable.ic_arrow_down;
                break;
            case 4:
                arrowResId = R.drawable.ic_arrow_up;
                break;
            default:
                break;
        }
        if (arrowResId == 0) {
            holder.rankArrowIv.setVisibility(View.INVISIBLE);
        } else {
            holder.rankArrowIv.setVisibility(View.VISIBLE);
            holder.rankArrowIv.setImageResource(arrowResId);
        }

        // Margins are reset first because holders are recycled. A holder that last showed the
        // first or last row would otherwise carry its extra spacing to another position.
        RecyclerView.LayoutParams defaultParams = (RecyclerView.LayoutParams) holder.parentLayout.getLayoutParams();
        defaultParams.setMargins(0, 0, 0, 0);
        holder.parentLayout.setLayoutParams(defaultParams);
        //榜单的首个Item添加顶部间距
        if (getAdapter().getItem(0).equals(item)) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.parentLayout.getLayoutParams();
            params.setMargins(0, DensityUtils.dip2px(ctx, 10), 0, 0);
            holder.parentLayout.setLayoutParams(params);
        }
        //榜单的最后一个Item添加底部间距
        if (getAdapter().getLastItem().equals(item)) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.parentLayout.getLayoutParams();
            params.setMargins(0, 0, 0, DensityUtils.dip2px(ctx, 10));
            holder.parentLayout.setLayoutParams(params);
        }
    }

    /**
     * The constructor binds the annotated fields from itemView, so every id listed must exist in
     * layout_hotsearch_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_num_tv)
        TextView rankNumTv;
        @BindView(R.id.rank_title_tv)
        TextView rankTitleTv;
        @BindView(R.id.rank_arrow_iv)
        ImageView rankArrowIv;
        @BindView(R.id.parent_layout)
        ConstraintLayout parentLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The first argument is the row's displayed title. The second is the program id for rankType
     * 3, or the item's originQuery otherwise.
     */
    public interface ItemClickListener {
        void onItemQueryClick(String name, String query);

        void onItemPdClick(String name, String pdId);

    }
}
