/*
 * Supplies the row for the adapter's LOADING state by inflating the loading layout into a
 * LoadingViewHolder. Binding goes through bindLoadingHolder, which does nothing in this class and
 * is the hook a subclass overrides to fill the row. A subclass can also override
 * createLoadingHolder to change how the holder is built.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ks.base.ResourceIds;

public class LoadingItemProvider extends ItemProvider {


    /**
     * Package-private; the adapter's constructor registers this default instance under
     * LOADING_TYPE.
     */
    LoadingItemProvider() {
        super(ItemProviderPool.LOADING_TYPE);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object itemData) {
        bindLoadingHolder((LoadingItemProvider.LoadingViewHolder) viewHolder, itemData);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createLoadingHolder(inflater, parent);
    }


    @NonNull
    protected LoadingItemProvider.LoadingViewHolder createLoadingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View itemView = inflater.inflate(ResourceIds.LayoutRes2.layout_recyclerview_adapter_loading, parent, false);
        return new LoadingItemProvider.LoadingViewHolder(itemView);
    }

    protected void bindLoadingHolder(@NonNull LoadingItemProvider.LoadingViewHolder holder, @NonNull Object itemData) {

    }


    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
