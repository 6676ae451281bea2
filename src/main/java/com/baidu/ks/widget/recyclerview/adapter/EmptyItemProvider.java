/*
 * Renders the placeholder row for the adapter's EMPTY state: createViewHolder inflates the empty
 * layout into an EmptyViewHolder, and bind applies the configured height, margins, message, image
 * visibility and optional button to it. The settings live in fields set through the constructors
 * or setters. Each bind reads them again, so a change reaches every row bound afterwards. For each
 * int setting, a value of zero or less skips that step. The button forwards a click to whatever
 * listener is set when the click happens.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.base.ResourceIds;

/**
 * 空列表显示
 *
 */
@SuppressWarnings("WeakerAccess, rawtypes")
public class EmptyItemProvider extends ItemProvider {


    /**
     * String resource for the message, applied only when positive; it also gates whether topMargin
     * is used.
     */
    private int textResId;
    /**
     * String resource for the button label; when zero or less, the button is hidden and has no
     * click handler.
     */
    private int buttonTextResId;
    private View.OnClickListener clickListener;

    /**
     * Replaces the row's layout height, in pixels, when positive.
     */
    private int height;
    private int imageTopMargin;
    /**
     * Applied on every bind, unlike the margins, so a recycled holder is always set to this value.
     */
    private int imageVisibility = View.VISIBLE;

    public void setImageTopMargin(int imageTopMargin) {
        this.imageTopMargin = imageTopMargin;
    }

    public void setImageVisibility(int imageVisibility) {
        this.imageVisibility = imageVisibility;
    }

    public EmptyItemProvider() {
        super(ItemProviderPool.EMPTY_TYPE);
    }

    public EmptyItemProvider(@StringRes int textResId) {
        super(ItemProviderPool.EMPTY_TYPE);
        this.textResId = textResId;
    }

    /**
     * The button resource comes first and the message second, the same order as setTextResIds.
     */
    public EmptyItemProvider(@StringRes int buttonTextResId, @StringRes int textResId) {
        super(ItemProviderPool.EMPTY_TYPE);
        this.buttonTextResId = buttonTextResId;
        this.textResId = textResId;
    }

    public EmptyItemProvider(@StringRes int buttonTextResId, @StringRes int textResId, int imageTopMargin) {
        super(ItemProviderPool.EMPTY_TYPE);
        this.buttonTextResId = buttonTextResId;
        this.textResId = textResId;
        this.imageTopMargin = imageTopMargin;
    }


    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object itemData) {
        bindEmptyHolder((EmptyViewHolder) viewHolder, itemData);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createEmptyHolder(inflater, parent);
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Top margin for the message text; used only when textResId is also positive.
     */
    private int topMargin ;

    public void setTextResId(@StringRes int textResId) {
        this.textResId = textResId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextResIds(@StringRes int buttonTextResId, @StringRes int textResId) {
        this.buttonTextResId = buttonTextResId;
        this.textResId = textResId;
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //-------------------------  提供给子类重写的方法 start  ---------------------------------------//

    @NonNull
    protected EmptyViewHolder createEmptyHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = inflater.inflate(ResourceIds.LayoutRes2.layout_recyclerview_adapter_empty, parent, false);
        return new EmptyViewHolder(itemView);
    }

    protected void bindEmptyHolder(@NonNull EmptyViewHolder holder, @NonNull Object itemData) {

        if (height > 0) {
            // The params are edited in place and set back so the view requests a new layout.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = height;
            holder.itemView.setLayoutParams(lp);
        }

        if (textResId > 0) {
            if (topMargin > 0) {
                // The cast assumes the text view sits in a layout whose params support margins;
                // otherwise it throws ClassCastException.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.contentText.getLayoutParams();
                lp.topMargin = topMargin;
                holder.contentText.setLayoutParams(lp);
            }
            holder.contentText.setText(textResId);
        }

        if (imageTopMargin > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.imageView.getLayoutParams();
            lp.topMargin = imageTopMargin;
            holder.imageView.setLayoutParams(lp);
        }

        holder.imageView.setVisibility(imageVisibility);
        if (buttonTextResId > 0) {
            holder.refreshButton.setText(buttonTextResId);
            holder.refreshButton.setVisibility(View.VISIBLE);
            // The lambda goes through onButtonClick, so the listener is read when the click
            // happens and not captured at bind time.
            holder.refreshButton.setOnClickListener(v -> onButtonClick(v));
        } else {
            holder.refreshButton.setVisibility(View.GONE);
            // Drops any handler left from an earlier bind of this recycled holder.
            holder.refreshButton.setOnClickListener(null);
        }
    }

    /**
     * With no listener set, a click does nothing.
     */
    private void onButtonClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    //-------------------------  提供给子类重写的方法 end  ---------------------------------------//


    @SuppressWarnings("WeakerAccess")
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;
        private Button refreshButton;
        private ImageView imageView;
        /**
         * The three views are looked up once here, so bind never searches the hierarchy again.
         */
        EmptyViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ResourceIds.IdRes2.text_empty_content);
            imageView = itemView.findViewById(ResourceIds.IdRes2.image_view);
            refreshButton = itemView.findViewById(ResourceIds.IdRes2.btn_refresh);
        }
    }
}
