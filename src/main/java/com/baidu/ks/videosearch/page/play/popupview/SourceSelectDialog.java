/*
 * Shows a bottom menu of video sources and reports the one that is tapped. show packs the list and
 * the icon flag into the arguments, and onCreate reads them back. The BottomMenuDialog base then
 * fills its list through createItems and createMenuItem, and the SourceItemProvider forwards each
 * tap to the click handler below. The listener is kept only in a field set by the one-argument
 * constructor, so it is not stored in the arguments.
 */
package com.baidu.ks.videosearch.page.play.popupview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.network.PlayerV1SourceDisplay;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.bottommenu.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

import java.io.Serializable;
import java.util.List;

/**
 * Dialog for selecting video source.
 */
public class SourceSelectDialog extends BottomMenuDialog {

    public static final String KEY_SOURCE_LIST = "key_source_list";
    public static final String KEY_SHOW_SELECT_ICON = "key_show_select_icon";

    /**
     * Read from the arguments in onCreate and handed unchanged to the base list by createItems.
     */
    private List<PlayerV1SourceDisplay> sources;
    private boolean showSelectIcon; // Whether to show the select icon
    private SourceSelectListener listener;

    /**
     * Show the dialog.
     *
     * @param showIcon whether to show select icon for current source.
     * @param sources a list of player source
     * @param listener select contract listener
     */
    public static SourceSelectDialog show(FragmentManager manager, boolean showIcon, List<PlayerV1SourceDisplay> sources,
            SourceSelectListener listener) {
        // The list is cast to Serializable so it fits in the Bundle, so callers must pass a list
        // type that implements Serializable, such as ArrayList, or the cast throws
        // ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SOURCE_LIST, (Serializable) sources);
        bundle.putBoolean(KEY_SHOW_SELECT_ICON, showIcon);
        SourceSelectDialog dialog = new SourceSelectDialog(listener);
        dialog.setStyle(DialogFragment.STYLE_NO_INPUT, R.style.BaseBottomMenuStyle);
        dialog.setArguments(bundle);
        dialog.showAllowingStateLoss(manager, "resource_popup_view");
        // Returned so the caller can keep a reference, for example to dismiss the dialog itself.
        return dialog;
    }

    public SourceSelectDialog() {
    }

    @SuppressLint("ValidFragment")
    public SourceSelectDialog(SourceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sources = (List<PlayerV1SourceDisplay>) getArguments().getSerializable(KEY_SOURCE_LIST);
        showSelectIcon = getArguments().getBoolean(KEY_SHOW_SELECT_ICON);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public BaseItemProvider createMenuItem() {
        // The icon flag is passed into the provider that draws each source row.
        SourceItemProvider provider = new SourceItemProvider(showSelectIcon);
        provider.setOnSourceClickListener(new SourceItemProvider.OnSourceClickListener() {
            @Override
            public void onSourceClick(PlayerV1SourceDisplay item) {
                // Notifies the listener when one is set. The dialog is dismissed either way,
                // including after re-creation through the no-arg constructor.
                if (listener != null) {
                    listener.onVideoResourceItemClick(item);
                }
                dismiss();
            }
        });
        return provider;
    }

    @Override
    public List<?> createItems() {
        return sources;
    }

    @Override
    public void onViewsReady() {

    }

    public interface SourceSelectListener {
        void onVideoResourceItemClick(PlayerV1SourceDisplay data);
    }
}
