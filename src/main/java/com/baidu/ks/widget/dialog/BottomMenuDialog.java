/*
 * Full-screen DialogFragment showing a list whose layout manager, item provider and items come
 * from subclass hooks. onCreateView wires the list and then calls onContentReady.
 * onActivityCreated makes the window transparent and full size, and onStart copies the host's
 * system bar visibility. A tap on the root layout or on the close text dismisses it.
 */
package com.baidu.ks.widget.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.ks.base.ResourceIds;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import java.util.List;

/**
 *
 * 底部菜单 Dialog
 * 子类只需要实现
 * 1、{@link #createHeader()} 方法，提供Adapter使用的ItemProvider
 * 2、{@link #createItems()} 方法，设置Adapter的不同Item
 * 3、{@link #createLayoutManager()} 方法，设置列表样式，纵向还是横向排列布局等
 * 4、{@link #onContentReady()} 方法，控制整个列表内容
 */

public abstract class BottomMenuDialog extends DialogFragment {
    private StateRecyclerAdapter adapter;
    /**
     * Public and assigned in onCreateView, so it is null before the view exists and ready inside
     * onContentReady.
     */
    public VSRecyclerView recyclerView;
    protected TextView closeText;

    private ConstraintLayout rootLayout;

    public BottomMenuDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(ResourceIds.LayoutRes2.layout_bottom_menu_dialog, container);
        rootLayout = view.findViewById(ResourceIds.IdRes2.root_view);
        closeText = view.findViewById(ResourceIds.IdRes2.close_tv);
        recyclerView = view.findViewById(ResourceIds.IdRes2.recycler_view);
        // Pull-to-refresh and load-more are switched off, so the list holds only what createItems
        // returns.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasMore(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new StateRecyclerAdapter<>();
        // The provider is set before setAdapter and the items are replaced after it.
        // onContentReady runs last, so subclasses see a fully populated list.
        adapter.setSingleModelProvider(createHeader());
        recyclerView.setAdapter(adapter);
        adapter.replaceItems(createItems());

        rootLayout.setOnClickListener(v -> {
            onRootClick(v);
        });
        closeText.setOnClickListener(v -> {
            onCloseClick(v);
        });

        onContentReady();

        return view;
    }

    private void onRootClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super, because super places the content view into the dialog and window
        // features must be requested before content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        // Transparent and MATCH_PARENT so the root layout covers the whole screen, and any tap
        // reaching it dismisses the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 与宿主Activity保持一致的系统栏显示状态
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                getActivity().getWindow().getDecorView().getSystemUiVisibility());
        // Clears the flags that would keep the dialog window from taking focus or touch input.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * 提供Adapter使用的ItemProvider
     */
    public abstract ItemProvider createHeader();

    /**
     * 设置Adapter的不同Item
     */
    public abstract List<?> createItems();

    /**
     * 控制整个列表内容
     */
    public abstract void onContentReady();

    /**
     * 设置列表样式
     */
    public abstract android.support.v7.widget.RecyclerView.LayoutManager createLayoutManager();
}
