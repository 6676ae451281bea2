package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;

import java.util.Collection;

/**
 * The adapter the pages use: a StateRecyclerAdapter whose setItems replaces the list, with
 * addItems to append a page and the provider registration the pages call.
 */
public class ItemAdapter<T> extends StateRecyclerAdapter<T> {

    private RecyclerView recyclerView;

    /**
     * A provider built with types serves items of those types; one built without serves the
     * items that carry no type.
     */
    public void register(ItemProvider provider) {
        if (provider.types.length == 0) {
            setSingleModelProvider(provider);
        } else {
            registerProvider(provider);
        }
    }

    /** The provider serves items whose type field holds this value. */
    public void register(String type, ItemProvider provider) {
        registerProviderForKey(type, provider);
    }

    public void register(int type, ItemProvider provider) {
        registerProviderForType(type, provider);
    }

    /** Replaces the list (an empty or null one clears it). */
    @Override
    public void setItems(Collection<? extends T> data) {
        replaceItems(data);
    }

    /** Appends a page to the list. */
    public void addItems(Collection<? extends T> data) {
        super.setItems(data);
    }

    /** The item shown by a row's view, or null when the view is not a row of this list. */
    public T getItemByView(View view) {
        if (view == null || recyclerView == null) {
            return null;
        }
        int position = recyclerView.getChildAdapterPosition(view);
        if (recyclerView instanceof VSRecyclerView) {
            position = ((VSRecyclerView) recyclerView).getRealPosition(position);
        }
        return getItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
