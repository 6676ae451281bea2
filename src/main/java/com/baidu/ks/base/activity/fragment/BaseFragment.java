/*
 * Base for the app's fragments that gives each one a presenter delegate, lazy loading, page
 * tracking and helpers for toasts, resources and the host activity's title bar. onCreate marks the
 * fragment created and builds the delegate. That delegate is whatever createDelegate returns, or a
 * plain BasePresenter if it returns null. Subscriptions and click bindings go into the delegate,
 * and onDestroy tears it down. Visibility arrives through setUserVisibleHint or onActivityCreated;
 * each runs lazyLoad once, then onVisible and trackPageStart, and losing visibility only ends page
 * tracking.
 */
package com.baidu.ks.base.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.baidu.ks.base.activity.BaseTitleActivity;
import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.base.app.BaseApplication;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.mobstat.StatService;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public abstract class BaseFragment extends Fragment {

    public interface FragmentMarker {}

    /**
     * Created in onCreate and not null after that; addListener and onDestroy rely on this, so
     * neither may run before onCreate.
     */
    protected BasePresenter delegate;
    /**
     * Set only by the base lazyLoad, so a subclass that overrides lazyLoad without calling super
     * gets lazyLoad again every time it is shown.
     */
    protected boolean      lazyLoaded;
    /**
     * Lets setUserVisibleHint ignore calls made before onCreate; onActivityCreated covers that
     * case by reading the hint itself.
     */
    protected boolean      created;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        created = true;
        initDelegate();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that was marked visible before it was created. For example, a hint of
        // true set before onCreate is skipped by setUserVisibleHint because created is false. So
        // this is where lazyLoad, onVisible and trackPageStart first run for it.
        if (getUserVisibleHint()) {
            if (!lazyLoaded) {
                lazyLoad();
            }
            onVisible();
            trackPageStart();
        }
    }

    private void initDelegate() {
        delegate = createDelegate();
        if (delegate == null) {
            delegate = new BasePresenter();
        }
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        // Releases what the delegate holds, then passes this fragment to the application's watch;
        // the cast requires GlobalConfig.application to be a BaseApplication.
        delegate.destroy();
        ((BaseApplication) GlobalConfig.application).watch(this);
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroy");
    }

    protected final void addListener(Disposable listener) {
        delegate.add(listener);
    }

    /**
     * Hook for subclasses; returning null, as here, makes initDelegate fall back to a plain
     * BasePresenter.
     */
    protected BasePresenter createDelegate() {
        return null;
    }

    protected void showToast(String message) {
        ToastUtils.show(GlobalConfig.application, message);
    }

    protected void showToast(@StringRes int message) {
        ToastUtils.show(GlobalConfig.application, message);
    }

    protected void showLongToast(String message) {
        ToastUtils.showLong(GlobalConfig.application, message);
    }

    protected void showLongToast(@StringRes int message) {
        ToastUtils.showLong(GlobalConfig.application, message);
    }

    protected void hideLoading() {
        ToastUtils.cancel();
    }

    protected void showTitleBar() {
        if (getActivity() instanceof BaseTitleActivity) {
            ((BaseTitleActivity) getActivity()).showTitleBar();
        }
    }

    protected void hideTitleBar() {
        if (getActivity() instanceof BaseTitleActivity) {
            ((BaseTitleActivity) getActivity()).hideTitleBar();
        }
    }

    protected Drawable getDrawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(getActivity(), res);
    }

    protected int getColor2(@ColorRes int color) {
        return ContextCompat.getColor(getActivity(), color);
    }

    protected View inflate2(@LayoutRes int res) {
        return View.inflate(getActivity(), res, null);
    }

    protected void bindView(View view, Consumer<Object> listener) {
        // Guards calls made before onCreate, when no delegate exists yet; such bindings are
        // dropped.
        if (delegate != null) {
            delegate.bindClick(view, listener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreate nothing happens here; on becoming hidden only trackPageEnd runs, since
        // onVisible has no hidden counterpart.
        if (created) {
            if (isVisibleToUser) {
                if (!lazyLoaded) {
                    lazyLoad();
                }
                onVisible();
                trackPageStart();
            } else {
                trackPageEnd();
            }
        }
    }

    protected void trackPageStart() {
        StatService.onPageStart(getActivity(), getPageName());
    }

    protected void trackPageEnd() {
        StatService.onPageEnd(getActivity(), getPageName());
    }

    /**
     * Sent to StatService as the page name at start and end; subclasses override it to name their
     * page.
     */
    protected String getPageName() {
        return "";
    }

    /**
     * Runs each time the fragment becomes visible to the user once created, after lazyLoad on the
     * first time.
     */
    protected void onVisible() {
    }

    /**
     * Overrides should call super so the flag is set and the load runs only once.
     */
    protected void lazyLoad() {
        lazyLoaded = true;
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onResume");
        super.onResume();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onResume");
    }

    @Override
    public void onPause() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onPause");
        super.onPause();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onPause");
    }
}
