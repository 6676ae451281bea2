/*
 * Presents the share targets for a ShareV2 entity in a bottom menu by filling the BottomMenuDialog
 * hooks. Those hooks supply a four-column grid, a small-style ShareItemAdapter returned from
 * createHeader, the ShareEntry list built in onCreate, and a 25dp gap above each cell added in
 * onContentReady. The static show method passes the entity and the QR-code flag through the
 * arguments. A tap on an item dismisses the dialog, then forwards the item's platform to the
 * ShareItemListener.
 */
package com.baidu.ks.videosearch.page.share;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.dialog.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends BottomMenuDialog {

    public static final String KEY_SHARE_ENTITY = "key_share_entity";
    public static final String KEY_STATE_PAGE = "key_state_page";
    public static final String KEY_SUPPORT_QR_CODE = "key_is_support_qr_code";

    public static final int FLAG_ZERO = 0;
    public static final int FLAG_ONE = 1;

    private ArrayList<ShareEntry> shareItems;

    /**
     * Held only in this field and not in the arguments, so it is null after the framework rebuilds
     * the dialog, and a click then only dismisses.
     */
    private ShareItemListener listener;

    private ShareV2 share;

    private boolean supportsQrCode;

    public static ShareDialog show(FragmentManager fragmentManager, ShareV2 shareInfo, boolean supportsQrCode, ShareItemListener listener) {
        final ShareDialog shareDialog = new ShareDialog();
        shareDialog.setListener(listener);
        final Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SUPPORT_QR_CODE, supportsQrCode);
        arguments.putSerializable(KEY_SHARE_ENTITY, shareInfo);
        // The style and the arguments are set before show, because onCreate reads both the QR-code
        // flag and the entity back from the arguments.
        shareDialog.setStyle(DialogFragment.STYLE_NO_INPUT, R.style.BaseBottomMenuStyle);
        shareDialog.setArguments(arguments);
        shareDialog.show(fragmentManager, "share");
        return shareDialog;
    }

    public void setListener(ShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = (ShareV2) getArguments().getSerializable(KEY_SHARE_ENTITY);
        supportsQrCode = getArguments().getBoolean(KEY_SUPPORT_QR_CODE);
        // Built here so that createItems can hand back the same list later.
        shareItems = ShareItemFactory.createShareItems(getActivity(), share, supportsQrCode, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 4);
    }

    @Override
    public ItemProvider createHeader() {
        return new ShareItemAdapter(getActivity(), ShareItemAdapter.STYLE_SMALL, new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Dismisses first, so the listener runs while the dialog is already closing.
                dismiss();
                if (listener != null) {
                    listener.onShareItemClick(type);
                }
            }
        });
    }

    @Override
    public List<?> createItems() {
        return shareItems;
    }

    @Override
    public void onContentReady() {

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = PlayerUtils.dpToPx(getActivity(), 25);
            }
        });
    }

    public interface ShareItemListener {
        void onShareItemClick(int type);
    }
}
