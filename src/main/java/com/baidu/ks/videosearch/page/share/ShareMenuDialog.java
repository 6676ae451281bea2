/*
 * Bottom-sheet share menu shown by ShareManager.showShareMenu. newInstance puts the ShareV2 entity
 * and QR flag in the arguments and shows the dialog; onCreate reads them back and builds the item
 * list with ShareItemFactory, which createItems hands to the base dialog. Items render through a
 * ShareListAdapter in a four-column grid, and a finished share reaches the click listener after
 * dismiss() is called.
 */
package com.baidu.ks.videosearch.page.share;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.bottommenu.BottomMenuDialog;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹出框
 */
public class ShareMenuDialog extends BottomMenuDialog {

    public static final String ARG_SHARE_ENTITY = "key_share_entity";
    public static final String ARG_SUPPORTS_QR_CODE = "key_is_support_qr_code";
    public static final String ARG_STATE_PAGE = "key_state_page";

    public static final int MODE_SECONDARY = 0;

    /**
     * The mode this menu passes to ShareListAdapter; SharePlayerDialog passes 2.
     */
    public static final int MODE_PRIMARY = 1;

    private ShareV2 shareEntity;
    private boolean supportsQrCode;
    private ArrayList<ShareParams> shareItems;
    private OnShareItemClickListener itemClickListener;

    public interface OnShareItemClickListener {
        void onShareItemClick(int type);
    }

    /**
     * The listener is set on the instance, not in the arguments, so a dialog the system recreates
     * has none and a finished share only dismisses it.
     */
    public static ShareMenuDialog newInstance(FragmentManager fm,
                                              ShareV2 shareEntity, boolean supportsQrCode,
                                              OnShareItemClickListener listener) {
        ShareMenuDialog shareMenu = new ShareMenuDialog();
        shareMenu.setItemClickListener(listener);
        Bundle args = new Bundle();
        args.putBoolean(ARG_SUPPORTS_QR_CODE, supportsQrCode);
        args.putSerializable(ARG_SHARE_ENTITY, shareEntity);
        shareMenu.setStyle(STYLE_NO_INPUT, R.style.BaseBottomMenuStyle);
        shareMenu.setArguments(args);
        // showAllowingStateLoss lets this run even after the activity has saved its state.
        shareMenu.showAllowingStateLoss(fm, "share");
        return shareMenu;
    }

    public void setItemClickListener(OnShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareEntity = (ShareV2) getArguments().getSerializable(ARG_SHARE_ENTITY);
        supportsQrCode = getArguments().getBoolean(ARG_SUPPORTS_QR_CODE);
        // The last buildShareItems argument is false here and true in SharePlayerDialog.
        shareItems = ShareItemFactory.buildShareItems(getActivity(), shareEntity, supportsQrCode, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 4);
    }

    @Override
    public BaseItemProvider createMenuItem() {
        return new ShareListAdapter(getActivity(), MODE_PRIMARY, new ShareListAdapter.ShareItemListener() {

            @Override
            public void onShareChecked(int pos, boolean isOnline) {
                dismiss();
            }

            @Override
            public void onShareDone(int pos) {
                // pos is passed on as the listener's share type.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onShareItemClick(pos);
                }
            }
        });
    }

    @Override
    public List<?> createItems() {
        return shareItems;
    }

    @Override
    public void onViewsReady() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell, first row included, gets 25dp of space above it.
                int height = PlayerUtils.dpToPx(getActivity(), 25.0F);
                outRect.top = height;
            }
        });
    }
}
