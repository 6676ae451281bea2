/*
 * Full-screen, transparent share grid shown over the player by ShareManager.showPlayerShareMenu.
 * newInstance stores the ShareV2 entity in the arguments, onCreate builds the items without a QR
 * entry, and onCreateView shows them in a five-column list through ShareListAdapter.
 * PlayerShareCallback hears onShowChanged(true) once the window is set up and onShowChanged(false)
 * on dismissal, except when a non-copy share closed it; isCopyAction carries that choice from the
 * click handlers to onDismiss.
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
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.ArrayList;

/**
 * 播放器内的分享弹窗。
 */
public class SharePlayerDialog extends DialogFragment {

    public static final String ARG_PLAYER_SHARE_ENTITY = "key_player_share_entity";
    private ConstraintLayout rootView;
    public VSRecyclerView recyclerView;
    private ShareV2 shareEntity;
    private ArrayList<ShareParams> shareItems;
    private ItemAdapter adapter;
    private ShareListAdapter itemListener;
    private PlayerShareCallback callback;

    // 关闭时是否通知弹窗隐藏
    private boolean isCopyAction = true;

    public interface PlayerShareCallback {

        /**
         * 分享是否显示
         */
        void onShowChanged(boolean show);

        /**
         * 分享完成回调
         */
        void onShareCompleted();
    }

    /**
     * Uses plain show(), which fails once the activity has saved its state, unlike
     * ShareMenuDialog's showAllowingStateLoss.
     */
    public static SharePlayerDialog newInstance(FragmentManager fm,
                                                ShareV2 shareEntity, PlayerShareCallback callback) {
        SharePlayerDialog playerShare = new SharePlayerDialog();
        playerShare.setCallback(callback);
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLAYER_SHARE_ENTITY, shareEntity);
        playerShare.setArguments(args);
        playerShare.setStyle(STYLE_NO_INPUT, 0);
        playerShare.show(fm, "playerShare");
        return playerShare;
    }

    private void setCallback(PlayerShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareEntity = (ShareV2) getArguments().getSerializable(ARG_PLAYER_SHARE_ENTITY);
        shareItems = ShareItemFactory.buildShareItems(getActivity(), shareEntity, false, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_player_share, container);
        rootView = view.findViewById(R.id.player_share_root_view);
        itemListener = new ShareListAdapter(getActivity(), 2, new ShareListAdapter.ShareItemListener() {

            @Override
            public void onShareChecked(int pos, boolean isOnline) {
                // An online item other than copy (9) reports onShareCompleted and leaves the
                // dialog open; any offline item just closes it.
                if (isOnline) {
                    if (pos != 9 && callback != null) {
                        callback.onShareCompleted();
                    }
                } else {
                    dismiss();
                }
            }

            @Override
            public void onShareDone(int pos) {
                // Only copy (9) keeps isCopyAction true, so onDismiss reports the hide; any other
                // finished share suppresses it.
                if (pos == 9) {
                    isCopyAction = true;
                } else {
                    isCopyAction = false;
                }
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.player_share_recycler_view);
        // Five columns, against four in ShareMenuDialog, with paging and pull-to-refresh switched
        // off below.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setHasMore(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int height = PlayerUtils.dpToPx(getActivity(), 36.0F);
                outRect.top = height;
            }
        });
        adapter = new ItemAdapter<>();
        adapter.register(itemListener);
        adapter.setItems(shareItems);
        recyclerView.setAdapter(adapter);
        // A tap on the root view closes the dialog and always reports the hide.
        rootView.setOnClickListener(v -> {
            isCopyAction = true;
            dismiss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must precede super.onActivityCreated, which sets the dialog's content view; requesting a
        // window feature after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Transparent background and match-parent size let the layout cover the whole screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (callback != null) {
            callback.onShowChanged(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Copies the activity's system UI flags so the dialog window shows the same system bar
        // state.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                getActivity().getWindow().getDecorView().getSystemUiVisibility());
        // Clears the not-focusable and not-touchable flags so the dialog window takes input.
        getDialog().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null && isCopyAction) {
            callback.onShowChanged(false);
        }
        // Reset so the next dismissal reports the hide unless a handler clears it again.
        isCopyAction = true;
    }
}
