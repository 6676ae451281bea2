/*
 * Base full-screen dialog fragment that shows a menu list. Subclasses supply the layout manager,
 * one item provider, the item list and a ready hook, and onCreateView wires the list with them and
 * then calls that hook. A tap on the root area or on the close text dismisses the dialog.
 * onActivityCreated makes the window transparent and sized to match its parent. onStart copies the
 * host activity's system UI flags onto the dialog window and clears its not-focusable and
 * not-touchable flags.
 */
package com.baidu.ks.widget.bottommenu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.KsDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.ks.base.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.List;

public abstract class BottomMenuDialog extends KsDialogFragment {
    protected TextView closeView;
    public VSRecyclerView recyclerView;
    private ItemAdapter adapter;
    private ConstraintLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this comes before
        // inflation.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The two-argument inflate attaches to container when it is not null and then returns
        // container instead of the inflated layout; each view is found by id under whatever is
        // returned.
        View rootView = inflater.inflate(R.layout.layout_bottom_menu_dialog, container);
        this.rootView = rootView.findViewById(R.id.root_view);
        closeView = rootView.findViewById(R.id.close_tv);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        // Has-more, pull refresh and load-more are all switched off, so the list stays a fixed
        // menu.
        recyclerView.setHasMore(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The provider is registered before setItems, so each item has a provider to bind it when
        // the items arrive.
        adapter = new ItemAdapter<>();
        adapter.register(createMenuItem());
        recyclerView.setAdapter(adapter);
        adapter.setItems(createItems());

        this.rootView.setOnClickListener(this::onRootClicked);
        closeView.setOnClickListener(this::onCloseClicked);

        // This runs after the views, adapter and click listeners are set, so subclasses can use
        // closeView and recyclerView here.
        onViewsReady();

        return rootView;

    }

    private void onRootClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // With a transparent background and a MATCH_PARENT window, root_view covers the screen,
        // and taps on it that no child consumes dismiss the dialog.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window gets the activity's system UI visibility flags, so a status bar hidden
        // by the activity stays hidden while the dialog shows.
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(
                this.getActivity().getWindow().getDecorView().getSystemUiVisibility());

        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * onCreateView calls these hooks in this order: createLayoutManager, createMenuItem,
     * createItems, then onViewsReady.
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract BaseItemProvider createMenuItem();

    public abstract List<?> createItems();

    public abstract void onViewsReady();

}
