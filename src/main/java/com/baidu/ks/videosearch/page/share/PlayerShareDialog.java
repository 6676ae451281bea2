/*
 * Shows the share targets for a ShareV2 entity in a transparent, full-screen dialog with a
 * five-column grid. The static show method packs the entity into the arguments. onCreate turns it
 * into ShareEntry items, and onCreateView binds them through a StateRecyclerAdapter whose single
 * model provider is a large-style ShareItemAdapter. The PopViewListener hears true once the window
 * is set up in onActivityCreated and false on dismiss. The notifyOnDismiss flag, shared by the
 * click handlers and onDismiss, suppresses that false after a tap on any share item other than
 * type 9.
 */
package com.baidu.ks.videosearch.page.share;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import java.util.ArrayList;

/**
 * 播放页面分享弹窗
 */
public class PlayerShareDialog extends DialogFragment {

    public static final String KEY_PLAYER_SHARE_ENTITY = "key_player_share_entity";

    private ArrayList<ShareEntry> shareItems;

    private ShareItemAdapter shareAdapter;

    private ConstraintLayout rootView;

    public VSRecyclerView recyclerView;

    private StateRecyclerAdapter itemAdapter;

    private ShareV2 share;

    /**
     * Set only through show and never stored in the arguments, so a dialog rebuilt by the
     * framework has a null listener and the null checks skip every callback.
     */
    private PopViewListener listener;
    /**
     * 是否需要在dismiss的时候回调
     */
    private boolean notifyOnDismiss = true;

    /**
     * The listener and arguments are set before show commits the fragment, because onCreate reads
     * the entity back from the arguments. STYLE_NO_INPUT makes the window not focusable and not
     * touchable until onStart clears those flags.
     */
    public static PlayerShareDialog show(FragmentManager fragmentManager, ShareV2 shareEntity, PopViewListener popViewListener) {
        final PlayerShareDialog shareDialog = new PlayerShareDialog();
        shareDialog.setListener(popViewListener);
        final Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_PLAYER_SHARE_ENTITY, shareEntity);
        shareDialog.setArguments(arguments);
        shareDialog.setStyle(DialogFragment.STYLE_NO_INPUT, 0);
        shareDialog.show(fragmentManager, "playerShare");
        return shareDialog;
    }

    private void setListener(PopViewListener popViewListener) {
        this.listener = popViewListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = (ShareV2) getArguments().getSerializable(KEY_PLAYER_SHARE_ENTITY);
        // The items are built once here, before onCreateView hands them to the adapter.
        shareItems = ShareItemFactory.createShareItems(getActivity(), share, false, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.layout_player_share, container);
        rootView = (ConstraintLayout) v.findViewById(R.id.player_share_root_view);
        shareAdapter = new ShareItemAdapter(getActivity(), ShareItemAdapter.STYLE_LARGE, new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // copying the link keeps the pop view callback on dismiss
                if (type == 9) {
                    notifyOnDismiss = true;
                } else {
                    // Every other item type silences the false callback for this one dismissal;
                    // onDismiss restores the flag afterwards.
                    notifyOnDismiss = false;
                }
                dismiss();
            }
        });
        recyclerView = (VSRecyclerView) v.findViewById(R.id.player_share_recycler_view);
        // Five cells per row; GridLayoutManager extends LinearLayoutManager, so the declared type
        // accepts it.
        final LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasMore(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // Adds a 36dp gap above every cell, the first row included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = PlayerUtils.dpToPx(getActivity(), 36);
            }
        });
        itemAdapter = new StateRecyclerAdapter();
        // The ShareItemAdapter casts each model it binds, so shareItems must hold only ShareEntry
        // objects.
        itemAdapter.setSingleModelProvider(shareAdapter);
        itemAdapter.replaceItems(shareItems);
        recyclerView.setAdapter(itemAdapter);

        // A tap on the root layout dismisses with the false callback enabled.
        rootView.setOnClickListener(view -> onRootViewClick(view));
        return v;
    }

    private void onRootViewClick(View view) {
        notifyOnDismiss = true;
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to run before super.onActivityCreated, which sets the dialog's
        // content view; requesting a feature after the content is set throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Reports the popup as shown only after the window is transparent and full-screen.
        if (listener != null) {
            listener.onPopViewDisplay(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives the dialog the same system UI visibility flags as the activity's decor view.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        // Undoes the not-focusable and not-touchable flags that STYLE_NO_INPUT set, so the grid
        // and the root layout receive taps.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null && notifyOnDismiss) {
            listener.onPopViewDisplay(false);
        }
        notifyOnDismiss = true;
    }

    public interface PopViewListener {
        void onPopViewDisplay(boolean isDisplay);
    }
}
