/*
 * Builds the screen's view tree in code: a vertical LinearLayout holding an optional inflated
 * title bar and a FrameLayout content area run by StateLayoutHelper. Both setContentView overloads
 * route views into the state helper and then bind ButterKnife, so subclasses call them after
 * super.onCreate. The title-bar methods do nothing when hasTitleBar returned false. The activity
 * registers as a login listener in onCreate and unregisters in onDestroy; login and logout become
 * the onLoginSuccess and onLoginFailed hooks, and clicks on the error view reach onErrorRetry.
 */
package com.baidu.ks.base.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.base.BaseResources;
import com.baidu.ks.login.LoginListenerRegistry;

import butterknife.ButterKnife;

/**
 * An activity with an optional title bar above a content area that switches between the content
 * and its loading, empty and error views.
 */
public class BaseTitleActivity extends BaseActivity implements StateLayoutHelper.StateListener,
        LoginListenerRegistry.LoginListener {

    /**
     * Installed as the window content in onCreate; getRootLayout and getRootView2 both return it.
     */
    private LinearLayout rootLayout;
    /**
     * Null when hasTitleBar returned false; every title-bar method checks it before use.
     */
    private View titleBar;
    private TextView titleView;
    private FrameLayout contentContainer;
    /**
     * Created in onCreate, so setContentView and the state methods need onCreate to have run
     * first.
     */
    private StateLayoutHelper stateLayout;
    /** The title bar (null without one) and the state layout, for subclasses. */
    protected View titleBarView;
    /**
     * Same object as stateLayout.
     */
    protected StateLayoutHelper layoutHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that BaseActivity creates the presenter before this layout is built.
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Called from this onCreate, before the subclass's own onCreate code after super, so an
        // override must not depend on fields that code sets.
        if (hasTitleBar()) {
            // Inflated with attachToRoot false so the bar gets LinearLayout params from
            // rootLayout, then added explicitly.
            titleBar = LayoutInflater.from(this).inflate(BaseResources.Layout.layout_base_title_bar, rootLayout, false);
            rootLayout.addView(titleBar);
            titleView = (TextView) titleBar.findViewById(BaseResources.Id.text_base_bar_title);
            // Method references bind the three buttons to overridable hooks; by default only the
            // left one acts, going back.
            titleBar.findViewById(BaseResources.Id.btn_left).setOnClickListener(this::onLeftButtonClick);
            titleBar.findViewById(BaseResources.Id.btn_second_left).setOnClickListener(this::onSecondLeftButtonClick);
            titleBar.findViewById(BaseResources.Id.btn_right).setOnClickListener(this::onRightButtonClick);
            titleBarView = titleBar;
        }
        contentContainer = new FrameLayout(this);
        // MATCH_PARENT height below the bar in a vertical LinearLayout gives the container the
        // remaining space.
        rootLayout.addView(contentContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        stateLayout = new StateLayoutHelper(this, contentContainer);
        // The activity itself receives the state layout's empty and error clicks.
        stateLayout.setOnStateClickListener(this);
        layoutHolder = stateLayout;
        // super.setContentView installs the root directly, because this class's overrides route
        // views into the state layout instead.
        super.setContentView(rootLayout);
        // Paired with removal in onDestroy so the registry does not hold on to a destroyed
        // activity.
        LoginListenerRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which then disposes the presenter's subscriptions.
        LoginListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    /** The layout becomes the content, below the title bar; its views are bound. */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Binding comes after the content is in place, so annotated fields find the new views.
        stateLayout.inflateContent(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        stateLayout.setContent(view);
        ButterKnife.bind(this);
    }

    /**
     * Override to return false to build the screen without a bar; titleBarView then stays null.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        // super keeps the activity's own title in step; the bar's text changes only when a bar
        // exists.
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setLeftButtonIcon(@DrawableRes int icon) {
        // The left button must be an ImageView in the title bar layout, or the cast fails.
        if (titleBar != null) {
            ((ImageView) titleBar.findViewById(BaseResources.Id.btn_left)).setImageResource(icon);
        }
    }

    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; INVISIBLE keeps the bar's space, GONE gives it to the
     * content.
     */
    public void setTitleBarVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /** The second button from the left (a close button), hidden until shown. */
    protected void setSecondLeftButtonVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.findViewById(BaseResources.Id.btn_second_left).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The right button's icon; the button stays hidden until setRightButtonVisible. */
    protected void setRightButtonDrawable(Drawable drawable) {
        if (titleBar != null) {
            ((ImageView) titleBar.findViewById(BaseResources.Id.btn_right)).setImageDrawable(drawable);
        }
    }

    protected void setRightButtonVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.findViewById(BaseResources.Id.btn_right).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Handles the right button in place of onRightButtonClick. */
    protected void setRightButtonClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            // A null listener removes the right button's click handling altogether.
            titleBar.findViewById(BaseResources.Id.btn_right).setOnClickListener(listener);
        }
    }

    /**
     * Default back navigation; override to intercept the left button.
     */
    protected void onLeftButtonClick(View view) {
        onBackPressed();
    }

    protected void onSecondLeftButtonClick(View view) {
    }

    protected void onRightButtonClick(View view) {
    }

    protected View getRootLayout() {
        return rootLayout;
    }

    /**
     * Same view as getRootLayout.
     */
    protected View getRootView2() {
        return rootLayout;
    }

    /**
     * Holds the state layout's views and anything added with addContentView.
     */
    protected FrameLayout getContentContainer() {
        return contentContainer;
    }

    protected void setLoadingView(View view) {
        stateLayout.setLoadingView(view);
    }

    protected void setErrorView(View view, @IdRes int retryId) {
        stateLayout.setErrorView(view, retryId);
    }

    protected void setEmptyView(View view, @IdRes int actionId) {
        stateLayout.setEmptyView(view, actionId);
    }

    protected void setStateView(@DrawableRes int icon, @StringRes int text, @StringRes int button) {
        stateLayout.setEmptyContent(icon, text, button);
    }

    /** Adds view above the content, e.g. a loading cover of the screen's own. */
    protected void addContentView(View view) {
        // Added last to the FrameLayout, so it draws over the views already in the container until
        // removed.
        contentContainer.addView(view);
    }

    protected void showLoadingState() {
        stateLayout.showLoading();
    }

    protected void showContentState() {
        stateLayout.showContent();
    }

    protected void showErrorState() {
        stateLayout.showError();
    }

    protected void showEmptyState() {
        stateLayout.showEmpty();
    }

    /** Falls back to the empty state (its view set with setStateView or setEmptyView). */
    protected void restoreState() {
        // Makes the same call as showEmptyState.
        stateLayout.showEmpty();
    }

    @Override
    public void onEmptyClick(View view) {
    }

    @Override
    public void onErrorClick(View view) {
        // Error clicks go to onErrorRetry, which does nothing unless overridden; empty clicks stop
        // at onEmptyClick.
        onErrorRetry();
    }

    protected void onErrorRetry() {
    }

    @Override
    public void login() {
        // Login and logout from the registry map to these hooks, both empty by default.
        onLoginSuccess();
    }

    @Override
    public void logout() {
        onLoginFailed();
    }

    protected void onLoginSuccess() {
    }

    protected void onLoginFailed() {
    }
}
