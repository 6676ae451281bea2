/*
 * Shows a bottom list of video sources and reports the one the user taps. show() stores the source
 * list and the check-mark flag in the arguments, builds the dialog with the listener, shows it
 * under a fixed tag and returns it. onCreate restores both values from the arguments. createItems
 * hands the list to the base dialog as its rows, and createHeader supplies a provider whose tap
 * callback calls the listener and then closes the dialog.
 */
package com.baidu.ks.videosearch.page.play.popupview;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.network.PlayerV1SourceDisplay;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.dialog.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

import java.io.Serializable;
import java.util.List;

/**
 * 视频资源选择 - 弹框
 */
public class ResourceSelectDialog extends BottomMenuDialog {

    public interface ResourceClickListener {
        void onVideoResourceItemClick(PlayerV1SourceDisplay item);
    }

    public static final String KEY_SOURCE_LIST = "key_source_list";

    public static final String KEY_SHOW_SELECT_ICON = "key_show_select_icon";

    private List<PlayerV1SourceDisplay> sources;

    private ResourceClickListener listener;

    private boolean showSelectIcon;

    public static ResourceSelectDialog show(FragmentManager fragmentManager, boolean showSelectIcon, List<PlayerV1SourceDisplay> sources, ResourceClickListener listener) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable for the Bundle, so a List implementation that is not
        // Serializable throws ClassCastException here.
        bundle.putSerializable(KEY_SOURCE_LIST, (Serializable) sources);
        bundle.putBoolean(KEY_SHOW_SELECT_ICON, showSelectIcon);
        ResourceSelectDialog dialog = new ResourceSelectDialog(listener);
        dialog.setStyle(DialogFragment.STYLE_NO_INPUT, R.style.BaseBottomMenuStyle);
        dialog.setArguments(bundle);

        dialog.show(fragmentManager, "resource_popup_view");
        return dialog;
    }

    /**
     * Lets the framework re-create the fragment; in that case listener is never set.
     */
    public ResourceSelectDialog() {
    }

    @SuppressLint("ValidFragment")
    public ResourceSelectDialog(ResourceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: it holds as long as the arguments were written by show().
        sources = (List<PlayerV1SourceDisplay>) getArguments().getSerializable(KEY_SOURCE_LIST);
        showSelectIcon = getArguments().getBoolean(KEY_SHOW_SELECT_ICON);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public ItemProvider createHeader() {

        // The flag only decides whether the current source gets its mark.
        SourceResourceProvider provider = new SourceResourceProvider(showSelectIcon);
        provider.setListener(new SourceResourceProvider.SourceClickListener() {
            @Override
            public void onSourceSelected(PlayerV1SourceDisplay item) {
                // Without a listener, a tap only closes the dialog.
                if (listener != null) {
                    listener.onVideoResourceItemClick(item);
                }
                // The dialog closes after the listener has run, whether or not a listener is set.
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
    public void onContentReady() {

    }
}
