/*
 * RecyclerView adapter whose rows come from ItemProviders. While the state is NORMAL, the provider
 * is chosen per item; otherwise it is fixed to the error, empty or loading provider.
 * getItemViewType turns the item's type key into its String.hashCode, and onCreateViewHolder maps
 * that hash back to a provider through the pool. onBindViewHolder picks the provider again from
 * the item and state, then calls bind. The show methods clear the items and switch state, and
 * adding, inserting or removing items switches back to NORMAL. items is public and live, so
 * changing it directly skips the notifications.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * recyclerview 适配器, 支持不同的数据状态(正常、错误、没有数据)
 */

@SuppressWarnings("WeakerAccess, unused, rawtypes")
public class StateRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据展现的状态
     */
    public enum DataState {
        /**
         * 正常状态
         */
        NORMAL,
        /**
         * 空数据
         */
        EMPTY,

        /**
         * 出错
         */
        ERROR,
        /**
         * 加载中
         */
        LOADING,
    }

    /**
     * Drives provider choice in getItemViewType, onBindViewHolder and getProviderFor; starts as
     * NORMAL.
     */
    private DataState state = DataState.NORMAL;
    /**
     * Created from the first parent's context in onCreateViewHolder and reused after that.
     */
    protected LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    private ItemProviderPool providers;

    /**
     * The state providers are registered under their fixed keys; registering another provider
     * under one of these keys replaces the default.
     */
    public StateRecyclerAdapter() {
        providers = new ItemProviderPool();
        providers.register(new ErrorItemProvider());
        providers.register(new EmptyItemProvider());
        providers.register(new LoadingItemProvider());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // viewType is the hash from getItemViewType, for example "type_empty".hashCode() in the
        // EMPTY state, so the pool turns it back into a provider.
        ItemProvider provider = getProviderByHash(viewType);
        // Set on every creation so getAdapter works inside the provider; a provider shared between
        // adapters keeps the last one that set it.
        provider.adapter = this;
        return provider.createViewHolder(inflater, parent);
    }

    public void showError() {
        // Each show method clears items, so later appends start from an empty list.
        state = DataState.ERROR;
        items.clear();
        notifyDataSetChanged();
    }

    public void showEmpty() {
        state = DataState.EMPTY;
        items.clear();
        notifyDataSetChanged();
    }

    public void showLoading() {
        state = DataState.LOADING;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置错误提示图标点击事件的监听(重新加载)
     * @param clickListener clickListener
     */
    public void setErrorRetryListener(View.OnClickListener clickListener) {
        // The cast holds while ERROR_TYPE maps to an ErrorItemProvider; any other provider
        // registered under that key makes it throw ClassCastException.
        ErrorItemProvider errorProvider = (ErrorItemProvider) getProvider(ItemProviderPool.ERROR_TYPE);
        errorProvider.setOnRetryListener(clickListener);
    }

    public void setEmptyButton(@StringRes int buttonTextResId, @StringRes int textResId, View.OnClickListener clickListener) {
        EmptyItemProvider emptyItemProvider = (EmptyItemProvider) getProvider(ItemProviderPool.EMPTY_TYPE);
        emptyItemProvider.setTextResIds(buttonTextResId, textResId);
        emptyItemProvider.setButtonClickListener(clickListener);
    }

    public void setEmptyListener(View.OnClickListener clickListener) {
        EmptyItemProvider emptyProvider = (EmptyItemProvider) getProvider(ItemProviderPool.EMPTY_TYPE);
        emptyProvider.setButtonClickListener(clickListener);
    }

    /**
     * The provider's own types decide its key; one built with any of its constructors uses
     * EMPTY_TYPE and so replaces the default.
     */
    public void registerEmptyProvider(EmptyItemProvider provider) {
        providers.register(provider);
    }

    public DataState getState() {
        return state;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In NORMAL, a position past the list is not bound. In other states items is never read,
        // so itemData stays null and the provider is chosen by state.
        if (position >= items.size() && state == DataState.NORMAL) {
            return;
        }

        Object itemData = null;
        if (state == DataState.NORMAL) {
            itemData = items.get(position);
        }
        getProviderFor(itemData).bind(holder, itemData);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if (position >= items.size() && state == DataState.NORMAL) {
            return;
        }

        Object itemData = null;
        if (state == DataState.NORMAL) {
            itemData = items.get(position);
        }
        // Same lookup as above, but the payloads are passed on so a provider can do a partial
        // update.
        getProviderFor(itemData).bindWithPayloads(holder, itemData, payloads);
    }


    /**
     * Items that resolve to SINGLE_MODEL_TYPE go to this provider, including null items and items
     * with no annotated int or String field.
     */
    public void setSingleModelProvider(ItemProvider itemProvider) {
        providers.registerSingleModel(itemProvider);
    }

    public void registerProviderForType(int type, ItemProvider provider) {
        // Example: type 3 becomes key "3"; setTypes replaces the provider's own types, so only
        // this key is registered.
        registerProviderForKey(type+"", provider);
    }

    public void registerProviderForKey(String key, ItemProvider itemProvider) {
        itemProvider.setTypes(key);
        providers.register(itemProvider);
    }


    public void registerProvider(ItemProvider itemProvider) {
        providers.register(itemProvider);
    }

    public ItemProvider getProviderByHash(int hashCode) {
        ItemProvider provider = providers.findProviderByHash(hashCode);
        return provider;
    }

    public ItemProvider getProvider(String type) {
        ItemProvider provider = providers.getProvider(type);
        return provider;
    }

    /**
     * Mirrors getItemViewType, so bind uses the same provider whose holder was created; the
     * LOADING branch also catches any other state.
     */
    public ItemProvider getProviderFor(Object itemData) {
        if (state == DataState.NORMAL) {
            ItemProvider provider = providers.providerFor(itemData);
            return provider;
        } else if (state == DataState.ERROR) {
            return providers.getProvider(ItemProviderPool.ERROR_TYPE);
        } else if (state == DataState.EMPTY) {
            return providers.getProvider(ItemProviderPool.EMPTY_TYPE);
        } else {
            return providers.getProvider(ItemProviderPool.LOADING_TYPE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 追加数据
     * @param data 要追加的数据
     */
    public void setItems(Collection<? extends T> data) {
        // Appends despite the name; null or empty data changes neither items nor state. Example:
        // with 5 items, adding 3 notifies an insertion at 5 for 3 rows.
        if (data != null && data.size() > 0) {
            state = DataState.NORMAL;
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * 追加列表中还没有的数据
     * @param data 要追加的数据
     */
    public void addNewItems(Collection<? extends T> data) {
        if (data != null && data.size() > 0) {
            state = DataState.NORMAL;
            int start = items.size();
            // Only items not already present by equals are added; duplicates inside data itself
            // are all kept. Example: items [a, b] and data [b, c] add only c and notify an
            // insertion at 2 for 1 row.
            items.addAll(difference(data, items));
            notifyItemRangeInserted(start, items.size() - start);
        }
    }

    /**
     * 差集
     */
    public List<T> difference(Collection<? extends T> c, Collection<? extends T> that) {
        // Keeps the order of c; T needs consistent equals and hashCode for the HashSet lookup.
        List<T> list=new LinkedList<>();
        Set<T> thatSet = new HashSet<T>(that);
        for (T t : c) {
            if (!thatSet.contains(t)){
                list.add(t);
            }
        }
        return list;
    }

    public void addItem(T data) {
        state = DataState.NORMAL;
        items.add(data);
        notifyItemInserted(items.size() - 1);
    }

    public void replaceItems(Collection<? extends T> collection) {
        // Null or empty input leaves the list empty but keeps the current state.
        setItemsOrEmpty(collection, false);
    }

    public void setItemsOrEmpty(Collection<? extends T> collection, boolean setEmptyIfNoData) {
        items.clear();
        if (collection != null && collection.size() > 0) {
            state = DataState.NORMAL;
            items.addAll(collection);
        } else if (setEmptyIfNoData) {
            state = DataState.EMPTY;
        }
        notifyDataSetChanged();
    }

    public void setItemsRangeChanged(Collection<? extends T> collection, boolean setEmptyIfNoData, int startPosition) {
        int oldCount = items.size();
        items.clear();
        if (collection != null && collection.size() > 0) {
            state = DataState.NORMAL;
            items.addAll(collection);
        } else if (setEmptyIfNoData) {
            state = DataState.EMPTY;
        }
        // Reports the rows from startPosition that both lists hold as changed, then the rows
        // added or removed at the end.
        int count = getItemCount();
        // Example: with 10 old rows, 6 new rows and startPosition 2, rows 2 to 5 are reported
        // changed and rows 6 to 9 removed.
        notifyItemRangeChanged(startPosition, Math.min(oldCount, count) - startPosition);
        if (count > oldCount) {
            notifyItemRangeInserted(oldCount, count - oldCount);
        } else if (count < oldCount) {
            notifyItemRangeRemoved(count, oldCount - count);
        }
    }

    public void insertItem(int index, T item) {
        // An index above the current size makes ArrayList.add throw IndexOutOfBoundsException.
        if (item == null || index < 0) {
            return;
        }
        state = DataState.NORMAL;
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void removeItem(int index) {
        // An index at or past the end is ignored.
        if (items == null || items.size() <= index) {
            return;
        }
        state = DataState.NORMAL;
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void clearItems() {
        if (items != null) {
            // The state is left as it was.
            items.clear();
            notifyDataSetChanged();
        }
    }

    public T getItem(int index) {
        // An out-of-range index gives null, which getItemViewType then resolves to
        // SINGLE_MODEL_TYPE.
        return index < items.size() && index >= 0 ? items.get(index) : null;
    }

    public T getLastItem() {
        return items.size() == 0 ? null : items.get(items.size() - 1);
    }


    @Override
    public int getItemViewType(int position) {

        if (state == DataState.NORMAL) {
            // Example: an item whose annotated int field holds 3 gives key "3" and view type 51 if
            // "3" is registered; otherwise the key is normalized to type_unrecognized.
            String type = providers.typeKeyOf(getItem(position));
            return type.hashCode();
        } else if (state == DataState.ERROR) {
            return ItemProviderPool.ERROR_TYPE.hashCode();
        } else if (state == DataState.EMPTY) {
            return ItemProviderPool.EMPTY_TYPE.hashCode();
        } else {
            return ItemProviderPool.LOADING_TYPE.hashCode();
        }
    }


    public List<T> getItems() {
        // This is the live list, so changes made through it send no notifications.
        return items;
    }

}
