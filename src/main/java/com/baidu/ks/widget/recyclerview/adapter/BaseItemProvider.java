package com.baidu.ks.widget.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The name many providers extend: an ItemProvider, with its constructors.
 */
public abstract class BaseItemProvider<T, V extends RecyclerView.ViewHolder> extends ItemProvider<T, V> {

    public BaseItemProvider() {
    }

    public BaseItemProvider(int... types) {
        super(types);
    }

    public BaseItemProvider(String... types) {
        super(types);
    }
}
