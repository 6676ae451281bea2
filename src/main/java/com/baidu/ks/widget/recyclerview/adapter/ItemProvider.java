/*
 * Base class for one kind of row: a provider names the type keys it serves, builds holders with
 * createViewHolder and fills them with bind or bindWithPayloads. The pool maps each key in types
 * to its provider. The adapter sets the adapter field each time it asks this provider for a
 * holder, so getAdapter returns null until the first holder is created.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 功能介绍 : recyclerView 的 item 类
 *
 */

@SuppressWarnings("WeakerAccess, unused")
public abstract class ItemProvider<T, V extends RecyclerView.ViewHolder> {

    /**
     * Keys under which the pool registers this provider; empty by default, so register adds
     * nothing until types are set.
     */
    @SuppressWarnings("WeakerAccess")
    String[] types = {};
    /**
     * 所属 Adapter 的引用, 在创建 ViewHolder 时设置
     */
    StateRecyclerAdapter<T> adapter;

    public boolean enabled = true;


    public ItemProvider() {
    }

    /**
     * Int types become decimal strings, so 3 is stored as "3", the same key resolveTypeOf makes
     * from an annotated int field holding 3.
     */
    public ItemProvider(int... types) {
        this.types = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            this.types[i] = String.valueOf(types[i]);
        }
    }

    public ItemProvider(String... types) {
        this.types = types;
    }


    protected void setTypes(String... types) {
        this.types = types;
    }

    public final int getPosition(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Returns RecyclerView.NO_POSITION (-1) when the holder's position is not known, for
        // example while a layout is pending.
        return viewHolder.getAdapterPosition();
    }

    @NonNull
    protected final StateRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    //-------------------------  提供给子类重写的方法 start  ---------------------------------------//

    protected abstract void bind(@NonNull V viewHolder, @NonNull T itemData);

    /**
     * The adapter's payload overload of onBindViewHolder calls this rather than bind; the default
     * binds the whole item.
     */
    protected void bindWithPayloads(@NonNull V viewHolder, @NonNull T itemData, @NonNull List<Object> payloads) {
        bind(viewHolder, itemData);
    }

    @NonNull
    protected abstract V createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
    //-------------------------  提供给子类重写的方法 end  ---------------------------------------//
}
