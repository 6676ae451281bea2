/*
 * Builds a fragment view that stacks an optional title bar above a content area whose loading,
 * empty, error and normal states are switched by a StateLayoutManager. onCreateView first adds the
 * title bar to a vertical root, then wraps a full-size container in the state manager and inflates
 * the subclass layout into it. After that, ButterKnife is bound and the event bus registered, and
 * onDestroyView undoes both. The state helpers use stateLayout, so they only work after
 * onCreateView has run; empty and error clicks are passed on to overridable retry hooks.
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

import com.baidu.ks.base.R;
import com.baidu.ks.base.activity.StateLayoutManager;

/**
 * 带标题栏和状态布局的Fragment基类
 */
public abstract class TitleBarFragment extends BaseFragment implements StateLayoutManager.OnStateClickListener {
    /**
     * Kept apart from the view so getTitle and getPageName still work when there is no title bar
     * or the view is not built yet.
     */
    protected String title;
    /**
     * Set only when a content layout was inflated; onDestroyView checks it for null before
     * unbinding.
     */
    private Unbinder unbinder;
    protected LinearLayout rootLayout;
    /**
     * Created in onCreateView, so every state method below needs the view to exist first.
     */
    protected StateLayoutManager stateLayout;

    private TextView titleView;
    private View leftButton;
    /**
     * Stays null when hasTitleBar returns false; the setters use it to tell whether a title view
     * is there.
     */
    private RelativeLayout titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is vertical, so the title bar added first sits above the content container.
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Must run before the content container is added, because setupTitleBar takes the root's
        // last child as the title bar.
        setupTitleBar();

        LinearLayout view = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(view, params);
        stateLayout = new StateLayoutManager(getActivity(), view);
        stateLayout.setOnStateClickListener(this);
        // A layout id of 0 or below skips the content, the ButterKnife binding, onCreateContent
        // and the event bus registration, leaving just the title bar and an empty state container.
        if (getContentLayoutId() > 0) {
            stateLayout.inflateNormalView(getContentLayoutId());
            // Binds against the whole root rather than the content alone, so views in the title
            // bar can be bound too.
            unbinder = ButterKnife.bind(this, rootLayout);
            onCreateContent(inflater, container, savedInstanceState);

            // Registration comes after onCreateContent, so the subclass has set up its views
            // before any event can reach it.
            if (isViewEventBusEnabled() && getEventBus() != null) {
                getEventBus().register(this);
            }

        }
        return rootLayout;
    }


    /**
     * 子类实现该方法完成自己的contentView的View创建及初始化
     */
    protected abstract void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 获取子类的contentLayout id
     */
    protected abstract int getContentLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Uses the same checks as the registration in onCreateView, so both sides follow the same
        // switch.
        if (isViewEventBusEnabled() && getEventBus() != null) {
            getEventBus().unregister(this);
        }
    }

    /**
     * 是否需要标题栏,默认为需要
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 初始化标题栏
     */
    protected void setupTitleBar() {
        if (!hasTitleBar()) {
            return;
        }
        // Passing rootLayout as the parent attaches the inflated bar straight to the root.
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_base_title_bar, rootLayout);
        // The bar was just appended, so it is the root's last child at this point.
        titleBar = (RelativeLayout) rootLayout.getChildAt(rootLayout.getChildCount() - 1);
        titleView = titleBar.findViewById(R.id.text_base_bar_title);
        if (null == titleView) {
            // A title bar layout without text_base_bar_title fails here at once, rather than
            // failing later when a title is set.
            throw new RuntimeException("title bar must has title or id must equals text_title");
        }
        leftButton = titleBar.findViewById(R.id.btn_left);
        if (leftButton != null) {
            // Clicks go to onTitleLeftClick, which does nothing until a subclass overrides it.
            leftButton.setOnClickListener(this::onTitleLeftClick);
        }
    }

    protected void onTitleLeftClick(View v) {
    }

    protected RelativeLayout getTitleBar() {
        return titleBar;
    }

    protected void setTitleRes(@StringRes int titleRes) {
        // Resolving the string needs the fragment to be attached, because getString reads the
        // host's resources.
        title = getString(titleRes);
        if (titleBar != null) {
            titleView.setText(title);
        }
    }

    protected void setTitle(String title) {
        this.title = title;
        // The text is only pushed to the view when a title bar exists; otherwise only the field
        // changes.
        if (titleBar != null) {
            titleView.setText(this.title);
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected String getPageName() {
        String title = getTitle();
        // A null or empty title falls back to the fully qualified class name, for example
        // com.example.FooFragment.
        if (TextUtils.isEmpty(title)) {
            return getClass().getName();
        }
        return title;
    }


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

    /**
     * 显示加载状态
     */
    protected void showLoadingState() {
        stateLayout.showLoading();
    }

    /**
     * Does the same as showContentState: both switch the state manager back to the normal content
     * view.
     */
    protected void hideLoadingState() {
        stateLayout.showNormal();
    }

    /**
     * 显示内容
     */
    protected void showContentState() {
        stateLayout.showNormal();
    }

    protected void showErrorState() {
        stateLayout.showError();
    }

    /**
     * 自定义异常View
     *
     * @param errorView 用户的异常布局
     */
    protected void setContentView(View errorView) {
        // Despite the method name, this replaces the view shown in the error state.
        stateLayout.setErrorView(errorView);
    }

    /**
     * 自定义异常Layout
     *
     * @param layoutRes 用户的异常布局
     */
    protected void setContentLayout(@LayoutRes int layoutRes) {
        // Inflates the given layout as the error-state view, not as the page content.
        stateLayout.inflateErrorView(layoutRes);
    }

    /**
     * 自定义异常Layout
     *
     * @param layoutRes 用户的异常布局
     * @param id        异常布局 id
     */
    protected void setContentLayoutWithId(@LayoutRes int layoutRes, @IdRes int id) {
        stateLayout.inflateErrorView(layoutRes, id);
    }

    /**
     * 自定义异常View
     *
     * @param errorView 用户的异常布局
     * @param id        异常布局 id
     */
    protected void setContentViewWithId(View errorView, @IdRes int id) {
        stateLayout.setErrorView(errorView, id);
    }

    /**
     * 自定义空View
     *
     * @param emptyView 用户的空布局
     */
    protected void setEmptyView(View emptyView) {
        stateLayout.setEmptyView(emptyView);
    }

    /**
     * 自定义空Layout
     *
     * @param layoutRes 用户的空布局
     */
    protected void setEmptyLayout(@LayoutRes int layoutRes) {
        stateLayout.inflateEmptyView(layoutRes);
    }

    protected void setLoadingView(View loadingView) {
        stateLayout.setLoadingView(loadingView);
    }

    protected void setLoadingLayout(@LayoutRes int layoutRes) {
        stateLayout.inflateLoadingView(layoutRes);
    }

    /**
     * 设置指定状态的布局
     *
     * @param state StateLayout状态;
     * @param view  对应状态的布局;
     */
    protected void setStateView(int state, View view) {
        stateLayout.setView(state, view);
    }

    protected void setStateListener(StateLayoutManager.ViewState listener) {
        stateLayout.setState(listener);
    }

    /**
     * 设置空状态下的图片、文字和按钮文字
     *
     * @param emptyId   空state下的图片
     * @param tipsId    空state下的tips
     * @param buttonId  空state下的button文字
     */
    protected void setStateLayouts(@DrawableRes int emptyId, @StringRes int tipsId, @StringRes int buttonId) {
        stateLayout.setEmptyContent(emptyId, tipsId, buttonId);
    }

    @Override
    public void onEmptyClick(View v) {
        // Passes the state manager's empty-view click to a hook that subclasses can override, such
        // as one that reloads.
        onEmptyRetry();
    }

    protected void onEmptyRetry() {

    }

    @Override
    public void onErrorClick(View v) {
        // Error-view clicks are handled the same way, through onErrorRetry.
        onErrorRetry();
    }

    protected void onErrorRetry() {

    }

    /**
     * 设置是否全屏
     */
    protected void setFullScreen(boolean isFullScreen) {
        // Does nothing when the fragment is detached or the window is not there.
        if(getActivity() !=null && getActivity().getWindow() != null) {
            if (isFullScreen) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // OR-ing sets only the fullscreen bit and keeps the other window flags; the
                // attributes must be set again for the change to apply.
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
                // AND-ing with the complement clears only the fullscreen bit.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attr);
            }
        }
    }
    @Override
    protected boolean isEventBusEnabled() {
        // Turns the inherited switch off; this class registers for the view's lifetime through
        // isViewEventBusEnabled instead.
        return false;
    }

    protected boolean isViewEventBusEnabled() {
        // Read in both onCreateView and onDestroyView; a subclass returning false skips both
        // registering and unregistering.
        return true;
    }
}
