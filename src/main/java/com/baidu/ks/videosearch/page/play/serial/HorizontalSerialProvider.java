/*
 * Shows each serial tab as a header row above a nested episode list, and only one tab's list is
 * open at a time. The `expandedTab` and `expanded` fields are shared by every row this provider
 * binds. While `expandedTab` is null, the first tab bound that holds a current episode becomes the
 * open one. After that, each bind compares its tab with `expandedTab`. A header click changes
 * these fields and then rebinds the whole parent list, so the old tab closes and the new one opens
 * in the same pass. Each holder builds its nested list once, with a layout picked by `type`.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.network.PlayerV1SerialTab;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class HorizontalSerialProvider
        extends BaseItemProvider<PlayerV1SerialTab, HorizontalSerialProvider.HorizontalSerialHolder> {

    /**
     * Chooses the nested list style in every holder: 3 is a text list, 1 is a 5-column number
     * grid, 2 is a detail list.
     */
    private int type;
    private VSRecyclerView parentRecyclerView;

    private String statPage;
    private String statSext;
    public HorizontalSerialProvider(VSRecyclerView parentRecyclerView, int type, String statPage, String statSext) {
        super();
        this.type = type;
        this.parentRecyclerView = parentRecyclerView;
        this.statPage = statPage;
        this.statSext = statSext;
    }

    /**
     * Whether `expandedTab` is open. It stays meaningful after the same header is clicked again,
     * so that header can reopen its list.
     */
    private boolean expanded;

    /**
     * The one tab whose list may be shown. Tabs are compared by identity, not by `equals`.
     */
    private PlayerV1SerialTab expandedTab;

    @Override
    @NonNull
    protected HorizontalSerialHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HorizontalSerialHolder(inflater.inflate(R.layout.layout_play_serial_horizontal_item, parent, false), type, statPage, statSext);
    }

    @Override
    protected void bind(
            @NonNull HorizontalSerialHolder holder,
            @NonNull PlayerV1SerialTab tab) {
        holder.title.setText(tab.label + "");
        // Nothing is chosen yet, so this tab is searched for an item marked current. The tab that
        // matches becomes the open one, and every tab bound later goes through the else branch.
        if (expandedTab == null) {
            boolean hasCurrent = false;
            for (PlayerV1SerialItem item : tab.serialList) {
                if (item.current) {
                    hasCurrent = true;
                    break;
                }
            }
            if (hasCurrent) {
                expandedTab = tab;
                expanded = true;
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.adapter.setItems(tab.serialList);
                holder.icon.setImageResource(R.drawable.ic_play_serial_arrow_up);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.ic_play_serial_arrow_down);
            }
        } else {
            // Only the chosen tab shows its list, and only while `expanded` is true. Every other
            // tab collapses and shows the down arrow.
            if (tab == expandedTab && expanded) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.adapter.setItems(tab.serialList);
                holder.icon.setImageResource(R.drawable.ic_play_serial_arrow_up);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.ic_play_serial_arrow_down);
            }
        }
        // The listener is set again on every bind so that a recycled holder calls back with the
        // tab it now shows.
        holder.topContainer.setOnClickListener(v -> onTabClick(tab, v));
        // With a single tab, the header is hidden and only a 4dp spacer is shown. The first of
        // several tabs keeps its header and gets a 9dp spacer. Any other tab has no spacer.
        if (getAdapter().getItemCount() == 1) {
            holder.topContainer.setVisibility(View.GONE);
            holder.topMarginView.setVisibility(View.VISIBLE);
            // This cast expects the spacer's parent to be a `LinearLayout`. Any other parent makes
            // the cast throw.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.topMarginView.getLayoutParams();
            params.height = DensityUtils.dp2px(parentRecyclerView.getContext(), 4);
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            holder.topMarginView.setLayoutParams(params);
        } else if (getAdapter().items != null && getAdapter().items.size()>0 && tab.equals(getAdapter().items.get(0))) {
            holder.topContainer.setVisibility(View.VISIBLE);
            holder.topMarginView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.topMarginView.getLayoutParams();
            params.height = DensityUtils.dp2px(parentRecyclerView.getContext(), 9);
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            holder.topMarginView.setLayoutParams(params);
        } else {
            holder.topContainer.setVisibility(View.VISIBLE);
            holder.topMarginView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicking a different tab opens it and, through the rebind, closes the old one. Clicking the
     * open tab toggles it. For example: A is open; clicking B gives `expandedTab` B and `expanded`
     * true; clicking B again sets `expanded` to false, so every tab is closed; a third click on B
     * reopens it.
     */
    private void onTabClick(@NonNull PlayerV1SerialTab tab, View v) {
        if (tab != expandedTab) {
            expandedTab = tab;
            expanded = true;
        } else {
            expanded = !expanded;
        }
        // The whole parent list has to rebind, not just the clicked row, or the tab that was open
        // before would keep showing its list.
        parentRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only `expandedTab` is reset. On the next binds, the first tab bound that holds a current
     * episode is chosen again.
     */
    public void clearExpandedTab() {
        expandedTab = null;
    }

    /**
     * Creates and configures the nested list once per holder, so a recycled holder only gets new
     * items, not a new setup. Each nested provider receives 2 as its own `type`.
     */
    static class HorizontalSerialHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.play_serial_horizontal_tab_text)
        TextView title;
        @BindView(R.id.play_serial_horizontal_tab_icon)
        ImageView icon;
        @BindView(R.id.recycler_view_child)
        NestingRecyclerView recyclerView;
        @BindView(R.id.play_serial_horizontal_tab_container)
        View topContainer;
        @BindView(R.id.play_serial_horizontal_topmargin)
        View topMarginView;

        ItemAdapter adapter;

        public HorizontalSerialHolder(View itemView, int type, String statPage, String statSext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new ItemAdapter();
            BaseItemProvider provider = null;
            LinearLayoutManager layoutManager = null;
            RecyclerView.ItemDecoration itemDecoration = null;
            if (type == 3) {
                provider = new PlayingSerialTextProvider(2, statPage, statSext);
                layoutManager = new LinearLayoutManager(itemView.getContext(), OrientationHelper.VERTICAL, false);
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view,
                            RecyclerView parent, RecyclerView.State state) {
                        // The nested text list only adds an 8dp gap below each row.
                        outRect.bottom = DensityUtils.dp2px(itemView.getContext(), 8);
                    }
                };
            } else if (type == 1) {
                // 13dp of left padding, plus each cell's 9dp right offset and 4dp of right
                // padding, gives 9+4 = 13dp at the right edge, matching the left side.
                recyclerView.setPadding(DensityUtils.dp2px(itemView.getContext(), 13), DensityUtils.dp2px(itemView.getContext(), 13), DensityUtils.dp2px(itemView.getContext(), 4), 0);
                provider = new PlayingSerialNumProvider(2, statPage, statSext);
                layoutManager = new GridLayoutManager(itemView.getContext(), 5);
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view,
                            RecyclerView parent, RecyclerView.State state) {
                        outRect.right = DensityUtils.dp2px(itemView.getContext(), 9);
                        outRect.bottom = DensityUtils.dp2px(itemView.getContext(), 9);
                        outRect.left = 0;
                        outRect.top = 0;
                    }
                };
            } else if (type == 2) {
                // This detail list sets a 13dp side inset, an 18dp bottom gap, and an 8dp top gap
                // on the first item only.
                provider = new PlayingSerialDetailProvider(2, statPage, statSext);
                layoutManager = new LinearLayoutManager(itemView.getContext(), OrientationHelper.VERTICAL, false);
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view,
                            RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = DensityUtils.dp2px(itemView.getContext(), 18);
                        outRect.left = DensityUtils.dp2px(itemView.getContext(), 13);
                        outRect.right = DensityUtils.dp2px(itemView.getContext(), 13);
                        // 第一项额外留出顶部间距
                        if (recyclerView.getRealPosition(recyclerView.getChildAdapterPosition(view)) == 0) {
                            outRect.top = DensityUtils.dp2px(itemView.getContext(), 8);
                        } else {
                            outRect.top = DensityUtils.dp2px(itemView.getContext(), 0);
                        }
                    }
                };
            }
            adapter.register(provider);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(itemDecoration);
            // The nested list inside a tab has no refresh or paging. With focus turned off, it
            // cannot take focus.
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }
    }
}
