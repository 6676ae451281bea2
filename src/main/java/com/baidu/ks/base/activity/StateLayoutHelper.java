/*
 * Switches one container between four views: normal content, empty, error and loading. Callers
 * supply or inflate each view. The empty, loading and error show methods, and setState, first
 * inflate default layouts for any view still unset. showView then clears the container, records
 * the new state, notifies the StateCallback and adds the chosen view at full size. Refresh and
 * reload buttons forward clicks to the OnStateClickListener, and a SparseArray holds other views
 * by id.
 */
package com.baidu.ks.base.activity;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.base.ResourceIds;

/**
 * 普通，空白数据、错误、加载的状态界面切换
 */
public class StateLayoutHelper {

    private View normalView;
    private View emptyView;
    private View errorView;
    private View loadingView;
    /**
     * Starts as NORMAL; showView's child-count check still lets the first NORMAL display add its
     * view.
     */
    private ViewState state = ViewState.NORMAL;
    private ViewGroup container;
    private LayoutInflater inflater;
    /**
     * Match-parent on both axes, shared by every view showView adds and by setViewWithId.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Created lazily by the first setView; until then getView returns null.
     */
    private SparseArray<View> views;

    /**
     * The activity is used only to build the inflater and no view is created here; with a null
     * container, showView does nothing.
     */
    public StateLayoutHelper(Activity activity, ViewGroup container){
        this.container = container;
        this.inflater = LayoutInflater.from(activity);
        this.layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getNormalView() {
        return normalView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void inflateLoadingView(@LayoutRes int viewId) {
        // Inflating with a null root drops the layout root's own layout attributes; the view gets
        // layoutParams when showView adds it.
        loadingView = inflater.inflate(viewId, null);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getContainer(){
        return container;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // The button is looked up with no null check. The listener reads clickListener at click
        // time, so a listener set later still receives the clicks.
        this.emptyView.findViewById(ResourceIds.IdRes2.btn_refresh).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onEmptyClick(v);
                        }
                    }
                });
    }

    public void inflateEmptyView(@LayoutRes int viewId) {
        setEmptyView(inflater.inflate(viewId, null));
    }

    public void inflateEmptyView(@LayoutRes int viewId, @IdRes int btnId){
        setEmptyView(inflater.inflate(viewId, null), btnId);
    }

    public void setEmptyView(View emptyView, @IdRes int btnId){
        this.emptyView = emptyView;
        // A null view or a missing button is tolerated; in that case no click is wired.
        if (this.emptyView != null){
            View view = this.emptyView.findViewById(btnId);
            if (view != null){
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onEmptyClick(v);
                        }
                    }
                });
            }
        }
    }

    public void setEmptyContent(@DrawableRes int picId, @StringRes int contentId, @StringRes int btnTextId) {
        // Inflating the default layout here also wires its refresh button through setEmptyView.
        if (emptyView == null) {
            inflateEmptyView(ResourceIds.LayoutRes2.layout_common_empty);
        }
        ImageView imageView = (ImageView) emptyView.findViewById(ResourceIds.IdRes2.image_view);
        if (imageView != null) {
            // A value of 0 or below leaves what the layout already shows; for example, contentId 0
            // keeps the layout's own text.
            if (picId > 0) {
                imageView.setImageDrawable(imageView.getResources().getDrawable(picId));
            }
        }
        TextView tvContent = (TextView) emptyView.findViewById(ResourceIds.IdRes2.text_empty_content);
        if (tvContent != null) {
            if (contentId > 0) {
                tvContent.setText(contentId);
            }
        }
        Button tvBtn = (Button) emptyView.findViewById(ResourceIds.IdRes2.btn_refresh);
        if (tvBtn != null) {
            if (btnTextId > 0) {
                tvBtn.setText(btnTextId);
            }
        }
    }

    public View getErrorView() {
        return errorView;
    }

    public void setErrorView(View errorView) {
        // Unlike setEmptyView(View), no button is wired here, so clicks reach onErrorClick only
        // when the two-argument setter or ensureViews wires one.
        this.errorView = errorView;
    }

    public void inflateErrorView(@LayoutRes int viewId) {
        errorView = inflater.inflate(viewId, null);
    }

    public void inflateErrorView(@LayoutRes int viewId, @IdRes int btnId){
        setErrorView(inflater.inflate(viewId, null), btnId);
    }

    public void setErrorView(View errorView, @IdRes int btnId){
        this.errorView = errorView;
        if (this.errorView != null){
            View view = this.errorView.findViewById(btnId);
            if (view != null){
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onErrorClick(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * 缓存View
     * @param viewId id
     * @param view view
     */
    public void setView(int viewId, View view){
        if (views == null) {
            views = new SparseArray<>();
        }

        // A later view under the same id replaces the earlier one; stored views are never attached
        // or shown by this class.
        views.put(viewId, view);
    }

    /**
     * 获取缓存View
     * @param viewId id
     * @return 缓存View
     */
    public View getView(int viewId){
        return views != null ? views.get(viewId) : null;
    }

    public void inflateNormalView(@LayoutRes int viewId) {
        setContent(inflater.inflate(viewId, null));
    }

    public void setNormalView(@NonNull View normalView){
        setContent(normalView);
    }

    private OnStateClickListener clickListener;
    public void setOnStateClickListener(OnStateClickListener listener){
        this.clickListener = listener;
    }

    public OnStateClickListener getOnStateClickListener(){
        return this.clickListener;
    }

    public ViewState getState(){
        return state;
    }

    public void setState(ViewState state){
        ensureViews();
        showView(state);
    }

    private void showView(ViewState vs){
        if (container == null){
            return;
        }
        // Skipping when the state is unchanged and something is showing avoids re-adding the same
        // view; an empty container, as left by setContent, forces the view to be added again.
        if (vs == state && container.getChildCount() > 0){
            return;
        }
        container.removeAllViews();
        state = vs;
        // The callback runs before the new view is added, and only when the check above has
        // passed.
        if (stateCallback != null) {
            stateCallback.onStateChanged(vs);
        }
        switch (state){
            case NORMAL:
                container.addView(normalView, layoutParams);
                break;
            case EMPTY:
                container.addView(emptyView, layoutParams);
                break;
            case ERROR:
                container.addView(errorView, layoutParams);
                break;
            case LOADING:
                container.addView(loadingView, layoutParams);
                break;
            default:
                break;
        }
    }

    public View getCurrentView(){
        View view = null;
        switch (state){
            case NORMAL:
                view = normalView;
                break;
            case EMPTY:
                view = emptyView;
                break;
            case ERROR:
                view = errorView;
                break;
            case LOADING:
                view = loadingView;
                break;
            default:
                break;
        }
        return view;
    }
    /**
     * The default empty and error buttons are wired only if a listener is already set, so a
     * listener set after this call gets no clicks from them.
     */
    private void ensureViews(){
        if (emptyView == null){
            emptyView = inflater.inflate(ResourceIds.LayoutRes2.layout_common_empty, null);
            if (clickListener != null){
                emptyView.findViewById(ResourceIds.IdRes2.btn_refresh).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickListener.onEmptyClick(v);
                            }
                        });
            }
        }
        if (loadingView == null){
            loadingView = inflater.inflate(ResourceIds.LayoutRes2.layout_common_loading, null);
        }
        if (errorView == null){
            errorView = inflater.inflate(ResourceIds.LayoutRes2.layout_common_error, null);
            if (clickListener != null){
                errorView.findViewById(ResourceIds.IdRes2.btn_reload).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickListener.onErrorClick(v);
                            }
                        });
            }
        }
    }

    /**
     * No ensureViews here, since NORMAL shows only normalView.
     */
    public void showNormal(){
        showView(ViewState.NORMAL);
    }
    public void showEmpty(){
        ensureViews();
        showView(ViewState.EMPTY);
    }
    public void showLoading(){
        ensureViews();
        showView(ViewState.LOADING);
    }
    public void showError(){
        ensureViews();
        showView(ViewState.ERROR);
    }


    public interface OnStateClickListener{
        void onEmptyClick(View view);
        void onErrorClick(View view);
    }

    public enum ViewState{
        NORMAL,
        EMPTY,
        LOADING,
        ERROR;

        /**
         * Any ordinal outside the constants gives NORMAL; for example, 2 gives LOADING, while 7 or
         * -1 gives NORMAL.
         */
        public static ViewState fromOrdinal(int ordinal){
            for (ViewState vs : ViewState.values()){
                if (vs.ordinal() == ordinal){
                    return vs;
                }
            }
            return NORMAL;
        }
    }

    public void inflateContent(@LayoutRes int layoutId) {
        inflateNormalView(layoutId);
    }

    public void showContent() {
        showNormal();
    }

    /** Replaces the content view and shows it. */
    public void setContent(View child) {
        normalView = child;
        // Clearing while NORMAL is showing makes showView's same-state check fail, so the new
        // child replaces the old one; from any other state, showView clears the container anyway.
        if (container != null && state == ViewState.NORMAL) {
            container.removeAllViews();
        }
        showView(ViewState.NORMAL);
    }

    public void setContentLayout(@LayoutRes int res) {
        setContent(inflater.inflate(res, null));
    }

    /** Adds child to the content view, or makes it the content when there is none. */
    public void addView(View child) {
        // Appending to an existing ViewGroup changes neither the container nor the state; a null
        // or non-group content view is replaced by child and shown.
        if (normalView instanceof ViewGroup) {
            ((ViewGroup) normalView).addView(child);
        } else {
            setContent(child);
        }
    }

    public void addLayout(@LayoutRes int res) {
        addView(inflater.inflate(res, null));
    }

    public void setLayoutWithId(@LayoutRes int res, @IdRes int containerId) {
        setViewWithId(inflater.inflate(res, null), containerId);
    }

    /** Puts child into the content's view containerId, in place of what it held. */
    public void setViewWithId(View child, @IdRes int containerId) {
        // Requires normalView to be set and containerId to name a ViewGroup inside it.
        ViewGroup group = (ViewGroup) normalView.findViewById(containerId);
        group.removeAllViews();
        group.addView(child, layoutParams);
    }

    /**
     * index is a position among normalView's children, which must be a ViewGroup.
     */
    public void setViewAt(int index, View child) {
        ((ViewGroup) normalView).addView(child, index);
    }

    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    public void setEmptyState(@DrawableRes int icon, @StringRes int desc, @StringRes int buttonTxt) {
        setEmptyContent(icon, desc, buttonTxt);
    }

    public void setEmptyLayout(@LayoutRes int emptyLayout) {
        inflateEmptyView(emptyLayout);
    }

    private StateCallback stateCallback;

    /**
     * Adds no methods to OnStateClickListener.
     */
    public interface StateListener extends OnStateClickListener {
    }

    /** Told of each state the layout shows. */
    public interface StateCallback {
        /**
         * Lets implementers refer to the normal state as NORMAL without naming the enum.
         */
        ViewState NORMAL = ViewState.NORMAL;

        void onStateChanged(ViewState state);
    }
}
