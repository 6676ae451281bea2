/*
 * Fallback row for items whose type key has no registered provider. It builds a plain TextView as
 * the row. On bind, when GlobalConfig.debugMode is on, it fills the row with the position, the
 * item's resolved type and a reflective dump of the item's fields; otherwise the text is left
 * untouched. Subclasses can replace holder creation or binding through the two protected hooks.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ks.config.GlobalConfig;

import org.apache.commons.lang3.builder.MultilineRecursiveToStringStyle;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 未定义的item
 *
 */
@SuppressWarnings("WeakerAccess")
public class UnrecognizedItemProvider extends ItemProvider {


    /**
     * Package-private; ItemProviderPool's constructor puts one in directly under
     * UNRECOGNIZED_TYPE.
     */
    UnrecognizedItemProvider() {
        super(ItemProviderPool.UNRECOGNIZED_TYPE);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object itemData) {
        bindUnrecognizedHolder((UnrecognizedViewHolder) viewHolder, itemData);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createUnrecognizedHolder(inflater, parent);
    }

    /**
     * itemData can be null here: a null item resolves to SINGLE_MODEL_TYPE and falls back to this
     * provider when nothing is registered for that key, and that case prints a fixed message.
     * position may be RecyclerView.NO_POSITION.
     */
    protected void setDebugText(TextView textView, Object itemData, int position) {
        if (GlobalConfig.debugMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("[You have a unregister type Position: ").append(position).append( "] \n");
            if (itemData == null) {
                sb.append("[Item is null]");
            } else {
                sb.append("[").append("Type is ").append(ItemProviderPool.resolveTypeOf(itemData)).append("] \n");
                // 输出 item 的内容
                sb.append("[").append(ReflectionToStringBuilder.toString(itemData, new MultilineRecursiveToStringStyle())).append("]");
            }
            textView.setText(sb.toString());
        }
    }

    //---------------------------- 提供给子类重写的方法 start----------------//

    @NonNull
    protected UnrecognizedViewHolder createUnrecognizedHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // No layout is inflated; the TextView itself is the row, which UnrecognizedViewHolder
        // relies on.
        return new UnrecognizedItemProvider.UnrecognizedViewHolder(new TextView(parent.getContext()));
    }

    protected void bindUnrecognizedHolder(@NonNull UnrecognizedItemProvider.UnrecognizedViewHolder holder, @NonNull Object itemData) {
        int position = getPosition(holder);
        setDebugText(holder.textView, itemData, position);
    }
    //---------------------------- 提供给子类重写的方法 end----------------//


    public static class UnrecognizedViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public UnrecognizedViewHolder(View itemView) {
            super(itemView);
            // Because of this cast, any itemView passed in must be a TextView, including one from
            // an overriding createUnrecognizedHolder.
            textView = (TextView) itemView;
        }
    }
}
