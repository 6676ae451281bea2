/*
 * Shows a bottom menu of PopupItems and reports the tapped item's index to a listener. show()
 * creates the fragment with the listener, stores the items in the arguments Bundle as a
 * Serializable list, applies the style and shows it. onCreate reads the list back, and the
 * BottomMenuDialog hooks build the menu from it with PopupItemAdapter rows. Tapping a row
 * dismisses the dialog, then calls the listener with the item's mIndex.
 */
package com.baidu.ks.videosearch.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.bottommenu.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingPopupView extends BottomMenuDialog {

    public static final String KEY_DATA = "key_data";

    /**
     * Empty until onCreate replaces it with the list read from the arguments.
     */
    private List<PopupItem> items = new ArrayList<>();
    /**
     * Held only in this field, not in the arguments, so an instance made through the no-argument
     * constructor has no listener and row taps do nothing.
     */
    private OnPopupItemClickListener listener;

    public SettingPopupView() {

    }

    @SuppressLint("ValidFragment")
    public SettingPopupView(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    public static void show(FragmentManager fragmentManager, ArrayList<PopupItem> items, OnPopupItemClickListener listener) {
        SettingPopupView popupView = new SettingPopupView(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, items);
        popupView.setStyle(STYLE_NO_INPUT, R.style.BaseBottomMenuStyle);
        popupView.setArguments(bundle);
        popupView.showAllowingStateLoss(fragmentManager, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on show(), which stores an ArrayList<PopupItem> under
        // KEY_DATA; arguments set any other way must hold the same type.
        this.items = (List<PopupItem>) getArguments().getSerializable(KEY_DATA);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public BaseItemProvider createMenuItem() {
        return new PopupItemAdapter();
    }

    @Override
    public List<?> createItems() {
        return items;
    }

    @Override
    public void onViewsReady() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        // Fixes the inherited close view's height at 48dp.
        layoutParams.height = DensityUtils.dp2px(getActivity(), 48);
        closeView.setLayoutParams(layoutParams);
    }

    interface OnPopupItemClickListener {
        void onClick(int index);
    }

    class PopupItemAdapter extends BaseItemProvider<PopupItem, SettingPopupHolder> {

        @Override
        @NonNull
        protected SettingPopupHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new SettingPopupHolder(inflater.inflate(R.layout.layout_settings_popup_item, parent, false));
        }

        @Override
        protected void bind(@NonNull SettingPopupHolder holder, @NonNull PopupItem data) {
            holder.title.setText(data.mTitle);
            holder.itemView.setOnClickListener(view -> onItemClick(data, view));
        }

        /**
         * The dialog is dismissed first, then the listener gets mIndex rather than the adapter
         * position; with a null listener the tap neither dismisses nor reports.
         */
        private void onItemClick(@NonNull PopupItem item, View view) {
            if (listener != null) {
                dismiss();
                listener.onClick(item.mIndex);
            }
        }
    }

    class SettingPopupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_popup_item_title)
        TextView title;
        public SettingPopupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Serializable so show() can pass the list through the arguments Bundle; mIndex is the value
     * handed back to the listener, independent of display position.
     */
    static class PopupItem implements Serializable {
        String mTitle;
        int mIndex;

        public PopupItem(String title, int index) {
            mTitle = title;
            mIndex = index;
        }
    }

}
