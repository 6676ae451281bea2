/*
 * Extends the base fragment with a view that stacks an optional title bar above a content area. A
 * StateLayoutHelper switches that area between loading, empty, error and content. onCreateView
 * builds the layout, inflates the subclass's layout id into the helper, binds views with
 * ButterKnife and then calls createContent; onDestroyView undoes the binding. The title is kept in
 * a field, shown in the bar when there is one, and also used as the tracking page name. Taps on
 * the helper's empty and error views come back through the StateListener methods to the
 * onEmptyRetry and onErrorRetry hooks.
 */
package com.baidu.ks.base.activity.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.ks.base.BaseResources;
import com.baidu.ks.base.activity.StateLayoutHelper;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 带标题
 */
@Instrumented
public abstract class BaseTitleFragment extends BaseFragment implements StateLayoutHelper.StateListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onCreateView");
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Called before the content area is added, so the title bar, when present, is the first
        // child and sits on top.
        initTitleBar();
        LinearLayout contentView = new LinearLayout(getActivity());
        rootLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        stateLayout = new StateLayoutHelper(getActivity(), contentView);
        stateLayout.setOnStateClickListener(this);

        // With a layout id of 0 or less nothing is inflated or bound and createContent is not
        // called. unbinder then stays null, and content must come through setContent or the other
        // helpers.
        if (getLayoutId() > 0) {
            stateLayout.inflateContent(getLayoutId());
            // Binds against rootLayout after inflation so views in both the title bar and the
            // content can be found.
            unbinder = ButterKnife.bind(this, rootLayout);
            createContent(inflater, container, savedInstanceState);
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onCreateView");
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroyView");
        super.onDestroyView();
        // only bound when a content layout was given
        if (unbinder != null) {
            unbinder.unbind();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroyView");
    }

    /** The content layout: by default the one initDelegate() names, as the fragments write it. */
    protected int getLayoutId() {
        return initDelegate();
    }

    /**
     * Returns 0 here, which through getLayoutId makes onCreateView skip content inflation.
     */
    protected int initDelegate() {
        return 0;
    }

    protected abstract void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Both are created in onCreateView; the state helpers below use stateLayout directly, so they
     * may only be called after onCreateView.
     */
    protected LinearLayout rootLayout;
    protected StateLayoutHelper stateLayout;
    private TextView  titleView;
    private RelativeLayout titleBarLayout;
    private View leftButton;

    private Unbinder unbinder;

    /**
     * Kept even when there is no title bar, because getPageName reads it.
     */
    protected String title;

    protected void initTitleBar() {
        // has titlebar or not.
        if (!hasTitleBar()) {
            return;
        }

        // init the toolbar.
        LayoutInflater.from(getActivity()).inflate(BaseResources.Layout.layout_base_title_bar, rootLayout);
        // inflate with a root attaches the bar and returns rootLayout rather than the bar, so the
        // bar is taken as the last child; the layout's root must be a RelativeLayout or the cast
        // fails.
        titleBarLayout = (RelativeLayout) rootLayout.getChildAt(rootLayout.getChildCount() - 1);
        titleView = (TextView) titleBarLayout.findViewById(BaseResources.Id.text_base_bar_title);
        if (titleView == null) {
            throw new RuntimeException("title bar must has title or id must equals text_title");
        }

        // left button
        leftButton = titleBarLayout.findViewById(BaseResources.Id.btn_left);
        if (leftButton != null) {
            leftButton.setOnClickListener(v -> getActivity().onBackPressed());
        }
    }

    protected RelativeLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    /**
     * Checks titleBarLayout rather than titleView because initTitleBar sets both together; with no
     * bar only the field changes.
     */
    protected void setTitle(@StringRes int title) {
        this.title = getString(title);
        if (titleBarLayout != null) {
            titleView.setText(this.title);
        }
    }

    protected void setTitle(String title) {
        this.title = title;
        if (titleBarLayout != null) {
            titleView.setText(this.title);
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected String getPageName() {
        // Falls back to the class name when no title is set. For example, a subclass that never
        // calls setTitle is tracked under its fully qualified class name.
        String title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return getClass().getName();
        } else {
            return title;
        }
    }

    /**
     * No-op when there is no title bar or the bar has no btn_left view.
     */
    protected void hideLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
    }

    protected void showLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoading() {
        stateLayout.showLoading();
    }

    protected void showContent() {
        stateLayout.showContent();
    }

    protected void showEmpty() {
        stateLayout.showEmpty();
    }

    protected void showError() {
        stateLayout.showError();
    }

    protected void setContent(View child) {
        stateLayout.setContent(child);
    }

    protected void addView(View child) {
        stateLayout.addView(child);
    }

    protected void setEmptyView(View childView) {
        stateLayout.setEmptyView(childView);
    }

    protected void setLoadingView(View loadingView) {
        stateLayout.setLoadingView(loadingView);
    }

    /** The error view; a tap on its view btnId retries (onErrorRetry). */
    protected void setErrorView(View errorView, @IdRes int btnId) {
        stateLayout.setErrorView(errorView, btnId);
    }

    protected void setContentLayout(@LayoutRes int res) {
        stateLayout.setContentLayout(res);
    }

    protected void addLayout(@LayoutRes int res) {
        stateLayout.addLayout(res);
    }

    protected void setLayoutWithId(@LayoutRes int res, @IdRes int containerId) {
        stateLayout.setLayoutWithId(res, containerId);
    }

    protected void setViewWithId(View child, @IdRes int containerId) {
        stateLayout.setViewWithId(child, containerId);
    }

    protected void setViewAt(int index, View child) {
        stateLayout.setViewAt(index, child);
    }

    protected void setStateListener(StateLayoutHelper.StateCallback callback) {
        stateLayout.setStateCallback(callback);
    }

    protected void setEmptyState(@DrawableRes int icon, @StringRes int desc, @StringRes int buttonTxt) {
        stateLayout.setEmptyState(icon, desc, buttonTxt);
    }

    protected void setEmptyLayout(@LayoutRes int emptyLayout) {
        stateLayout.setEmptyLayout(emptyLayout);
    }

    @Override
    public void onEmptyClick(View child) {
        onEmptyRetry();
    }

    @Override
    public void onErrorClick(View child) {
        onErrorRetry();
    }

    protected void onErrorRetry() {
    }

    protected void onEmptyRetry() {
    }

    protected void onContentCreated(View view) {
    }

    /**
     * Returning false makes initTitleBar return early, so titleBarLayout, titleView and leftButton
     * stay null.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    protected void setFullScreen(boolean fullScreen) {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }

        if (fullScreen) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Only the FLAG_FULLSCREEN bit is set or cleared; the other window flags are kept.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
        }
    }
}
