/*
 * Supplies the row for the adapter's ERROR state, inflating the common error layout and wiring its
 * reload button to a retry listener. The click handler is attached once, when the holder is
 * created, and reads the provider's listener when the click happens. So setOnRetryListener takes
 * effect whether it is called before or after rows exist. bindErrorHolder is the hook a subclass
 * overrides to fill a bound row; this class changes nothing there.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.ks.base.ResourceIds;

/**
 * 类说明 : 错误显示
 */

public class ErrorItemProvider extends ItemProvider {

    private View.OnClickListener clickListener;

    /**
     * Package-private, so only code in this package, such as the adapter's constructor, creates
     * this default instance under ERROR_TYPE.
     */
    ErrorItemProvider() {
        super(ItemProviderPool.ERROR_TYPE);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object itemData) {
        bindErrorHolder((ErrorItemProvider.ErrorViewHolder) viewHolder, itemData);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createErrorHolder(inflater, parent);
    }

    public void setOnRetryListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //---------------------------- 提供给子类重写 start--------------------------//

    @NonNull
    protected ErrorItemProvider.ErrorViewHolder createErrorHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(ResourceIds.LayoutRes2.layout_common_error, parent, false);
        return new ErrorItemProvider.ErrorViewHolder(itemView);
    }

    protected void bindErrorHolder(@NonNull ErrorItemProvider.ErrorViewHolder holder, @NonNull Object itemData) {

    }

    //---------------------------- 提供给子类重写 end--------------------------//


    class ErrorViewHolder extends RecyclerView.ViewHolder {

        private Button reloadButton;
        private TextView errorText;

        ErrorViewHolder(View itemView) {
            super(itemView);

            reloadButton = itemView.findViewById(ResourceIds.IdRes2.btn_reload);
            errorText = itemView.findViewById(ResourceIds.IdRes2.text_error_content);
            // Set here rather than in bind, so one handler per holder covers every later
            // rebinding.
            reloadButton.setOnClickListener(this ::onReloadClick);
        }

        private void onReloadClick(View view) {
            // ErrorViewHolder is an inner, non-static class, so this reads the enclosing
            // provider's current listener; a null listener ignores the click.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }


}
