/*
 * Adapts a list of suggestion strings for a ListView, turning each entry into a SugItemView titled
 * with that string.
 */
package com.baidu.ks.videosearch.page.search.sug.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * @Description SUG列表 ListAdapter
 */
public class SugListAdapter extends ArrayAdapter<String> {

    public SugListAdapter(@NonNull Context context, List<String> list) {
        // The layout id 0 is passed because getView builds its own rows.
        super(context, 0, list);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String string = getItem(position);

        // convertView is not reused, so each call creates a new row.
        SugItemView sugItemView = new SugItemView(getContext());
        sugItemView.setTitle(string);
        return sugItemView;
    }
}
