/*
 * Draws one selectable filter option as a text row in a RecyclerView and reports taps on
 * unselected options to a listener. The adapter calls createViewHolder to inflate the row, then
 * bind, which casts the row data to SelectFilterItemV1. bind writes the option's name, and marks
 * the text selected and bold when its select flag is 1. It also attaches a click handler that
 * forwards the option to the listener.
 */
package com.baidu.ks.videosearch.page.filmlib.filter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.network.SelectFilterItemV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

public class FilterListItemProvider extends ItemProvider {

    private OnFilterItemSelectListener listener;

    public FilterListItemProvider(OnFilterItemSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected FilterItemHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_film_filter_item, parent, false);
        return new FilterItemHolder(view);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    protected void bindItem(@NonNull FilterItemHolder holder, @NonNull SelectFilterItemV1 item) {
        holder.filterTv.setText(item.name);
        // Only select == 1 counts as selected; any other value shows the option as unselected and
        // not bold.
        holder.filterTv.setSelected(item.select == 1);
        TextPaint textPaint = holder.filterTv.getPaint();
        if (item.select == 1)
            textPaint.setFakeBoldText(true);
        else
            textPaint.setFakeBoldText(false);
        // The click handler is set again on every bind, so a recycled row always reports the
        // option it currently shows.
        holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((FilterItemHolder) holder, (SelectFilterItemV1) item);
    }

    private void onItemClicked(@NonNull SelectFilterItemV1 item, View view) {
        // Only options whose select is 0 are forwarded; a tap on the selected option (1) or on any
        // other value does nothing. With a null listener, taps also do nothing.
        if (item.select == 0 && null != listener) {
            listener.onItemSelected(item);
        }
    }

    /**
     * ViewHolder
     */
    static class FilterItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filter_tv)
        TextView filterTv;

        FilterItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnFilterItemSelectListener {

        void onItemSelected(SelectFilterItemV1 item);
    }
}
