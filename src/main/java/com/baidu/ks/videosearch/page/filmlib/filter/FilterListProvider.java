/*
 * Draws each filter line as a row that holds its own horizontal list of filter options, and keeps
 * a single selection within that line. createHolder inflates the row, whose constructor builds a
 * nested adapter drawn by FilterListItemProvider, and gives the holder this provider's listener.
 * bind then fills the nested adapter with the line's keyItemList. When an option is tapped, the
 * holder sets that option's flag to selected and clears the others, then notifies the outer
 * listener with the tapped option.
 */
package com.baidu.ks.videosearch.page.filmlib.filter;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.network.FilterLineV1;
import com.baidu.ks.network.SelectFilterItemV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterListProvider extends ItemProvider {

    private OnFilterSelectListener listener;

    /**
     * Every holder created here is appended to this list, and nothing in this class removes
     * entries.
     */
    private List<FilterHolder> holders = new ArrayList<>();

    public FilterListProvider(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected FilterHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_film_filter_list_view, parent, false);
        FilterHolder holder = new FilterHolder(view);
        // The listener is set at creation, so every holder reports to the one listener passed to
        // this provider's constructor.
        holder.setListener(listener);
        holders.add(holder);
        return holder;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected void bindFilterLine(@NonNull FilterHolder holder, @NonNull FilterLineV1 lineV1) {
        List<SelectFilterItemV1> filterList = lineV1.keyItemList;
        holder.adapter.replaceItems(filterList);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindFilterLine((FilterHolder) holder, (FilterLineV1) item);
    }

    static class FilterHolder extends RecyclerView.ViewHolder implements FilterListItemProvider.OnFilterItemSelectListener{

        @BindView(R.id.filter_horizontal_recycler_view)
        VSRecyclerView mRecyclerView;

        StateRecyclerAdapter<SelectFilterItemV1> adapter;

        OnFilterSelectListener listener;

        FilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new StateRecyclerAdapter<>();
            // The holder itself is the item provider's listener, so taps in the nested list reach
            // onItemSelected below.
            FilterListItemProvider itemProvider = new FilterListItemProvider(this);
            adapter.setSingleModelProvider(itemProvider);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            // Horizontal orientation lays the options out in one scrolling row. The next calls
            // turn off refresh and load-more for this list.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setHasMore(false);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.setAdapter(adapter);
        }

        @Override
        public void onItemSelected(SelectFilterItemV1 item) {
            List<SelectFilterItemV1> filterList = adapter.getItems();
            for (SelectFilterItemV1 filter : filterList) {
                // Options are matched by id through equals, so each option's id must be non-null.
                // For example, tapping B in [A(1), B(0), C(0)] leaves A 0, B 1 and C 0.
                if (filter.id.equals(item.id)) {
                    filter.select = 1;
                } else {
                    filter.select = 0;
                }}
            // The outer listener is called only after the selection flags are updated, so it sees
            // this line's new state.
            if (listener != null) {
                listener.onFilterItemSelected(item);
            }
        }

        public void setListener(OnFilterSelectListener listener) {
            this.listener = listener;
        }

    }

    public interface OnFilterSelectListener{

        void onFilterItemSelected(SelectFilterItemV1 item);

    }
}
